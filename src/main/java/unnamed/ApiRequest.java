package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A POST to the server with the request's values as form fields; the reply body is handed on as
 * text.
 */
public class ApiRequest extends StringRequest {
    private final Map<String, String> params;

    public ApiRequest(String url, Map params, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
