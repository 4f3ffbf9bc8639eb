package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The last page of account fills that AccountPageRequester fetched, for AccountListAdapter to
 * append.
 */
public class ResponseCache {
    public static List accountCache = new ArrayList();
}
