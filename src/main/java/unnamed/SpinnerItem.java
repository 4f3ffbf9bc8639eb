package unnamed;

/**
 * One entry of a spinner or a short list: the name it shows and a second value, which is the icon's
 * address for an operator row (getImageUrl) or the code or id a request sends (getCode).
 */
public class SpinnerItem {
    private final String name;
    private final String value;

    public SpinnerItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return value;
    }

    public String getCode() {
        return value;
    }
}
