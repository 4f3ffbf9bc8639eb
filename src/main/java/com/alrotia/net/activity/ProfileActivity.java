/*
 * Shows and edits a user's profile. onCreate fills the fields from UserSession and locks each
 * document field whose verified flag is "true". Unlocked Aadhaar and PAN fields take an image from
 * the gallery or camera through createImageChooserIntent and onActivityResult. The register button
 * runs a chain of validators chosen by which document fields are editable and by
 * getDocsRequired(), then submitProfile sends the text and Base64 JPEG images. Replies come back
 * into onResponse on this same instance: after "UPDATE" it fetches the profile again, and on
 * "SUCCESS" it rewrites the fields, notifies the list listener and, in the redirect flow, moves on
 * to CustomActivity. The picked bitmaps and imageUri are activity state shared by the picker, the
 * validators, the viewer dialogs and submit.
 */
package com.alrotia.net.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ProfileBackClickListener;
import unnamed.ProfilePhotoTouchListener;
import unnamed.ProfileDocTouchListener;
import unnamed.ProfileSettingsClickListener;
import unnamed.ProfileTextWatcher;
import unnamed.UserSession;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.ListActionListener;
import unnamed.ResponseListener;
import unnamed.SubmitRequestManager;
import unnamed.ApiClient;
import unnamed.ValidationUtils;
import unnamed.ImageLoader;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

