/*
 * Touch handler for the prepaid number field. When a finger lifts over the field's right-hand icon
 * and contacts permission is held, it opens the phone-number picker. It also clears the number and
 * amount, and the pick comes back to PrepaidFragment.onActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

class ContactPickerTouchListener implements View.OnTouchListener {
    final PrepaidFragment prepaidFragment;

    ContactPickerTouchListener(PrepaidFragment fragment) {
        prepaidFragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // A tap on the right-hand contacts icon opens the contact picker
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = prepaidFragment.numberField.getCompoundDrawables();
            // getRawX is in screen coordinates, and the right compound drawable (index 2, set in
            // onCreateView) gives the hit width, so the test covers a strip as wide as the icon at
            // the field's right edge.
            if (event.getRawX() >= prepaidFragment.numberField.getRight() - drawables[2].getBounds().width()) {
                if (prepaidFragment.checkContactsPermission()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    // Request code 1 is the only case onActivityResult handles.
                    prepaidFragment.startActivityForResult(intent, 1);
                    prepaidFragment.numberField.setText("");
                    prepaidFragment.amountField.setText("");
                }

                // Returns true for a lift over the icon even without permission, so the EditText's
                // own handling of that event is skipped; every other touch returns false.
                return true;
            }
        }

        return false;
    }
}
