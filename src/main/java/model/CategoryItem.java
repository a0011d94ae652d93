package model;

/**
 * A song category: its name, shown as the title and passed on as the category, and its icon.
 */
public class CategoryItem {

    private String name;
    private int iconRes;

    public CategoryItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
