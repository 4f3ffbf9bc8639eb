/*
 * Receives the outcome of a refresh as an action, status and message.
 */
package unnamed;

public interface RefreshCallback {
	void onRefresh(String action, String status, String message);
}
