/*
 * Handles a tap in the bank list. It looks up the bank whose label equals the owner's bankNames
 * entry at the tapped position, and copies that item's value into ifscInput and ifscSelectLabel.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final RblCreateBeneFragment owner;

    BankItemClickListener(RblCreateBeneFragment rblcreatebenefragment) {
        owner = rblcreatebenefragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        if (ApiUrls.bankList != null && ApiUrls.bankList.size() > 0) {
            for (int j = 0; j < ApiUrls.bankList.size(); j++)
                if (((BankItem) ApiUrls.bankList.get(j)).getLabel().equals(owner.bankNames.get(position))) {
                    owner.ifscInput.setText(((BankItem) ApiUrls.bankList.get(j)).getValue());
                    owner.ifscSelectLabel.setText(((BankItem) ApiUrls.bankList.get(j)).getValue());
                    // Stops at the first matching label; with no match or an empty list, neither
                    // view changes.
                    return;
                }

        }
    }
}
