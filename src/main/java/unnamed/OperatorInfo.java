package unnamed;

import org.json.JSONObject;

/**
 * One operator of the list the server sends (AppData.operators): its id and code, name, service
 * type (Prepaid, Postpaid, DataCard, DTH, Electricity, Gas, Bill), whether it is enabled ("true"),
 * its icon's address, and for bills the account label and up to two extra fields (enabled "true",
 * type "dropdown" or "textbox", label). The screens read some values under a second name.
 */
public class OperatorInfo extends BaseModel {
    private final String id;
    private final String code;
    private final String name;
    private final String serviceType;
    private final String enabled;
    private final String icon;
    private final String fieldOneEnabled;
    private final String fieldOneType;
    private final String fieldOneLabel;
    private final String fieldTwoEnabled;
    private final String fieldTwoType;
    private final String fieldTwoLabel;
    private final String accountLabel;

    public OperatorInfo(JSONObject row) {
        id = row.optString("id");
        code = row.optString("code");
        name = row.optString("name");
        serviceType = row.optString("serviceType");
        enabled = row.optString("enabled");
        icon = row.optString("icon");
        fieldOneEnabled = row.optString("fieldOneEnabled");
        fieldOneType = row.optString("fieldOneType");
        fieldOneLabel = row.optString("fieldOneLabel");
        fieldTwoEnabled = row.optString("fieldTwoEnabled");
        fieldTwoType = row.optString("fieldTwoType");
        fieldTwoLabel = row.optString("fieldTwoLabel");
        accountLabel = row.optString("accountLabel");
    }

    public String getId() {
        return id;
    }

    public String getOperatorId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getOperatorCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getOperatorName() {
        return name;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getType() {
        return serviceType;
    }

    public String getCategory() {
        return serviceType;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return icon;
    }

    public String getFieldOneEnabled() {
        return fieldOneEnabled;
    }

    public String getFieldOneType() {
        return fieldOneType;
    }

    public String getFieldOneLabel() {
        return fieldOneLabel;
    }

    public String getFieldTwoEnabled() {
        return fieldTwoEnabled;
    }

    public String getFieldTwoType() {
        return fieldTwoType;
    }

    public String getFieldTwoLabel() {
        return fieldTwoLabel;
    }

    public String getAccountLabel() {
        return accountLabel;
    }
}
