package unnamed;

/**
 * DTH (satellite TV) recharge: the postpaid form (subscriber number, amount, operator) over the DTH operators.
 */
public class DthFragment extends PostpaidRechargeFragment {
    public DthFragment() {
        defaultOperatorType = "DTH";
    }
}
