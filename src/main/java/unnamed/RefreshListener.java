/*
 * Callback that receives a RefreshEvent through onRefresh.
 */
package unnamed;

public interface RefreshListener {
	void onRefresh(RefreshEvent event);
}
