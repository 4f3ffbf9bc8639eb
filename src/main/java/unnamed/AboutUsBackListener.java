/*
 * Click handler that makes a tap on its view act like the system Back key in the about-us
 * activity.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.AboutUsActivity;

public class AboutUsBackListener implements View.OnClickListener {

    final AboutUsActivity activity;

    public AboutUsBackListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
