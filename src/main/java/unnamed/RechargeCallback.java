/*
 * Callback for a recharge reply: a status word, a message and the parsed response.
 */
package unnamed;

public interface RechargeCallback {
    void onRechargeResult(String status, String message, RechargeResponse response);
}
