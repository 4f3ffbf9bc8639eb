package unnamed;

/**
 * Callback for transaction changes, invoked with flag 1 after a successful refund.
 */
public interface TransactionUpdateListener {
    /**
     * called when data change
     */
    void onUpdate(int updateFlag, String transRefNo, String beneCode);
}
