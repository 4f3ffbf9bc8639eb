/*
 * Keeps the error state and the attachment icon of the PAN and Aadhaar fields in step with their
 * text while it is typed. The view passed at construction decides which field's branch runs. For a
 * non-empty field that passes its check, the ic_attachment icon appears only while the field is
 * clickable, enabled and focusable in touch mode; in every other non-empty case the transparent
 * icon is set. The right-hand drawable slot is filled in both cases, so the profile touch
 * listeners can still measure its width.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.activity.ProfileActivity;

public class ProfileTextWatcher implements TextWatcher
{
    final ProfileActivity activity;
    private View view;

    public ProfileTextWatcher(ProfileActivity activity, View view)
    {
	super();
	this.activity = activity;
	this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
	// All work is done in onTextChanged, so it runs on each change. Views other than the two
	// inputs fall through the switch untouched.
	switch (view.getId())
	{
	    case R.id.input_pancard:
		try
		{
		    // An empty PAN field only calls setErrorEnabled(false) on its layout; the icon is left as it was.
		    if (ProfileActivity.getPanInput(activity).getText().toString().trim().length() == 0)
		    {
			ProfileActivity.getPanLayout(activity).setErrorEnabled(false);
		    }
		    else
		    {
			// While PAN has text, an empty Aadhaar field also gets setErrorEnabled(false) on its layout.
			if (ProfileActivity.getAadhaarInput(activity).getText().toString().trim().length() == 0)
			{
			    ProfileActivity.getAadhaarLayout(activity).setErrorEnabled(false);
			}

			// Example: PAN text that passes checkPanField in a disabled field gets
			// ic_attachment_transparent. The same text in an enabled, clickable, touch-focusable
			// field gets ic_attachment. Text that fails the check always gets the transparent
			// icon.
			if (ProfileActivity.checkPanField(activity))
			{
			    if (!ProfileActivity.getPanInput(activity).isClickable() || !ProfileActivity.getPanInput(activity).isEnabled() || !ProfileActivity.getPanInput(activity).isFocusableInTouchMode())
			    {
				ProfileActivity.getPanInput(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
			    }
			    else
			    {
				ProfileActivity.getPanInput(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
			    }
			}
			else
			{
			    ProfileActivity.getPanInput(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
			}
		    }
		}
		catch (Exception e)
		{
		    // Exceptions are printed and reported rather than thrown out of the text callback.
		    e.printStackTrace();
		    FirebaseCrash.report(e);
		}
		break;
	    // The same steps as the PAN branch with the roles swapped: the Aadhaar text sets its own
	    // icon, and it clears the PAN layout's error when the PAN field is empty.
	    case R.id.input_aadhaar:
		try
		{
		    if (ProfileActivity.getAadhaarInput(activity).getText().toString().trim().length() == 0)
		    {
			ProfileActivity.getAadhaarLayout(activity).setErrorEnabled(false);
		    }
		    else
		    {
			if (ProfileActivity.getPanInput(activity).getText().toString().trim().length() == 0)
			{
			    ProfileActivity.getPanLayout(activity).setErrorEnabled(false);
			}

			if (ProfileActivity.checkAadhaarField(activity))
			{
			    if (!ProfileActivity.getAadhaarInput(activity).isClickable() || !ProfileActivity.getAadhaarInput(activity).isEnabled() || !ProfileActivity.getAadhaarInput(activity).isFocusableInTouchMode())
			    {
				ProfileActivity.getAadhaarInput(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
			    }
			    else
			    {
				ProfileActivity.getAadhaarInput(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
			    }
			}
			else
			{
			    ProfileActivity.getAadhaarInput(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
			}
		    }
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		    FirebaseCrash.report(e);
		}
		break;
	}
    }
}
