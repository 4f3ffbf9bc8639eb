package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Fetches the remitter's beneficiaries: BDL0 after refilling SharedData.beneficiaryList in place
 * (the list screen's adapter holds that list), BDL1 with the server's message when it refuses.
 * The banks a beneficiary can be added at come with the reply and fill ApiUrls.bankList.
 */
public class BeneficiaryListHandler extends ApiRequester {
    private static BeneficiaryListHandler instance;
    private final Gson gson = new Gson();

    private BeneficiaryListHandler(Context context) {
        super(context);
    }

    public static synchronized BeneficiaryListHandler getInstance(Context c) {
        if (instance == null) {
            instance = new BeneficiaryListHandler(c);
        }
        return instance;
    }

    @Override
    protected void handle(JSONObject reply, boolean success, String message) throws Exception {
        if (reply.has("Banks")) {
            ApiUrls.bankList.clear();
            ApiUrls.bankList.addAll(Arrays.asList(gson.fromJson(reply.getJSONArray("Banks").toString(), BankItem[].class)));
        }
        if (success) {
            SharedData.beneficiaryList.clear();
            SharedData.beneficiaryList.addAll(Arrays.asList(gson.fromJson(reply.getJSONArray("Beneficiaries").toString(), BeneficiaryRequest[].class)));
        }
        answer(success ? "BDL0" : "BDL1", message);
    }
}
