/*
 * Watches the OTP field and rechecks it after every edit: non-blank text runs checkOtp on the
 * activity, and blank text hides the OTP error view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.rbldmr.activity.RBLOTPActivity;

public class OtpTextWatcher implements TextWatcher {
    final RBLOTPActivity activity;
    private View view;

    /**
     * The view given here decides which field this watcher handles; only input_otp is acted on,
     * and any other id does nothing.
     */
    public OtpTextWatcher(RBLOTPActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            switch (view.getId()) {
                case R.id.input_otp:
                    // The input is trimmed first, so spaces alone count as blank and only hide the
                    // error.
                    if (!RBLOTPActivity.getOtpInput(activity).getText().toString().trim().isEmpty())
                        RBLOTPActivity.checkOtp(activity);
                    else
                        RBLOTPActivity.getOtpError(activity).setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            // Errors are printed and sent to crash reporting, never rethrown into the text-change
            // callback.
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }
}
