package unnamed;

/**
 * Data card recharge: the postpaid form (number, amount, operator) over the DataCard operators.
 */
public class DataCardFragment extends PostpaidRechargeFragment {
    public DataCardFragment() {
        defaultOperatorType = "DataCard";
    }
}
