package model;

/**
 * A downloaded song: its file name and its formatted size.
 */
public class SongInfo {

    private String name;
    private String size;

    public SongInfo(String name, String size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }
}
