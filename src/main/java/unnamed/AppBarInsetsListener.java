/*
 * Hands every window-insets change seen by the view it is attached to over to the stored
 * AppBarLayout, and returns whatever insets that layout passes back.
 */
package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

public class AppBarInsetsListener implements OnApplyWindowInsetsListener
{
    final AppBarLayout layout;

    public AppBarInsetsListener(AppBarLayout layout)
    {
	super();
	this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets)
    {
	return layout.onWindowInsetChanged(insets);
    }
}
