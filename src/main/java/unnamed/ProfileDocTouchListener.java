/*
 * Turns a tap on the icon at the right end of the PAN field into an image request with code 102.
 * On a device with a camera this is a chooser; otherwise it is a gallery pick. The touch is
 * consumed only when the PAN field passes its check.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.alrotia.net.activity.ProfileActivity;

public class ProfileDocTouchListener implements View.OnTouchListener
{
    final ProfileActivity activity;

    public ProfileDocTouchListener(ProfileActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
	// The touch counts only when released within the right drawable's width
	// of the PAN field's right edge.
	boolean handled = false;
	// Touch released over the right-hand compound drawable
	if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= (ProfileActivity.getPanInput(activity).getRight() - ProfileActivity.getPanInput(activity).getCompoundDrawables()[2].getBounds().width()))
	{
	    // Worked example for the edge test above: with the field's right edge at 1000 px and an
	    // icon 48 px wide, a release at raw x 960 passes and one at 940 does not. If the
	    // permission check fails, nothing is launched, but the touch still counts as handled.
	    if (ProfileActivity.checkPanField(activity))
	    {
		if (ProfileActivity.checkStorageAndCameraPermissions(activity))
		{
		    if (ProfileActivity.checkCameraFeature(activity))
		    {
			Intent chooserIntent = activity.createImageChooserIntent(activity);
			activity.startActivityForResult(chooserIntent, 102);
		    }
		    else
		    {
			Intent i = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
			activity.startActivityForResult(i, 102);
		    }
		}

		handled = true;
	    }

	}
	return handled;
    }
}
