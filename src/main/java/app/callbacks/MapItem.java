/*
 * Holds one map entry's nine text fields as public final strings, read directly by field and fixed
 * once built. The constructor only copies its arguments in order and checks nothing, so nulls and
 * empty strings pass through as given.
 */
package app.callbacks;

/**
 * One map of a catalog, as read from its JSON entry.
 */
public class MapItem {
    public final String imageUrl;
    public final String title;
    public final String description;
    public final String screenone;
    public final String screensec;
    public final String version;
    public final String size;
    public final String categorie;
    public final String file;

    /**
     * Argument order matches field order, and every parameter is a String, so swapping two
     * arguments still compiles but silently mislabels the data.
     */
    public MapItem(String imageUrl, String title, String description, String screenone, String screensec,
                   String version, String size, String categorie, String file) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.screenone = screenone;
        this.screensec = screensec;
        this.version = version;
        this.size = size;
        this.categorie = categorie;
        this.file = file;
    }
}
