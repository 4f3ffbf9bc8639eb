/*
 * Turns a tap on the icon at the right end of the Aadhaar field into an image request with code
 * 101. On a device with a camera this is a chooser; otherwise it is a gallery pick. The touch is
 * consumed only when the Aadhaar field passes its check.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.alrotia.net.activity.ProfileActivity;

public class ProfilePhotoTouchListener implements View.OnTouchListener
{
    final ProfileActivity activity;

    public ProfilePhotoTouchListener(ProfileActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
	// The touch counts only when released within the right drawable's width
	// of the Aadhaar field's right edge.
	boolean handled = false;
	// Touch released over the right-hand compound drawable
	if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= (ProfileActivity.getAadhaarInput(activity).getRight() - ProfileActivity.getAadhaarInput(activity).getCompoundDrawables()[2].getBounds().width()))
	{
	    // Worked example for the edge test: with the right edge at 720 px and a 40 px icon, a
	    // release at raw x 690 passes and one at 670 does not. When permissions are missing
	    // nothing opens, but handled is still set to true.
	    if (ProfileActivity.checkAadhaarField(activity))
	    {
		if (ProfileActivity.checkStorageAndCameraPermissions(activity))
		{
		    if (ProfileActivity.checkCameraFeature(activity))
		    {
			Intent chooserIntent = activity.createImageChooserIntent(activity);
			activity.startActivityForResult(chooserIntent, 101);
		    }
		    else
		    {
			Intent i = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
			activity.startActivityForResult(i, 101);
		    }
		}

		handled = true;
	    }
	}
	return handled;
    }
}
