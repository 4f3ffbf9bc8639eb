/*
 * Forwards each swipe-refresh gesture to the owning BeneficiaryListFragment, which reloads the
 * beneficiary list through fetchBeneficiaries.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

class BeneficiaryRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {

    final BeneficiaryListFragment owner;

    BeneficiaryRefreshCallback(BeneficiaryListFragment beneficiarylistfragment) {
        owner = beneficiarylistfragment;
    }

    @Override
    public void onRefresh() {
        owner.fetchBeneficiaries();
    }
}
