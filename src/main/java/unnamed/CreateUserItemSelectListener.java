/*
 * Reacts to a pick in the commission profile spinner of the user creation screen. It reads and
 * writes that screen's state only through CreateUserActivity's static accessors, which take the
 * activity as their first argument. A real pick is looked up by name in the shared
 * AppData.commissionProfiles list to get its id. The session's saved default for the current user
 * type then decides between two paths: hide the selection layout and apply the default, or show
 * the layout and load its options.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.CreateUserActivity;

/**
 * Registered as the profile spinner's selection listener. It keeps only the activity, so every
 * value it reads or sets lives on that activity.
 */
public class CreateUserItemSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * The screen whose profile, profile id and selection layout this listener changes.
     */
    final CreateUserActivity activity;

    public CreateUserItemSelectListener(CreateUserActivity activity) {
        this.activity = activity;
    }
@Override
public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        /* Update selected commission profile based on spinner */
        try
        {
        // The spinner's selected text becomes the selected profile. If nothing is selected,
        // getSelectedItem() returns null and toString() throws, which the catch below reports.
        CreateUserActivity.setSelectedProfile(activity, CreateUserActivity.getProfileSpinner(activity).getSelectedItem().toString());

        // The prompt entry counts as no profile. Choosing it, or having no profile, clears the
        // profile id to "" through the else branch below.
        if (CreateUserActivity.getSelectedProfile(activity) != null && !CreateUserActivity.getSelectedProfile(activity).equals(CreateUserActivity.getProfilePrompt(activity))) {

        /* Updating value of commission profile based on spinner
           if the data is fetched previously */
            if (AppData.commissionProfiles != null && AppData.commissionProfiles.size() > 0) {

                                // The loop has no break, so when several profiles share the
                                // selected name, each match runs the steps below and the last
                                // match's id is kept. When no name matches, the profile id keeps
                                // its previous value.
                                for(int j = 0; j < AppData.commissionProfiles.size(); j++) {
                                    // Profiles are matched by display name, not by position in the
                                    // spinner.
                                    if(AppData.commissionProfiles.get(j).getName().equals(CreateUserActivity.getSelectedProfile(activity))) {

                                                                // Getting id of commission profile selected
                                                                CreateUserActivity.setProfileId(activity, AppData.commissionProfiles.get(j).getId());

                                                                // Using the saved default of the user type if present,
                                                                // else showing the selection and loading its options
                                                                if(CreateUserActivity.getUserType(activity).equals("MDealer"))
                                                                {
                                                                    // A saved default counts as unset when it is empty
                                                                    // or is the literal text "null". In that case the
                                                                    // user must choose, so the selection layout is shown
                                                                    // and its options are loaded.
                                                                    if(CreateUserActivity.getSession(activity).getMDealerDefault().equals("null") || CreateUserActivity.getSession(activity).getMDealerDefault().length() == 0)
                                                                    {
                                                                        CreateUserActivity.getSelectionLayout(activity).setVisibility(View.VISIBLE);
                                                                        CreateUserActivity.loadSelectionOptions(activity);
                                                                    } else {
                                                                        // When a default is saved, the layout is hidden and
                                                                        // the default is applied directly, so the user is
                                                                        // not asked again.
                                                                        CreateUserActivity.getSelectionLayout(activity).setVisibility(View.GONE);
                                                                        CreateUserActivity.applyDefaultSelection(activity, CreateUserActivity.getSession(activity).getMDealerDefault());
                                                                    }
                                                                } else if(CreateUserActivity.getUserType(activity).equals("Dealer"))
                                                                {
                                                                    // Same rule as for "MDealer", using the session's
                                                                    // dealer default.
                                                                    if(CreateUserActivity.getSession(activity).getDealerDefault().equals("null") || CreateUserActivity.getSession(activity).getDealerDefault().length() == 0)
                                                                    {
                                                                        CreateUserActivity.getSelectionLayout(activity).setVisibility(View.VISIBLE);
                                                                        CreateUserActivity.loadSelectionOptions(activity);
                                                                    } else {
                                                                        CreateUserActivity.getSelectionLayout(activity).setVisibility(View.GONE);
                                                                        CreateUserActivity.applyDefaultSelection(activity, CreateUserActivity.getSession(activity).getDealerDefault());
                                                                    }
                                                                }  else if(CreateUserActivity.getUserType(activity).equals("Vendor"))
                                                                {
                                                                    // Same rule as for "MDealer", using the session's
                                                                    // vendor default.
                                                                    if(CreateUserActivity.getSession(activity).getVendorDefault().equals("null") || CreateUserActivity.getSession(activity).getVendorDefault().length() == 0)
                                                                    {
                                                                        CreateUserActivity.getSelectionLayout(activity).setVisibility(View.VISIBLE);
                                                                        CreateUserActivity.loadSelectionOptions(activity);
                                                                    } else {
                                                                        CreateUserActivity.getSelectionLayout(activity).setVisibility(View.GONE);
                                                                        CreateUserActivity.applyDefaultSelection(activity, CreateUserActivity.getSession(activity).getVendorDefault());
                                                                    }
                                                                } else
                                                                {
                                                                    // Any user type other than the three named ones has
                                                                    // no saved default, so the selection is always shown
                                                                    // and loaded.
                                                                    CreateUserActivity.getSelectionLayout(activity).setVisibility(View.VISIBLE);
                                                                    CreateUserActivity.loadSelectionOptions(activity);
                                                                }
                                    }
                                }

            } else {
                // No profiles are loaded, so no id can be found and the id is cleared to "".
                CreateUserActivity.setProfileId(activity, "");
            }

        } else {
            // The prompt entry or a null profile leaves no profile chosen, so the id is cleared.
            CreateUserActivity.setProfileId(activity, "");
        }
        } catch (Exception e)
        {
            // Any exception in the steps above is printed, logged with the screen's tag and
            // reported to crash reporting. It is not rethrown, so a failed selection leaves
            // whatever state was already set.
            e.printStackTrace();

            FirebaseCrash.log(CreateUserActivity.TAG);
            FirebaseCrash.report(e);
        }
        }

/**
 * Clearing the selection changes nothing; the last profile and id stay.
 */
@Override
public void onNothingSelected(AdapterView<?> adapterView) {

        }
        }
