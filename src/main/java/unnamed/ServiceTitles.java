package unnamed;

/**
 * Titles of the recharge services whose tab title is not written out where the tab is added.
 */
public enum ServiceTitles {
    BILL("Bill");

    private final String title;

    ServiceTitles(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
