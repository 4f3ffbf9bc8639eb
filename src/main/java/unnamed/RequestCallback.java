package unnamed;

/**
 * Callback reporting a status and a message for a named action.
 */
public interface RequestCallback {
	void onStatusUpdate(String action, String status, String message);
}
