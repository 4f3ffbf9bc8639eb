package unnamed;

/**
 * Takes the reply to a background request for the remitter's details, which AccountQueryHandler
 * has already kept in the session. Nothing is shown and nothing is asked again, so the reply does
 * not reach the screen's own listener.
 */
public class DetailsReplyListener implements ResponseListener {

    @Override
    public void onResponse(String word, String message) {
    }
}
