/*
 * Filters the bank picker as the user types in its search field. Each keystroke rebuilds the full
 * name list through the fragment, keeps the labels that contain the typed text, and sets a new
 * adapter over the result.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class BankListFilterWatcher implements TextWatcher {
    final RblCreateBeneFragment fragment;

    BankListFilterWatcher(RblCreateBeneFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // An empty query restores every bank label, so deleting the text undoes any earlier
        // filtering.
        if (s.length() == 0) {
            this.fragment.loadBankList();
            this.fragment.bankList.setAdapter(new ArrayAdapter(this.fragment.getActivity(), android.R.layout.simple_list_item_1, this.fragment.bankNames));
        } else {
            // Reloading first means each query is matched against all banks, not against the
            // previous result.
            this.fragment.loadBankList();
            ArrayList<String> tempList = new ArrayList(this.fragment.bankNames.size());
            for (int index = 0; index < this.fragment.bankNames.size(); index++) {
                String item = (String) this.fragment.bankNames.get(index);
                // Case-insensitive substring match: typing "NK" keeps any label containing "nk"
                // anywhere.
                if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                    tempList.add(item);
                }
            }
            this.fragment.bankNames.clear();
            this.fragment.bankNames = tempList;
            this.fragment.bankList.setAdapter(new ArrayAdapter(this.fragment.getActivity(), android.R.layout.simple_list_item_1, this.fragment.bankNames));
        }

        this.fragment.bankAdapter.notifyDataSetChanged();
    }
}
