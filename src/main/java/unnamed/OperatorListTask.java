/*
 * Single shared requester. On a successful reply it builds OperatorInfo objects from "Operators"
 * and FieldChoice lists from the two choice arrays, replaces the shared caches, then answers
 * "OPERATOR".
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the operators of every service type (into AppData.operators, which the recharge screens
 * read) and the choices of the bill operators' drop-down fields: "OPERATOR", else "ERROR".
 */
public class OperatorListTask extends ApiRequester {
    private static OperatorListTask instance;

    private OperatorListTask(Context context) {
        super(context);
    }

    public static synchronized OperatorListTask getInstance(Context context) {
        if (instance == null) {
            instance = new OperatorListTask(context);
        }
        return instance;
    }

    public static final String URL = AppConstants.SERVER_URL + "operator_list";

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (!success) {
            answer("ERROR", message);
            return;
        }
        JSONArray rows = reply.getJSONArray("Operators");
        // The rows are built into a local list before AppData.operators is cleared. A row that is
        // not a JSON object therefore throws while the shared list still holds the previous
        // operators.
        List<OperatorInfo> operators = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            operators.add(new OperatorInfo(rows.getJSONObject(i)));
        }
        AppData.operators.clear();
        AppData.operators.addAll(operators);
        // These arrays are read after the operators were swapped. If "FieldOneChoices" is missing,
        // the operators are new, both choice lists keep their old values, and no answer is sent.
        ApiUrls.fieldOneChoices = choices(reply.getJSONArray("FieldOneChoices"));
        ApiUrls.fieldTwoChoices = choices(reply.getJSONArray("FieldTwoChoices"));
        answer("OPERATOR", message);
    }

    /**
     * Makes one FieldChoice per row, in reply order. An empty array gives an empty list, not null.
     */
    private static List<FieldChoice> choices(JSONArray rows) throws Exception {
        List<FieldChoice> choices = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            choices.add(new FieldChoice(rows.getJSONObject(i)));
        }
        return choices;
    }
}
