package unnamed;

/**
 * A commission profile that a new user can be given: its id and the name the spinner shows.
 */
public class CommissionProfile {
    private final String id;
    private final String name;

    public CommissionProfile(String id, String name) {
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
