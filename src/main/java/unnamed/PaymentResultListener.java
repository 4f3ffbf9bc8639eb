package unnamed;

/**
 * Implemented by PrepaidFragment, which acts only when the action is OPCODE.
 */
public interface PaymentResultListener {
	void onOperatorCode(String action, String code);
}
