package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search box of the beneficiary list: each edit filters the list by the text typed.
 */
class BeneficiarySearchWatcher implements TextWatcher {
    final BeneficiaryListFragment fragment;

    BeneficiarySearchWatcher(BeneficiaryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.adapter.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
