/*
 * Callback receiving a session, a recharge response, a status and a message.
 */
package unnamed;

public interface ListActionListener {
	void onTransactionResult(UserSession session, RechargeResponse response, String status, String message);
}
