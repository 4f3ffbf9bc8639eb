package unnamed;

/**
 * A user below the signed-in dealer, as the down-line spinners show it: an id and a name.
 */
public class DownUser {
    private final String id;
    private final String name;

    public DownUser(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
