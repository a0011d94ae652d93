package model;

/**
 * A picture of the grid: its name and its URL on the upload server.
 */
public class PicItem {

    private String name;
    private String url;

    public PicItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
