package unnamed;

/**
 * Gas bill payment: the electricity bill screen over the Gas operators.
 */
public class GasFragment extends ElectricityFragment {
    public GasFragment() {
        billCategory = "Gas";
    }
}
