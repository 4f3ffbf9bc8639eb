package unnamed;

/**
 * One entry of a More menu: the id its click listener dispatches on, the FontAwesome glyph shown
 * as its icon, and its title.
 */
public class MenuEntry {
    private final int id;
    private final String icon;
    private final String label;

    public MenuEntry(int id, String icon, String label) {
        this.id = id;
        this.icon = icon;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
