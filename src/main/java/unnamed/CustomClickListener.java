/*
 * Click listener that passes a view click straight to the custom screen's handleClick.
 */
package unnamed;

import android.view.View;

import com.alrotia.net.activity.CustomActivity;

public class CustomClickListener implements View.OnClickListener {
    final CustomActivity activity;

    public CustomClickListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleClick();
    }
}
