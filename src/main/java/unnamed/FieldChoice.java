package unnamed;

import org.json.JSONObject;

/**
 * One choice of a bill operator's drop-down field (ApiUrls.fieldOneChoices / fieldTwoChoices): the
 * operator it belongs to and the name that is shown and sent.
 */
public class FieldChoice {
    private final String operatorCode;
    private final String name;

    public FieldChoice(JSONObject row) {
        operatorCode = row.optString("operatorCode");
        name = row.optString("name");
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getName() {
        return name;
    }
}