/**
 * Profile screen: shows stored profile values, lets the user attach Aadhaar and PAN images,
 * validates the editable fields and submits them. It receives server replies through
 * onResponse.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Log tag and FirebaseCrash.log label; it is static so the static createImageFile can use it
     * as well.
     */
    private static final String TAG = ProfileActivity.class.getSimpleName();
    static {
        // Runs once when the class loads, before any instance inflates its layout, and turns on
        // AppCompat's loading of vector drawables from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    //Declare Variables
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private EditText aadhaarInput, panInput, gstinInput,usernameInput,numberInput,emailInput,firstNameInput,lastNameInput;
    private EditText dobInput;
    private TextInputLayout aadhaarLayout, panLayout, gstinLayout,usernameLayout,numberLayout,emailLayout,firstNameLayout,lastNameLayout,dobLayout;

    private ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate; used as the Context for dialogs, toasts, permission checks
     * and the profile fetch.
     */
    Context context;
    /**
     * Also this activity; it is handed to both request managers so that their replies can reach
     * onResponse.
     */
    ResponseListener responseListener;
    /**
     * Session store that every displayed value and every request parameter is read from; it is
     * created over the application context.
     */
    private UserSession profileData;
    /**
     * The NetworkHelper.instance singleton, used here only for isValidDate in validateDob.
     */
    private NetworkHelper dateValidator;
    /**
     * Taken from AppConstants.APP_LIST_LISTENER; it may be null, so onResponse checks it before
     * calling.
     */
    ListActionListener dataListener;

    /**
     * True when the launching intent carries EXTRA_PROFILE_REQUIRED as true. It decides whether
     * onCreate fetches the profile, whether an update shows a success dialog, and whether a
     * refreshed profile moves on to CustomActivity.
     */
    private boolean isRedirect = false;
    //Variables for Alert Dialog
    private ImageView dialogImage;
    /**
     * File URI the camera writes its capture to. createImageChooserIntent sets it before the
     * chooser opens, and onActivityResult reads it when the result carries no data URI. It is
     * saved and restored across recreation.
     */
    private Uri imageUri;
    /**
     * Images picked in this session, scaled to 700 by 500. Both stay null until onActivityResult
     * succeeds. The image validators require them, the view links prefer them over the hosted
     * copy, and submitProfile sends them as empty strings while they are null.
     */
    private Bitmap aadhaarImage = null, panImage = null;
    private TextView aadhaarAttachView, panAttachView,skipButton ;

    //Function to Add Intent For Camera
    private List addPackageIntents(Context context, List<Intent> intentList, Intent intent) {
        // Each activity that can handle the intent yields one copy pinned to its package with
        // setPackage, so the chooser later lists each app on its own. Example: two gallery apps
        // give two entries. The given list is appended to and then returned.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent intentCopy = new Intent(intent);
            intentCopy.setPackage(packageName);
            intentList.add(intentCopy);
            Log.d(TAG, "Intent: " + intent.getAction() + " package: " + packageName);
        }
        return intentList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entering the App With Keyboard Hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_profile);

        //Set Up of Object of all the Classes
        context = ProfileActivity.this;
        responseListener = this;
        dataListener = AppConstants.APP_LIST_LISTENER;
        profileData = new UserSession(getApplicationContext());
        dateValidator = NetworkHelper.instance;

        //Progress Dialog
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the user cannot dismiss it while a submit is pending;
        // onResponse dismisses it through hideProgress.
        progressDialog.setCancelable(false);

        //Allocation of ID to Variable
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Heading of Profile Activity
        toolbar.setTitle(getString(R.string.profile));

        focusAndShowKeyboard(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        // For Navigation of Profile Activity
        toolbar.setNavigationOnClickListener(new ProfileBackClickListener(this));

        aadhaarLayout = (TextInputLayout) findViewById(R.id.input_layout_aadhaar);
        panLayout = (TextInputLayout) findViewById(R.id.input_layout_pancard);
        gstinLayout = (TextInputLayout) findViewById(R.id.input_layout_gstin);
        usernameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        numberLayout = (TextInputLayout) findViewById(R.id.input_layout_number);
        emailLayout = (TextInputLayout) findViewById(R.id.input_layout_email);
        firstNameLayout = (TextInputLayout) findViewById(R.id.input_layout_first);
        lastNameLayout = (TextInputLayout) findViewById(R.id.input_layout_last);
        dobLayout = (TextInputLayout) findViewById(R.id.input_layout_dbo);

        aadhaarInput = (EditText) findViewById(R.id.input_aadhaar);
        panInput = (EditText) findViewById(R.id.input_pancard);
        gstinInput = (EditText) findViewById(R.id.input_gstin);

        aadhaarAttachView = (TextView) findViewById(R.id.view_attachment_aadhaar);
        panAttachView = (TextView) findViewById(R.id.view_attachment_pan);

        skipButton = (TextView) findViewById(R.id.btn_skip);

        // Visibility of the skip button
        if(profileData.getSkipAllowed().equals("true")) {
            skipButton.setVisibility(View.VISIBLE);
        } else{
            skipButton.setVisibility(View.GONE);
        }

        // Getting and Setting Values of aadhaar input
        aadhaarInput.setText(profileData.getAadhaarNumber());

        // When getAadhaarVerified() is "true", the field is locked and marked with a check icon.
        // The attachment link appears only if getAadhaarImage() is longer than one character,
        // which is what the link's hosted path is built from.
        if(profileData.getAadhaarVerified().equals("true")) {
            // The three flags are always set together, because onClick treats a document field as
            // editable only when all three are true.
            aadhaarInput.setFocusableInTouchMode(false);
            aadhaarInput.setClickable(false);
            aadhaarInput.setEnabled(false);
            aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check,0);

            if(profileData.getAadhaarImage().length() > 1){
                aadhaarAttachView.setVisibility(View.VISIBLE);
            } else{
                aadhaarAttachView.setVisibility(View.INVISIBLE);
            }

        } else{
            aadhaarInput.setFocusableInTouchMode(true);
            aadhaarInput.setClickable(true);
            aadhaarInput.setEnabled(true);
            // In onCreate the picked bitmap still holds its initial null, so this branch hides the
            // link here; onActivityResult shows it once an image is picked.
            if(aadhaarImage != null){
                aadhaarAttachView.setVisibility(View.VISIBLE);
            } else{
                aadhaarAttachView.setVisibility(View.INVISIBLE);
            }
            // A 12-character stored number shows the attachment icon, and any other length,
            // including empty, shows the transparent one. Example: a stored 11-digit number keeps
            // the icon hidden.
            if(profileData.getAadhaarNumber().length() == 12){
                aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
            } else{
                aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
            }
        }

        // Getting and Setting Values of pan input
        panInput.setText(profileData.getPanNumber());

        // PAN follows the same locking rule as Aadhaar: a verified PAN is frozen with a check
        // icon, and its link depends on a stored image name longer than one character.
        if(profileData.getPanVerified().equals("true")) {
            panInput.setFocusableInTouchMode(false);
            panInput.setClickable(false);
            panInput.setEnabled(false);
            panInput.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check,0);

            if(profileData.getPanImage().length() > 1){
                panAttachView.setVisibility(View.VISIBLE);
            } else{
                panAttachView.setVisibility(View.INVISIBLE);
            }

        } else {
            panInput.setFocusableInTouchMode(true);
            panInput.setClickable(true);
            panInput.setEnabled(true);
            if(panImage != null){
                panAttachView.setVisibility(View.VISIBLE);
            } else{
                panAttachView.setVisibility(View.INVISIBLE);
            }
            // PAN needs 10 characters for the attachment icon, where Aadhaar needs 12.
            if(profileData.getPanNumber().length() == 10){
                panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
            } else{
                panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
            }
        }
        // Getting and Setting Values of Gstin input
        gstinInput.setText(profileData.getGstin());
        // GSTIN has no image. When verified it is locked with a check icon; otherwise it stays
        // editable and shows only the transparent icon.
        if(profileData.getGstinVerified().equals("true")) {
            gstinInput.setFocusableInTouchMode(false);
            gstinInput.setClickable(false);
            gstinInput.setEnabled(false);
            gstinInput.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check,0);

        } else {
            gstinInput.setFocusableInTouchMode(true);
            gstinInput.setClickable(true);
            gstinInput.setEnabled(true);
            gstinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
        }

        // Getting and Setting Values of Username input
        usernameInput = (EditText) findViewById(R.id.input_username);
        // Username and number are display-only: they are disabled, their cursors are hidden, and
        // they are never validated.
        usernameInput.setEnabled(false);
        usernameInput.setCursorVisible(false);
        usernameInput.setText(profileData.getUsername());

        // Getting and Setting Values of Number input
        numberInput = (EditText) findViewById(R.id.input_number);
        numberInput.setCursorVisible(false);
        numberInput.setEnabled(false);
        numberInput.setText(profileData.getUsername());

        // Getting and Setting Values of Email input
        emailInput = (EditText) findViewById(R.id.input_email);
        emailInput.setText(profileData.getEmail());

        // Getting and Setting Values of First Name input
        firstNameInput = (EditText) findViewById(R.id.input_first);
        firstNameInput.setText(profileData.getFirstName());

        // Getting and Setting Values of Last Name input
        lastNameInput = (EditText) findViewById(R.id.input_last);
        lastNameInput.setText(profileData.getLastName());

        // Getting and Setting Values of DBO input
        dobInput = (EditText) findViewById(R.id.input_dbo);
        dobInput.setText(profileData.getDob());

        //Text watchers of the Aadhaar and Pan fields
        aadhaarInput.addTextChangedListener(new ProfileTextWatcher(this, aadhaarInput));
        panInput.addTextChangedListener(new ProfileTextWatcher(this, panInput));

        //Camera Listener
        try {
            Bundle getBundle = this.getIntent().getExtras();
            if (getBundle != null) {
                // The extra is cast to Boolean, so it must have been put as a boolean. This line
                // runs only when the intent has extras.
                isRedirect = (Boolean) getBundle.get(AppConstants.EXTRA_PROFILE_REQUIRED);
            }
            // Only a non-redirect launch fetches the profile here, and it hides the skip button
            // whatever getSkipAllowed() returned. In the redirect flow the fields show locally held values
            // until a submit triggers a fetch.
            if (!isRedirect) {
                fetchProfile();
                skipButton.setVisibility(View.GONE);
            }
            aadhaarInput.setOnTouchListener(new ProfilePhotoTouchListener(this));
            panInput.setOnTouchListener(new ProfileDocTouchListener(this));

        } catch (Exception e) {
            e.printStackTrace();
            // Failures during launch setup are printed and reported, and the screen stays open.
            FirebaseCrash.log(TAG); FirebaseCrash.report(e);
        }

        //Listener for showing and view
        findViewById(R.id.view_attachment_aadhaar).setOnClickListener(this);
        findViewById(R.id.view_attachment_pan).setOnClickListener(this);

        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);

    }

    //back button pressed
    /** Static accessors for the touch listeners and the text watcher of the Aadhaar/PAN fields. */
    public static EditText getAadhaarInput(ProfileActivity activity) {
        return activity.aadhaarInput;
    }

    public static EditText getPanInput(ProfileActivity activity) {
        return activity.panInput;
    }

    public static TextInputLayout getAadhaarLayout(ProfileActivity activity) {
        return activity.aadhaarLayout;
    }

    public static TextInputLayout getPanLayout(ProfileActivity activity) {
        return activity.panLayout;
    }

    /**
     * These run the full validators, which also set the layout error and focus the field when a
     * check fails, rather than only returning a result.
     */
    public static boolean checkAadhaarField(ProfileActivity activity) {
        return activity.validateAadhaar();
    }

    public static boolean checkPanField(ProfileActivity activity) {
        return activity.validatePan();
    }

    /**
     * Returns false when a permission request has just been started; the outcome then arrives in
     * onRequestPermissionsResult.
     */
    public static boolean checkStorageAndCameraPermissions(ProfileActivity activity) {
        return activity.requestStorageAndCameraPermissions();
    }

    public static boolean checkCameraFeature(ProfileActivity activity) {
        return activity.hasCameraFeature();
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen; the toolbar arrow uses ProfileBackClickListener instead.
        finish();
    }

    //function for On Click of text inputs/buttons
    @Override
    public void onClick(View view) {

        try {
            // All handling sits inside one try. An exception from a validator or a dialog is
            // therefore reported to FirebaseCrash, and the click is otherwise ignored.
            switch (view.getId()) {
                case R.id.btn_reg:

                    //Validation of Aadhaar
                    if(aadhaarInput.isClickable() && aadhaarInput.isEnabled() && aadhaarInput.isFocusableInTouchMode()) {
                        if (panInput.isClickable() && panInput.isEnabled() && panInput.isFocusableInTouchMode()){
                            // Both documents are editable here. A value of "true" demands both
                            // numbers and both images, and the final else treats any value other
                            // than "true" or "false" the same way.
                            if(profileData.getDocsRequired().equals("true")) {
                                if (validateAadhaar() && validateAadhaarImage() && validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    // Both images are always passed; encodeBitmap turns a null one
                                    // into an empty string.
                                    submitProfile(aadhaarImage, panImage);
                                }
                            } else if(profileData.getDocsRequired().equals("false")){
                                    // With documents optional, whatever the user typed is
                                    // validated together with its image. Example: Aadhaar filled
                                    // and PAN blank skips the PAN checks, while both blank falls
                                    // through to the full chain.
                                    if(aadhaarInput.getText().toString().trim().length() > 0)
                                    {
                                        if(panInput.getText().toString().trim().length() > 0) {
                                            if (validateAadhaar() && validateAadhaarImage() && validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                                submitProfile(aadhaarImage, panImage);
                                            }
                                        } else {
                                            if (validateAadhaar() && validateAadhaarImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                                submitProfile(aadhaarImage, panImage);
                                            }
                                        }
                                    } else {
                                        if(panInput.getText().toString().trim().length() > 0) {
                                            if (validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                                submitProfile(aadhaarImage, panImage);
                                            }
                                        }  else {
                                            // Both documents are blank here. The full chain runs
                                            // and validateAadhaar fails at once with the
                                            // blank-Aadhaar error, so at least one document must
                                            // be given.
                                            if (validateAadhaar() && validateAadhaarImage() && validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                                submitProfile(aadhaarImage, panImage);
                                            }
                                        }
                                    }
                            } else {
                                if (validateAadhaar() && validateAadhaarImage() && validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    submitProfile(aadhaarImage, panImage);
                                }
                            }
                        } else{
                            // Only Aadhaar is editable because PAN is verified. Aadhaar and its
                            // image are checked only when documents are required.
                            if(profileData.getDocsRequired().equals("true")) {
                                if (validateAadhaar() && validateAadhaarImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    submitProfile(aadhaarImage, panImage);
                                }
                            } else {
                                if (validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    submitProfile(aadhaarImage, panImage);
                                }
                            }
                        }
                    } else if (panInput.isClickable() && panInput.isEnabled() && panInput.isFocusableInTouchMode()){
                            if(profileData.getDocsRequired().equals("true")) {
                                if (validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    submitProfile(aadhaarImage, panImage);
                                }
                            } else{
                                if (validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    submitProfile(aadhaarImage, panImage);
                                }
                            }
                    }
                    else {
                            if (validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                submitProfile(aadhaarImage, panImage);
                            }
                        }
                    break;
                case R.id.btn_skip:
                    // Skip goes straight to CustomActivity and closes this screen without saving
                    // anything typed.
                    Intent intent = new Intent(this, CustomActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                case R.id.view_attachment_aadhaar:
                    // A picked image takes priority over the hosted one, so after a new pick the
                    // viewer shows the local image that has not been sent yet.
                    if(aadhaarImage != null){
                        showImageDialog(aadhaarImage);
                    } else{
                        // With no locally picked image, the view falls back to the hosted copy,
                        // built as AppConstants.IMAGES_URL followed by getAadhaarImage().
                        String hostedImg = AppConstants.IMAGES_URL + profileData.getAadhaarImage();
                        showImageUrlDialog(hostedImg);
                    }
                    break;

                case R.id.view_attachment_pan:
                    if(panImage != null){
                        showImageDialog(panImage);
                    } else{
                        String hostedImg = AppConstants.IMAGES_URL + profileData.getPanImage();
                        showImageUrlDialog(hostedImg);
                    }
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(TAG); FirebaseCrash.report(e);
        }

    }

    //Function to Add intent for Camera
    public Intent createImageChooserIntent(Context context) {
        // imageUri is set before any intent is built, because the capture intent carries it as
        // EXTRA_OUTPUT and onActivityResult reads it back in the camera case.
        imageUri = createImageUri(1);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra("return-data", true);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Gallery targets are added first and camera targets last.
        cameraIntents = addPackageIntents(context, cameraIntents, galleryIntent);
        cameraIntents = addPackageIntents(context, cameraIntents, captureIntent);
        Intent chooserIntent = null;
        if (cameraIntents.size() > 0) {
            // The last entry, which is a camera app whenever one exists, becomes the chooser's
            // main intent, and the rest go in EXTRA_INITIAL_INTENTS. Example: two gallery apps and
            // one camera app give one main camera target and two extra gallery entries. With no
            // handlers at all, the method returns null.
            chooserIntent = Intent.createChooser(cameraIntents.remove(cameraIntents.size() - 1), context.getString(R.string.app_name));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        }
        return chooserIntent;
    }

    //Function to Encode Bitmap
    public String encodeBitmap(Bitmap bit) {
        // A null bitmap or a failed encode gives an empty string, which submitProfile sends
        // unchanged.
        String imgString = "";
        try {
            if (bit != null) {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // The image is compressed as JPEG at quality 80, and Base64.DEFAULT inserts line
                // breaks into the encoded output.
                bit.compress(Bitmap.CompressFormat.JPEG, 80, bao);
                byte[] ba = bao.toByteArray();
                imgString = Base64.encodeToString(ba, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.log(TAG);FirebaseCrash.report(e);
        }
        return imgString;
    }

    //function to handle the server's response
    @Override
    public void onResponse(String serviceCode, String rspMsg) {
        try {
            // Hide Progress
            hideProgress();
            // Codes are compared exactly. On "UPDATE" a fresh profile fetch starts, and the
            // success dialog shows only outside the redirect flow.
            if (serviceCode.equals("UPDATE")) {
                fetchProfile();
                if (!isRedirect) {
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(rspMsg).show();
                }
            } else if (serviceCode.equals("SUCCESS")) {

                // On "SUCCESS" every field is refilled from profileData and the same lock rules as
                // onCreate are applied again, so a document that has become verified is now
                // frozen. These setText calls fire the Aadhaar and PAN text watchers attached in
                // onCreate.
                emailInput.setText(profileData.getEmail());
                firstNameInput.setText(profileData.getFirstName());
                lastNameInput.setText(profileData.getLastName());
                dobInput.setText(profileData.getDob());

                // Getting and Setting Values of aadhaar input
                aadhaarInput.setText(profileData.getAadhaarNumber());
                if(profileData.getAadhaarVerified().equals("true")) {
                    aadhaarInput.setFocusableInTouchMode(false);
                    aadhaarInput.setClickable(false);
                    aadhaarInput.setEnabled(false);
                    aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check,0);
                    if(profileData.getAadhaarImage().length() > 1){
                        aadhaarAttachView.setVisibility(View.VISIBLE);
                    } else{
                        aadhaarAttachView.setVisibility(View.INVISIBLE);
                    }

                } else{
                    aadhaarInput.setFocusableInTouchMode(true);
                    aadhaarInput.setClickable(true);
                    aadhaarInput.setEnabled(true);
                    // Unlike in onCreate, a bitmap picked earlier in this session may be held
                    // here, and then its link stays visible after the refresh.
                    if(aadhaarImage != null){
                        aadhaarAttachView.setVisibility(View.VISIBLE);
                    } else{
                        aadhaarAttachView.setVisibility(View.INVISIBLE);
                    }
                    if(profileData.getAadhaarNumber().length() == 12){
                        aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                    } else{
                        aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                    }
                }

                // Getting and Setting Values of pan input
                panInput.setText(profileData.getPanNumber());
                if(profileData.getPanVerified().equals("true")) {
                    panInput.setFocusableInTouchMode(false);
                    panInput.setClickable(false);
                    panInput.setEnabled(false);
                    panInput.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check,0);

                    if(profileData.getPanImage().length() > 1){
                        panAttachView.setVisibility(View.VISIBLE);
                    } else{
                        panAttachView.setVisibility(View.INVISIBLE);
                    }

                } else{
                    panInput.setFocusableInTouchMode(true);
                    panInput.setClickable(true);
                    panInput.setEnabled(true);
                    if(panImage != null){
                        panAttachView.setVisibility(View.VISIBLE);
                    } else{
                        panAttachView.setVisibility(View.INVISIBLE);
                    }
                    if(profileData.getPanNumber().length() == 10){
                        panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                    } else{
                        panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                    }
                }

                // Getting and Setting Values of Gstin input
                gstinInput.setText(profileData.getGstin());
                if(profileData.getGstinVerified().equals("true")) {
                    gstinInput.setFocusableInTouchMode(false);
                    gstinInput.setClickable(false);
                    gstinInput.setEnabled(false);
                    gstinInput.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_check,0);
                } else{
                    gstinInput.setFocusableInTouchMode(true);
                    gstinInput.setClickable(true);
                    gstinInput.setEnabled(true);
                    gstinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                }


                // Pass the updated profile to the listener
                if (dataListener != null) {
                    // Receives the session object; the fixed string arguments are passed as they
                    // stand.
                    dataListener.onTransactionResult(profileData, null, "1", "2");
                }

                // In the redirect flow the screen is left only after a "SUCCESS" reply, so any
                // other reply keeps the user here.
                if (isRedirect) {
                    startActivity(new Intent(this, CustomActivity.class));
                    finish();
                }
            } else if (serviceCode.equals("FAILED")) {
                // "FAILED" uses ERROR_TYPE. "ERROR" and any unrecognised code use WARNING_TYPE.
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(rspMsg).show();
            } else if (serviceCode.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(rspMsg).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(rspMsg).show();
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG); FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    //Function to Show Progress
    private void showProgress() {
        // These guards keep repeated show or dismiss calls harmless, since every reply calls
        // hideProgress whether or not the dialog is showing.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //Function to Hide Progress
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //Function to focusAndShowKeyboard
    private void focusAndShowKeyboard(final View view) {
        // requestFocus returns false for a view that cannot take focus, and in that case the soft
        // input mode is left unchanged.
        if(view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //Function to check the format of an Email Id
    private static boolean isValidEmail(String email) {
        // An empty string fails before the pattern is tried, and the pattern must match the whole
        // string, not just part of it.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    //Function to validate Aadhaar
    private boolean validateAadhaar() {

        //Check if Aadhaar is Blank
        if (aadhaarInput.getText().toString().trim().length() < 1) {
            aadhaarLayout.setError(getString(R.string.err_msg_aadhaar));
            focusAndShowKeyboard(aadhaarInput);
            return false;
        } else {
            if (!ValidationUtils.isValidAadhaar(aadhaarInput.getText().toString().trim())) {
                aadhaarLayout.setError(getString(R.string.err_msg_v_aadhaar));
                focusAndShowKeyboard(aadhaarInput);
                return false;
            }
        }

        //Check if Aadhaar is of 12 Length
        if (aadhaarInput.getText().toString().trim().length() < 12) {
            aadhaarLayout.setError(getString(R.string.err_msg_v_aadhaar));
            focusAndShowKeyboard(aadhaarInput);
            return false;
        }

        // setErrorEnabled(false) clears any earlier error on the layout once every check has
        // passed.
        aadhaarLayout.setErrorEnabled(false);
        return true;
    }

    //Function to validate Aadhaar Image
    private boolean validateAadhaarImage() {

        //Check if Aadhaar Image is NULL
        if (aadhaarImage == null) {
            aadhaarLayout.setError(getString(R.string.err_msg_aadhaar_img));
            focusAndShowKeyboard(aadhaarInput);
            return false;
        }

        aadhaarLayout.setErrorEnabled(false);
        return true;
    }

    //Function to Validate Pan
    private boolean validatePan() {

        //Check if Pan is Blank
        if (panInput.getText().toString().trim().length() < 1) {
            panLayout.setError(getString(R.string.err_msg_pan));
            focusAndShowKeyboard(panInput);
            return false;
        } else {
            if (!ValidationUtils.isValidPan(panInput.getText().toString().trim())) {
                panLayout.setError(getString(R.string.err_msg_v_pan));
                focusAndShowKeyboard(panInput);
                return false;
            }
        }

        panLayout.setErrorEnabled(false);
        return true;
    }

    //Function to Validate Pan Image
    private boolean validatePanImage() {

        //Check if Pan Image is NULL
        if (panImage == null) {
            panLayout.setError(getString(R.string.err_msg_pan_img));
            focusAndShowKeyboard(panInput);
            return false;
        }

        panLayout.setErrorEnabled(false);
        return true;
    }

    //Function to Validate Email Id
    private boolean validateEmail() {

        String email = emailInput.getText().toString().trim();
        // Blank and malformed emails get the same error message.
        if (email.isEmpty() || !isValidEmail(email)) {
            emailLayout.setError(getString(R.string.err_v_msg_email));
            focusAndShowKeyboard(emailInput);
            return false;
        }
        emailLayout.setErrorEnabled(false);
        return true;
    }

    //Function to Validate First Name
    private boolean validateFirstName() {

        if ((firstNameInput.getText().toString().trim().length()) < 1) {
            firstNameLayout.setError(getString(R.string.err_msg_firsttname));
            focusAndShowKeyboard(firstNameInput);
            return false;
        }
        firstNameLayout.setErrorEnabled(false);
        return true;
    }

    //Function to Validate Last Name
    private boolean validateLastName() {

        if ((lastNameInput.getText().toString().trim().length()) < 1) {
            lastNameLayout.setError(getString(R.string.err_msg_lastname));
            focusAndShowKeyboard(lastNameInput);
            return false;
        }
        lastNameLayout.setErrorEnabled(false);
        return true;
    }

    //Function to Validate Date Of Birth
    private boolean validateDob() {

        // Three stages apply. Blank gives err_msg_date; 9 or fewer characters give err_msg_datedob
        // without calling the validator; only 10 or more characters reach isValidDate. Example:
        // "1/2/1990" has 8 characters and fails on length, while "01/02/1990" has 10 and goes on
        // to isValidDate.
        if ((dobInput.getText().toString().trim().length()) < 1) {
            dobLayout.setError(getString(R.string.err_msg_date));
            focusAndShowKeyboard(dobInput);
            return false;
        } else if((dobInput.getText().toString().trim().length() <= 9)){
            dobLayout.setError(getString(R.string.err_msg_datedob));
            focusAndShowKeyboard(dobInput);
            return false;
        } else {
            if (!dateValidator.isValidDate(dobInput.getText().toString().trim())) {
                dobLayout.setError(getString(R.string.err_msg_datedob));
                focusAndShowKeyboard(dobInput);
                return false;
            }
        }
        dobLayout.setErrorEnabled(false);
        return true;
    }

    //Function to Fetch Profile
    private void fetchProfile() {
        try {

            // When offline, no request is sent and only a warning dialog appears. Fetches never
            // show the progress dialog.
            if (NetworkHelper.instance.isConnected(context)) {
                Map<String, String> parms = new HashMap<String, String>();
                parms.put(AppConstants.KEY_USERNAME, profileData.getUsername());
                parms.put(AppConstants.KEY_MOBILE, profileData.getMobileNumber());
                parms.put(AppConstants.KEY_TOKEN, profileData.getToken());
                parms.put(AppConstants.KEY_DEVICE_ID, profileData.getDeviceId());
                parms.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);

                // Passes responseListener, which is this activity, so the ApiClient's reply can
                // reach onResponse.
                ApiClient.getInstance(context).sendRequest(responseListener, AppConstants.PROFILE_API, parms);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            // Exceptions here are reported to FirebaseCrash only, and no stack trace is printed to
            // the log.
            FirebaseCrash.log(TAG); FirebaseCrash.report(e);
        }
    }

    //Function to Submit Profile
    private void submitProfile(Bitmap aadharImg, Bitmap panImg) {

        try {

            // The connectivity check here uses the application context, while fetchProfile uses
            // the activity context.
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {

                // Show Progress
                progressDialog.setMessage(AppConstants.MESSAGE_UPDATING_PROFILE);
                // The progress dialog is shown before encoding, so it is already up while the
                // Base64 work runs.
                showProgress();

                // Image Encoding to String (Base64)
                String aadhaarImgEnc = encodeBitmap(aadharImg);
                // Encoding runs on the calling thread; each image picked through onActivityResult
                // is 700 by 500 pixels.
                String panImgEnc = encodeBitmap(panImg);

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_USER_ID, profileData.getUserId());
                // Text values are trimmed, matching what the validators checked.
                params.put(AppConstants.KEY_FIRST_NAME, firstNameInput.getText().toString().trim());
                params.put(AppConstants.KEY_LAST_NAME, lastNameInput.getText().toString().trim());
                params.put(AppConstants.KEY_EMAIL, emailInput.getText().toString().trim());
                params.put(AppConstants.KEY_DOB, dobInput.getText().toString().trim());
                // The document numbers are sent even when their fields are locked, using whatever
                // text the fields show.
                params.put(AppConstants.KEY_AADHAAR, aadhaarInput.getText().toString().trim());
                params.put(AppConstants.KEY_PAN, panInput.getText().toString().trim());
                params.put(AppConstants.KEY_GSTIN, gstinInput.getText().toString().trim());
                params.put(AppConstants.KEY_AADHAAR_IMAGE, aadhaarImgEnc);
                params.put(AppConstants.KEY_PAN_IMAGE,panImgEnc);
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);

                // The reply arrives through onResponse on responseListener, which hides this
                // progress dialog.
                SubmitRequestManager.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.PROFILE_UPDATE_API, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();

                return;
            }

        } catch (Exception e) {
            FirebaseCrash.log(TAG); FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    //Function to Show Alert Dialog Box(Image)
    private void showImageDialog(Bitmap imgUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.alert_dialog_img, null);

        // The dialog's ImageView is stored in dialogImage and replaces any earlier one.
        dialogImage = (ImageView) dialogView.findViewById(R.id.dialog_imageview);
        dialogImage.setImageBitmap(imgUrl);
        builder.setView(dialogView);
        builder.show();
    }

    //Function to Show Alert Dialog Box(URL)
    private void showImageUrlDialog(String imgUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.alert_dialog_img, null);

        dialogImage = (ImageView) dialogView.findViewById(R.id.dialog_imageview);
        // Uses the same layout as showImageDialog, but the image comes from the URL through
        // ImageLoader.
        ImageLoader.load(dialogImage, imgUrl, null);
        builder.setView(dialogView);
        builder.show();
    }

    //Function to Create Image Uri
    public Uri createImageUri(int type) {
        // Uri.fromFile gives a file URI for the file that createImageFile returns.
        File imageFile = createImageFile(type);
        return Uri.fromFile(imageFile);
    }

    //Function to Create Image File
    private static File createImageFile(int type) {
        File path = null;
        File image = null;
        try {
            // Images go in a dot-prefixed ".recharge/Images" folder under external storage. If the
            // folder does not exist and cannot be created, the failure is reported and null is
            // returned.
            path = new File(Environment.getExternalStorageDirectory().getPath(), ".recharge/Images");
            if (!path.exists() && !path.mkdirs()) {
                FirebaseCrash.report(new Exception(AppConstants.MSG_IMAGE_DIR_ERROR));
                if (AppConstants.DEBUG) {
                    Log.d(TAG, AppConstants.MSG_IMAGE_DIR_ERROR);
                }
            } else {
                // Names follow yyyyMMdd_HHmmss plus JPG_EXTENSION, so two captures within the same
                // second get the same name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                // Only type 1 yields a file; any other type returns null.
                if (type == 1) {
                    image = new File(path.getPath()
                            + File.separator + timeStamp + AppConstants.JPG_EXTENSION);
                }
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG); FirebaseCrash.report(e);
        }
        return image;
    }

    // Code For Checking Permissions of Storage and Camera
    static private final int PERMISSION_REQUEST_CODE = 1;

    private boolean requestStorageAndCameraPermissions() {
        boolean isPermissionGranted = false;

        try {

            // Runtime permissions exist only from Android M onward; below it, both permissions are
            // treated as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Whichever permission is missing, both are requested together with the same
                // toast, and false is returned because the answer comes later.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            PERMISSION_REQUEST_CODE);
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            PERMISSION_REQUEST_CODE);
                } else {
                    isPermissionGranted = true;
                }

            } else {
                isPermissionGranted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
        return isPermissionGranted;
    }

    //Function to Check if Device has Camera
    private boolean hasCameraFeature() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Callback received when a permissions request has been completed.
     * @param requestCode - to get the check/ verify the permissions
     * @param permissions - storage and camera permissions
     * @param grantResults - result of the request (allow/deny)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        try {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                // Both permissions start as granted, and each reported result then overwrites its
                // entry, so a permission missing from the arrays counts as granted. Example:
                // permissions {READ_EXTERNAL_STORAGE, CAMERA} with results {GRANTED, DENIED} leave
                // CAMERA denied and show the Snackbar, while empty arrays leave both granted and
                // show nothing.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    // The Snackbar stays up indefinitely on the coordinator layout, and its "Show"
                    // action goes to ProfileSettingsClickListener with this activity.
                    Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE)
                            .setAction("Show", new ProfileSettingsClickListener(this)).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    //Function to Handle onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try {
            //For Aadhaar Image
            if (requestCode == 101) {
                // A result with a data URI is treated as a gallery pick and decoded at full size
                // through MediaStore. RESULT_OK without a data URI is treated as a camera capture
                // written to imageUri.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    try {
                        // Decoding Bitmap from URI
                        aadhaarImage = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        // Each picked image is forced to 700 by 500 without filtering, whatever
                        // its aspect ratio.
                        aadhaarImage = Bitmap.createScaledBitmap(aadhaarImage, 700, 500, false);

                        if(aadhaarImage != null){
                            aadhaarAttachView.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                    }

                } else if (resultCode == Activity.RESULT_OK) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 8 decodes at one eighth of the width and height, so a 4000
                        // by 3000 capture decodes at 500 by 375 before it is scaled to 700 by 500.
                        // This keeps the full-size photo out of memory.
                        options.inSampleSize = 8;
                        aadhaarImage = BitmapFactory.decodeFile(imageUri.getPath(), options);
                        aadhaarImage = Bitmap.createScaledBitmap(aadhaarImage, 700, 500, false);
                        if (aadhaarImage != null) {
                            aadhaarAttachView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                    }
                } else {
                    // Any result that is not OK, such as a cancelled pick, only shows a short
                    // toast and keeps the previous bitmap.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                }
            }

            //For Pan Image
            else if (requestCode == 102) {
                // Follows the same flow as the Aadhaar branch, storing into panImage and showing
                // the PAN link.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    try {
                        // Decoding Bitmap from URI
                        panImage = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        panImage = Bitmap.createScaledBitmap(panImage, 700, 500, false);

                        if(panImage != null){
                            panAttachView.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                    }

                } else if (resultCode == Activity.RESULT_OK) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 8;
                        panImage = BitmapFactory.decodeFile(imageUri.getPath(), options);
                        panImage = Bitmap.createScaledBitmap(panImage, 700, 500, false);
                        if (panImage != null) {
                            panAttachView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target after recreation, so a capture that returns to a new instance
        // can still be decoded from imageUri.
        imageUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target URI under "file_uri"; onRestoreInstanceState reads the same key.
        outState.putParcelable("file_uri", imageUri);
    }

}
