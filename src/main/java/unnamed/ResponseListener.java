package unnamed;

/**
 * Answer of a request: a result word (SUCCESS, FAILED, ERROR, a list's word...) and a message.
 */
public interface ResponseListener {
	void onResponse(String word, String message);
}
