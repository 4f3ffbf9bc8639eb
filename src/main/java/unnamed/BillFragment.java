package unnamed;

/**
 * Payment of the other bills: the electricity bill screen over the Bill operators.
 */
public class BillFragment extends ElectricityFragment {
    public BillFragment() {
        billCategory = "Bill";
    }
}
