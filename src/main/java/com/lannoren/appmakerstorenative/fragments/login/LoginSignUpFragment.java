/*
 * Shows a registration form whose fields, required markers and validation rules come from the
 * stored app status, and sends the filled form to the server as a SignUpModel. onCreateView binds
 * the views, starts an optional Facebook profile prefill and an asynchronous country query.
 * onViewCreated then sets up the privacy policy block, the main validator and the custom field
 * editors, so all validators exist before the submit button can be pressed. A submit click runs
 * validateAndSend, which builds the model from the fields the app status lists. That call leads to
 * signUp, and on success to finishSignUp and moveToNextFragment, which opens the fragment named in
 * the arguments. mAvatarPath, mCurrentPhoneCode and the argument bundle are shared state, filled
 * by callbacks at different times and read only when the form is submitted.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.LoginCountriesSpinnerAdapter;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.fb.FacebookUser;
import com.lannoren.appmakerstorenative.data.entity.login.AndroidDevice;
import com.lannoren.appmakerstorenative.data.entity.login.LoginUser;
import com.lannoren.appmakerstorenative.data.entity.login.SignUpModel;
import com.lannoren.appmakerstorenative.data.entity.login.SocialModel;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.SignUpRequest;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.data.realm.EndUserField;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.fragments.GadgetListFragment;
import com.lannoren.appmakerstorenative.gcm.DeviceRegister;
import com.lannoren.appmakerstorenative.managers.FacebookManager;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;
import com.lannoren.appmakerstorenative.utils.BitmapUtils;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.ChooseImageHelper;
import com.lannoren.appmakerstorenative.utils.CustomDatePicker;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.Case;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Sign-up screen that also handles clicks for its own buttons; results from the phone code
 * chooser, the image picker and follow-up screens come back through onActivityResult.
 */
public class LoginSignUpFragment extends BaseAppFragment implements
        View.OnClickListener {
    // Argument key for the social model passed to the sign up screen
    public static final String SOCIAL_MODEL_KEY = "social_model_key";
    /**
     * Registration field keys compared with EndUserField.getKey() both when the form is set up and
     * when it is sent; a key not listed here is ignored in both places.
     */
    public static final String REG_FIELD_LOGIN = "login";
    public static final String REG_FIELD_EMAIL = "email";
    public static final String REG_FIELD_NAME = "name";
    public static final String REG_FIELD_AVATAR = "avatar";
    public static final String REG_FIELD_PHONE = "phone";
    public static final String REG_FIELD_CONTACT_EMAIL = "contact_email";
    public static final String REG_FIELD_BIRTHDATE = "birthdate";
    public static final String REG_FIELD_ZIP = "zip";
    public static final String REG_FIELD_COUNTRY = "country_id";
    public static final String REG_FIELD_CITY = "city";
    public static final String REG_FIELD_ADDRESS = "address";
    public static final String REG_FIELD_GENDER = "gender";

    private MaterialEditText etLogin;
    private MaterialEditText etPassword;
    private MaterialEditText etEmail;
    private MaterialEditText etFirstName;
    private MaterialEditText etLastName;
    private MaterialEditText etPhone;
    private MaterialEditText etZipCode;
    private MaterialEditText etCity;
    private MaterialEditText etAddress;
    private MaterialEditText etContactEmail;
    private Button btnSubmit;
    private Button btnAvatar;
    private ProgressBar progressBar;
    private ImageView ivAvatar;
    private Spinner spinnerCountry;
    private CustomDatePicker datePickerBirthdate;
    private LinearLayout llCountry;
    private LinearLayout llPhoto;
    private LinearLayout llBirth;
    private LinearLayout llGender;
    private LinearLayout llPolicy;
    private TextView tvPolicy;
    private CheckBox chbPolicy;
    private LinearLayout llCustomFields;
    private LinearLayout llPhone;
    private TextView tvPhoneCode;

    /**
     * Handles picking an avatar image; permission results and activity results 111 and 112 are
     * passed to it, and it returns the chosen file path.
     */
    private ChooseImageHelper mChooseImageHelper;
    /**
     * Path of the avatar file, null when there is none; set by the picker or the Facebook
     * download, cleared by removeAvatar, and read only at submit and by changeButtonAvatarTitle.
     */
    private String mAvatarPath;
    /**
     * Live async query results backing the country spinner; a spinner position is used directly as
     * an index into this list at submit.
     */
    private RealmResults<Country> mCountriesResults;
    private LoginCountriesSpinnerAdapter mCountriesAdapter;
    private RadioGroup rgGender;

    /**
     * Holds the fragment arguments from newInstance, not the saved instance state; it is assigned
     * in onCreateView before loadFBUser reads it.
     */
    private Bundle mBundle;
    private MaterialEditTextMassValidator mValidator;
    /**
     * Set before the Facebook request starts so a second call does not start another; nothing
     * shown resets it.
     */
    private boolean mIsFBAlreadyLoading;
    /**
     * True when the app status has privacy policy text; it blocks submit until the checkbox is
     * ticked and marks the policy as accepted in the request.
     */
    private boolean mIsPrivacyObligatory;
    /**
     * Custom field editors keyed by field id; a TreeMap keeps them ordered by id, and the field is
     * null when the app has no custom fields.
     */
    private TreeMap<Long, EditText> mSortedMapCustomFields;
    /**
     * Created only when custom fields exist; validateAndSend treats a null validator as valid.
     */
    private MaterialEditTextMassValidator mCustomFieldsValidator;
    /**
     * Dialing code prepended to the phone number at submit; it comes from the device country or
     * from the phone code chooser.
     */
    private String mCurrentPhoneCode;

    /**
     * Packs the class name and arguments of the fragment to open after sign-up, which
     * moveToNextFragment reads back, plus an optional social login model that may be null.
     */
    public static LoginSignUpFragment newInstance(String fragment, Bundle bundle, SocialModel socialModel) {
        Bundle vbundle = new Bundle();
        vbundle.putBundle("bundle", bundle);
        vbundle.putString("fragment", fragment);
        vbundle.putParcelable(SOCIAL_MODEL_KEY, socialModel);

        LoginSignUpFragment f = new LoginSignUpFragment();
        f.setArguments(vbundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_sign_up, container, false);
        // Must be assigned here because loadFBUser below reads the social model from it.
        mBundle = getArguments();

        llPolicy = (LinearLayout) v.findViewById(R.id.text_view_privacy_policy_layout);
        tvPolicy = (TextView) v.findViewById(R.id.text_view_privacy_policy_text);
        chbPolicy = (CheckBox) v.findViewById(R.id.text_view_privacy_policy_check_box);

        etLogin = (MaterialEditText) v.findViewById(R.id.edit_text_login);
        etPassword = (MaterialEditText) v.findViewById(R.id.edit_text_password);
        etEmail = (MaterialEditText) v.findViewById(R.id.edit_text_email);
        etFirstName = (MaterialEditText) v.findViewById(R.id.edit_text_first_name);
        etLastName = (MaterialEditText) v.findViewById(R.id.edit_text_last_name);
        btnAvatar = (Button) v.findViewById(R.id.button_edit_text_add_avatar);
        ivAvatar = (ImageView) v.findViewById(R.id.image_view_avatar_edit_text);
        etPhone = (MaterialEditText) v.findViewById(R.id.edit_text_phone);
        spinnerCountry = (Spinner) v.findViewById(R.id.spinner_country);
        etCity = (MaterialEditText) v.findViewById(R.id.edit_text_city);
        etZipCode = (MaterialEditText) v.findViewById(R.id.edit_text_zip_code);
        etAddress = (MaterialEditText) v.findViewById(R.id.edit_text_address);
        datePickerBirthdate = (CustomDatePicker) v.findViewById(R.id.date_picker_birthdate);
        rgGender = (RadioGroup) v.findViewById(R.id.radio_group_gender);
        etContactEmail = (MaterialEditText) v.findViewById(R.id.edit_text_contact_email);
        btnSubmit = (Button) v.findViewById(R.id.button_submit);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Kept hidden until a request is actually sent.
        progressBar.setVisibility(View.INVISIBLE);
        llCountry = (LinearLayout) v.findViewById(R.id.linear_layout_country);
        llPhoto = (LinearLayout) v.findViewById(R.id.linear_layout_photo);
        llBirth = (LinearLayout) v.findViewById(R.id.linear_layout_birthdate);
        llGender = (LinearLayout) v.findViewById(R.id.linear_layout_gender);
        llCustomFields = (LinearLayout) v.findViewById(R.id.linear_layout_custom_fields);
        llPhone = (LinearLayout) v.findViewById(R.id.llPhone);
        tvPhoneCode = (TextView) v.findViewById(R.id.tvPhoneCode);

        // Caps the picker at the current time so a birthdate in the future cannot be chosen.
        datePickerBirthdate.setMaxDate(new Date().getTime());
        btnSubmit.setOnClickListener(this);
        btnAvatar.setOnClickListener(this);
        tvPhoneCode.setOnClickListener(this);
        v.findViewById(R.id.buttonForgotPassword).setOnClickListener(this);

        // A long press offers to remove the avatar; returning false leaves the long press
        // unconsumed.
        ivAvatar.setOnLongClickListener(view -> {
            removeAvatar();
            return false;
        });

        // Order here matters only in that the image helper is ready before any click, and the
        // country query starts before its change listener can update the phone code.
        mChooseImageHelper = new ChooseImageHelper(this);
        loadFBUser();
        initCountries();
        return v;
    }

    /**
     * Runs when the async country query first loads and on later changes; each run calls
     * initCurrentPhoneCode again, so the device country selection and code are applied again.
     */
    private RealmChangeListener<RealmResults<Country>> mCountriesChangeListener = new RealmChangeListener<RealmResults<Country>>() {
        @Override
        public void onChange(RealmResults<Country> element) {
            if (mCountriesAdapter != null) {
                mCountriesAdapter.notifyDataSetChanged();
            }

            initCurrentPhoneCode();
        }
    };

    private void showForgotPasswordDialog() {
        // Only works when this fragment is nested in LoginFragment; in any other parent the button
        // does nothing.
        if (getParentFragment() instanceof LoginFragment) {
            ((LoginFragment) getParentFragment()).showForgotPasswordDialog();
        }
    }

    /**
     * Asks before clearing; after removal the submit sends no profile image because mAvatarPath is
     * null.
     */
    private void removeAvatar() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.remove_avatar))

                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            mAvatarPath = null;
                            ivAvatar.setImageDrawable(null);
                            changeButtonAvatarTitle();
                        }
                ).setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the image helper can continue its pick flow after the permission prompt.
        mChooseImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void loadFBUser() {
        // Prefill is skipped entirely when the Facebook SDK is not initialized.
        if (FacebookSdk.isInitialized()) {
            SocialModel socialModel = mBundle.getParcelable(SOCIAL_MODEL_KEY);

            // Only a social model with provider "facebook" triggers the request; the flag is set
            // before the asynchronous call so repeated calls do not start another one.
            if (!mIsFBAlreadyLoading
                    && socialModel != null
                    && socialModel.provider.equals("facebook")) {
                mIsFBAlreadyLoading = true;

                FacebookManager.getUserInfo((object, response) -> {
                    if (response.getError() == null && object != null) {
                        // The callback can arrive after the fragment is detached, when its views
                        // and activity must not be touched.
                        if (isAdded()) {
                            fillFields(object);
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps the Facebook JSON to FacebookUser with Gson and fills name, email and gender; any
     * gender value other than "male" selects the female button.
     */
    private void fillFields(final JSONObject object) {
        FacebookUser user = new Gson().fromJson(object.toString(), FacebookUser.class);

        etFirstName.setText(user.getFirstName());
        etLastName.setText(user.getLastName());
        etEmail.setText(user.getEmail());
        rgGender.check(user.getGender().equals("male") ? R.id.radio_button_male : R.id.radio_button_female);

        // The picture is downloaded only when the avatar row is visible, which
        // prepareValidationFormAndValidate sets when the app status lists the avatar field.
        if (llPhoto.getVisibility() == View.VISIBLE) {
            Glide.with(this)
                    .load(FacebookManager.getUserPictureURL())
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // An avatar the user has already chosen is not overwritten by the
                            // Facebook picture.
                            if (TextUtils.isEmpty(mAvatarPath) && ivAvatar != null) {
                                ivAvatar.setImageBitmap(resource);
                                // write fb avatar to internal storage
                                String path = getActivity().getFilesDir() + "/avatar_fb.jpg";
                                File avatarFile = new File(path);

                                FileOutputStream out = null;

                                try {
                                    out = new FileOutputStream(avatarFile);
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    // The path is recorded only after compression succeeds; on an
                                    // exception mAvatarPath stays empty, so nothing is sent even
                                    // though the image view shows the picture.
                                    mAvatarPath = avatarFile.getCanonicalPath();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // The stream is closed in finally so the file handle is
                                    // released whether or not writing failed.
                                    try {
                                        if (out != null) {
                                            out.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // checkAppStatus also builds the main validator through prepareValidationFormAndValidate,
        // and initCustomFields builds the separate custom field validator; both must exist before
        // a submit.
        checkAppStatus();
        initCustomFields();
    }

    /**
     * Non-empty privacy policy text shows the policy block and makes acceptance mandatory; empty
     * or null text hides it.
     */
    private void checkAppStatus() {
        RealmAppStatus appStatus = RealmAppStatus.getInstance();

        String privacyPolicyText = appStatus.getPrivacyPolicyText();

        if (!TextUtils.isEmpty(privacyPolicyText)) {
            mIsPrivacyObligatory = true;
            llPolicy.setVisibility(View.VISIBLE);
            tvPolicy.setText(privacyPolicyText);
        } else {
            mIsPrivacyObligatory = false;
            llPolicy.setVisibility(View.GONE);
        }

        prepareValidationFormAndValidate();
    }

    /**
     * Inflates one edit text per custom field from the app status, appends the obligatory suffix
     * to its label, stores it by field id and attaches an empty check to required ones.
     */
    private void initCustomFields() {
        RealmAppStatus appStatus = RealmAppStatus.getInstance();
        List<EndUserCustomField> customFields = appStatus.getCustomFields();

        if (customFields == null || customFields.isEmpty()) {
            // Hide the custom fields block when there are no custom fields
            mSortedMapCustomFields = null;
            llCustomFields.setVisibility(View.GONE);
        } else {
            llCustomFields.setVisibility(View.VISIBLE);
            // Clears earlier editors so a repeated call does not add the fields twice.
            llCustomFields.removeAllViews();

            mSortedMapCustomFields = new TreeMap<>();
            // Prepare validator for custom fields
            MaterialEditTextMassValidator.EmptyValidator emptyValidator =
                    new MaterialEditTextMassValidator.EmptyValidator(
                            getString(R.string.formvalidations_empty));
            mCustomFieldsValidator = new MaterialEditTextMassValidator();

            for (EndUserCustomField customField : customFields) {
                boolean isObligatory = customField.isObligatory();

                MaterialEditText editText = (MaterialEditText) View
                        .inflate(getActivity(), R.layout.fragment_login_sign_up_edit_custom_field, null);

                String title = customField.getTitle();

                if (isObligatory) {
                    title = title + " (" + getString(R.string.obligatory) + ")";
                }

                editText.setHint(title);
                editText.setFloatingLabelText(title);
                editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);

                // With a duplicate id, the later editor replaces the earlier one in the map, but
                // both are added to the layout, so only the later one's text is sent.
                mSortedMapCustomFields.put(customField.getId(), editText);

                if (isObligatory) {
                    mCustomFieldsValidator.add(editText, emptyValidator);
                }

                llCustomFields.addView(editText);
            }
        }
    }

    /**
     * Rebuilds the main validator from scratch: the password is always required with at least 6
     * characters, and every other field is shown only when the app status lists it. It only
     * registers rules; the checking happens in validateAndSend.
     */
    private void prepareValidationFormAndValidate() {
        mValidator = new MaterialEditTextMassValidator();
        // Validators
        MaterialEditTextMassValidator.EmptyValidator emptyValidator =
                new MaterialEditTextMassValidator.EmptyValidator(
                        getString(R.string.formvalidations_empty));

        MaterialEditTextMassValidator.EmailValidator emailValidator =
                new MaterialEditTextMassValidator.EmailValidator(
                        getString(R.string.formvalidations_not_email));

        MaterialEditTextMassValidator.LengthValidator lengthValidator =
                new MaterialEditTextMassValidator.LengthValidator(
                        getString(R.string.formvalidations_length_min, 6), 6);

        // Obligatory fields
        mValidator.add(etPassword, emptyValidator);
        mValidator.add(etPassword, lengthValidator);
        setObligatoryHint(etPassword, R.string.password);

        RealmAppStatus appStatus = RealmAppStatus.getInstance();
        List<EndUserField> regFields = appStatus.getEndUserFields();

        if (regFields != null) {
            for (EndUserField field : regFields) {
                boolean isObligatory = field.isObligatory();

                // Gender, avatar and birthdate rows are only made visible and get no validator,
                // since their widgets always hold some value or are optional.
                switch (field.getKey()) {
                    case REG_FIELD_EMAIL:
                        etEmail.setVisibility(View.VISIBLE);

                        if (isObligatory) {
                            setObligatoryHint(etEmail, R.string.email);
                            mValidator.add(etEmail, emptyValidator);
                            mValidator.add(etEmail, emailValidator);
                        }

                        break;
                    case REG_FIELD_GENDER:
                        llGender.setVisibility(View.VISIBLE);
                        break;
                    case REG_FIELD_AVATAR:
                        llPhoto.setVisibility(View.VISIBLE);
                        break;
                    case REG_FIELD_NAME:
                        etFirstName.setVisibility(View.VISIBLE);
                        etLastName.setVisibility(View.VISIBLE);

                        if (isObligatory) {
                            setObligatoryHint(etFirstName, R.string.first_name);
                            setObligatoryHint(etLastName, R.string.last_name);
                            mValidator.add(etFirstName, emptyValidator);
                            mValidator.add(etLastName, emptyValidator);
                        }

                        break;
                    case REG_FIELD_PHONE:
                        llPhone.setVisibility(View.VISIBLE);

                        if (isObligatory) {
                            setObligatoryHint(etPhone, R.string.phone);
                            mValidator.add(etPhone, emptyValidator);
                        }

                        break;
                    case REG_FIELD_CONTACT_EMAIL:
                        etContactEmail.setVisibility(View.VISIBLE);

                        if (isObligatory) {
                            setObligatoryHint(etContactEmail, R.string.contact_email);
                            // For a required contact email only the format check is added, not the
                            // empty check.
                            mValidator.add(etContactEmail, emailValidator);
                        }

                        break;
                    case REG_FIELD_LOGIN:
                        etLogin.setVisibility(View.VISIBLE);

                        if (isObligatory) {
                            setObligatoryHint(etLogin, R.string.login);
                            mValidator.add(etLogin, emptyValidator);
                        }

                        break;
                    case REG_FIELD_BIRTHDATE:
                        llBirth.setVisibility(View.VISIBLE);
                        break;
                    case REG_FIELD_ZIP:
                        etZipCode.setVisibility(View.VISIBLE);

                        if (isObligatory) {
                            setObligatoryHint(etZipCode, R.string.zip_code);
                            mValidator.add(etZipCode, emptyValidator);
                        }

                        break;
                    case REG_FIELD_COUNTRY:
                        llCountry.setVisibility(View.VISIBLE);

                        // This check runs once, at setup and not on submit; it marks the spinner's
                        // selected view with an error only when no position is selected and that
                        // view exists.
                        if (isObligatory && spinnerCountry.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                            TextView errorText = (TextView) spinnerCountry.getSelectedView();
                            if (errorText != null) {
                                errorText.setError("Nothing selected");
                            }
                        }

                        break;
                    case REG_FIELD_CITY:
                        etCity.setVisibility(View.VISIBLE);

                        if (isObligatory) {
                            setObligatoryHint(etCity, R.string.city);
                            mValidator.add(etCity, emptyValidator);
                        }

                        break;
                    case REG_FIELD_ADDRESS:
                        etAddress.setVisibility(View.VISIBLE);

                        if (isObligatory) {
                            setObligatoryHint(etAddress, R.string.address);
                            mValidator.add(etAddress, emptyValidator);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Appends an asterisk to the label from the given resource, for example a "City" string
     * becomes "City *", and uses it for both the hint and the floating label.
     */
    private void setObligatoryHint(MaterialEditText editText, int stringId) {
        String title = getString(stringId) + " *";
        editText.setHint(title);
        editText.setFloatingLabelText(title);
    }

    /**
     * Starts from the current time and replaces only year, month and day, so the hour and minutes
     * of now remain; DatePicker months are zero-based, as Calendar expects. A picker at 1990, 4,
     * 15 gives 15 May 1990 at the current time of day.
     */
    public static long datePickerToDate(DatePicker datePicker) {
        final Calendar calendar = Calendar.getInstance(Locale.getDefault());

        calendar.set(Calendar.YEAR, datePicker.getYear());
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

        return calendar.getTimeInMillis();
    }

    private void initCountries() {
        // findAllAsync returns results that are empty until loading finishes; the change listener
        // added below reacts once they arrive.
        mCountriesResults = getRealm().where(Country.class).findAllAsync();
        mCountriesAdapter = new LoginCountriesSpinnerAdapter(getActivity(), mCountriesResults);
        spinnerCountry.setAdapter(mCountriesAdapter);
        // Removed again in onDestroy.
        mCountriesResults.addChangeListener(mCountriesChangeListener);
    }

    /**
     * Sets default phone code and country selection based on user's device
     */
    private void initCurrentPhoneCode() {
        // Uses the device's country ISO code, matched case-insensitively against the stored iso2
        // values, to preselect the dialing code and country.
        String currentCountryIso = PhoneCodeChooserFragment.getDeviceCountryIso(getActivity());

        if (!TextUtils.isEmpty(currentCountryIso)) {
            Country foundCountry = getRealm().where(Country.class)
                    .equalTo("iso2", currentCountryIso, Case.INSENSITIVE).findFirst();

            if (foundCountry != null) {
                mCurrentPhoneCode = foundCountry.getPhoneCode();

                // An empty phone code leaves the current label unchanged.
                if (!TextUtils.isEmpty(mCurrentPhoneCode)) {
                    tvPhoneCode.setText(mCurrentPhoneCode);
                }

                // Set country selection
                if (mCountriesAdapter != null) {
                    // Scans the adapter linearly and selects the first country with the same iso2
                    // code.
                    for (int i = 0; i < mCountriesAdapter.getCount(); i++) {
                        String iso = mCountriesAdapter.getItem(i).getIso2();

                        if (iso.equalsIgnoreCase(foundCountry.getIso2())) {
                            spinnerCountry.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_edit_text_add_avatar:
                if (mChooseImageHelper != null) {
                    mChooseImageHelper.selectImage();
                }
                break;
            case R.id.button_submit:

                // Privacy acceptance is checked before any field validation, so with the box
                // unticked only the policy error is shown.
                if (mIsPrivacyObligatory) {
                    if (chbPolicy.isChecked()) {
                        validateAndSend();
                    } else {
                        Toaster.showError(getActivity(), R.string.privacy_policy_is_not_accepted);
                    }
                } else {
                    validateAndSend();
                }

                break;
            case R.id.tvPhoneCode:
                showPhoneCodesChooser();
                break;
            case R.id.buttonForgotPassword:
                showForgotPasswordDialog();
                break;
        }
    }

    /**
     * Starts activity with phone code chooser fragment for result
     */
    private void showPhoneCodesChooser() {
        Fragment fragment = PhoneCodeChooserFragment.newInstance();
        Intent intent = GadgetActivity.getStartIntent(getActivity(), fragment.getClass().getName(), fragment.getArguments());
        // Request code 12 is the one onActivityResult matches to read the chosen code from the
        // "arg_phone_code" extra.
        startActivityForResult(intent, 12);
    }

    /**
     * Both validators always run, since the custom one is evaluated first and the main one is the
     * left side of the condition, so errors appear on every invalid field at once.
     */
    private void validateAndSend() {
        boolean isCustomValid = true;
        if (mCustomFieldsValidator != null) {
            isCustomValid = mCustomFieldsValidator.validate();
        }

        if (mValidator.validate() && isCustomValid) {
            // The end user gets the password plus only the fields the app status lists; unlisted
            // fields are not set even if they hold text.
            SignUpModel signUp = new SignUpModel();
            LoginUser loginUser = new LoginUser();

            signUp.setEndUser(loginUser);
            loginUser.setPassword(etPassword.getText().toString());

            RealmAppStatus appStatus = RealmAppStatus.getInstance();
            List<EndUserField> regFields = appStatus.getEndUserFields();

            if (regFields != null) {
                for (EndUserField field : regFields) {
                    switch (field.getKey()) {
                        case REG_FIELD_LOGIN:
                            loginUser.setLogin(etLogin.getText().toString());
                            break;
                        case REG_FIELD_EMAIL:
                            loginUser.setEmail(etEmail.getText().toString());
                            break;
                        case REG_FIELD_NAME:
                            loginUser.setFirstName(etFirstName.getText().toString());
                            loginUser.setLastName(etLastName.getText().toString());
                            break;
                        case REG_FIELD_AVATAR:
                            if (mAvatarPath != null) {
                                // The avatar is scaled and cropped to 512 by 512, compressed as
                                // JPEG at quality 90 and sent as Base64 text; if loading the
                                // bitmap fails, no image is sent.
                                Bitmap bitmap = BitmapUtils.resizeAndCrop(mAvatarPath, 512, 512);

                                if (bitmap != null) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                    loginUser.setProfileImage(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
                                }
                            }

                            break;
                        case REG_FIELD_PHONE:
                            // The phone value is the code followed by the typed number; for
                            // example "+1" and "5550100" give "+15550100", and with no code only
                            // the typed digits are sent.
                            String phoneCleaned = "";

                            if (!TextUtils.isEmpty(mCurrentPhoneCode)) {
                                phoneCleaned += mCurrentPhoneCode;
                            }

                            phoneCleaned += etPhone.getText().toString();
                            loginUser.setPhone(phoneCleaned);

                            break;
                        case REG_FIELD_CONTACT_EMAIL:
                            loginUser.setContactEmail(etContactEmail.getText().toString());
                            break;
                        case REG_FIELD_BIRTHDATE:
                            // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device
                            // locale is.
                            long dateMs = datePickerToDate(datePickerBirthdate);
                            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            String dateStr = dateFormatter.format(new Date(dateMs));
                            loginUser.setBirthdate(dateStr);
                            break;
                        case REG_FIELD_COUNTRY:
                            // The country id is set only when the selected position is valid and
                            // within the loaded results.
                            if (spinnerCountry.getSelectedItemPosition() != AdapterView.INVALID_POSITION &&
                                    spinnerCountry.getSelectedItemPosition() < mCountriesResults.size()) {
                                loginUser.setCountryId(mCountriesResults.get(spinnerCountry.getSelectedItemPosition()).getId());
                            }
                            break;
                        case REG_FIELD_CITY:
                            loginUser.setCity(etCity.getText().toString());
                            break;
                        case REG_FIELD_ZIP:
                            loginUser.setZip(etZipCode.getText().toString());
                            break;
                        case REG_FIELD_ADDRESS:
                            loginUser.setAddress(etAddress.getText().toString());
                            break;

                        case REG_FIELD_GENDER:
                            // Female is true only when the female button is checked; with no
                            // selection or male checked it is false.
                            loginUser.setFemale(rgGender.getCheckedRadioButtonId() == R.id.radio_button_female);
                            break;
                    }
                }
            }

            // Every custom field answer is sent under its field id, including empty text for
            // optional fields.
            if (mSortedMapCustomFields != null && !mSortedMapCustomFields.isEmpty()) {
                Map<Long, String> fieldsAnswers = new HashMap<>(mSortedMapCustomFields.size());

                for (Map.Entry<Long, EditText> entry : mSortedMapCustomFields.entrySet()) {
                    String text = entry.getValue().getText().toString();
                    Long id = entry.getKey();
                    fieldsAnswers.put(id, text);
                }

                loginUser.setCustomFields(fieldsAnswers);
            }

            // Reaching this point with a required policy means onClick already confirmed the
            // checkbox.
            if (mIsPrivacyObligatory) {
                loginUser.setPrivacyPolicyAccepted(true);
            }

            // Social model
            SocialModel socialModel = mBundle.getParcelable(SOCIAL_MODEL_KEY);

            if (socialModel != null) {
                List<SocialModel> socialModels = new ArrayList<>(1);
                socialModels.add(socialModel);
                loginUser.setSocialModelsList(socialModels);
            }

            String regId = DeviceRegister.getRegistrationId(getActivity());
            String androidId = AndroidIdDeviceParameter.generateAndroidId(getActivity());

            // Check registration id & android id existence before send
            if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(androidId)) {
                signUp.setAndroidDevice(new AndroidDevice(regId, androidId));
            }

            // When offline the method returns without a message and the form stays enabled.
            if (CheckInternetConnection.isConnected(getActivity())) {
                KeyboardUtil.hide(getView());
                signUp(signUp);
                progressBar.setVisibility(View.VISIBLE);
                // The button stays disabled until a failure callback enables it again, which keeps
                // the form from being sent twice.
                btnSubmit.setEnabled(false);
            }
        } else {
            Toaster.showError(getActivity(), R.string.please_fix_errors_and_try_again);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, and only while the fragment still has an activity.
        if (resultCode == Activity.RESULT_OK && getActivity() != null) {
            switch (requestCode) {
                case 12:
                    // An empty or missing code resets the label to the default code text, and
                    // mCurrentPhoneCode then adds nothing to the phone number.
                    mCurrentPhoneCode = data.getStringExtra("arg_phone_code");

                    if (!TextUtils.isEmpty(mCurrentPhoneCode)) {
                        tvPhoneCode.setText(mCurrentPhoneCode);
                    } else {
                        tvPhoneCode.setText(R.string.code);
                    }

                    break;
                case 111:
                case 112:
                    if (mChooseImageHelper != null) {
                        // A null result replaces any earlier avatar path with null while the shown
                        // image and button title stay as they were.
                        mAvatarPath = mChooseImageHelper.onActivityResult(requestCode, data);

                        if (mAvatarPath != null) {
                            Glider.show(getActivity(), new File(mAvatarPath), ivAvatar);
                            ivAvatar.setVisibility(View.VISIBLE);
                            changeButtonAvatarTitle();
                        }
                    }

                    break;
                // Any successful result with code 52 continues to the next screen.
                case 52:
                    moveToNextFragment();
                    break;
            }
        }
    }

    private void changeButtonAvatarTitle() {
        btnAvatar.setText(mAvatarPath == null ?
                getString(R.string.button_edit_text_add_avatar_title) :
                getString(R.string.button_edit_text_change_avatar_title));
    }

    /**
     * On success the flow continues in finishSignUp; on failure the progress bar is hidden, the
     * button is enabled again and the server error is shown.
     */
    private void signUp(SignUpModel signUpModel) {
        getSpiceManager().execute(new SignUpRequest(getActivity(), signUpModel), new BaseErrorRequestListener<RealmUser>(getActivity()) {
            @Override
            public void onRequestSuccess(RealmUser realmUser) {
                finishSignUp(realmUser);
            }

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                progressBar.setVisibility(View.INVISIBLE);
                btnSubmit.setEnabled(true);
                showError(errorResponse);
            }
        });
    }

    /**
     * After a success the submit button stays disabled; users needing SMS confirmation go to the
     * phone confirmation screen, the rest move on directly, and a null user leaves the screen as
     * it is after the toast.
     */
    private void finishSignUp(RealmUser realmUser) {
        FragmentActivity activity = getActivity();
        progressBar.setVisibility(View.INVISIBLE);
        Toaster.showShort(activity, getString(R.string.registration_is_successful));

        if (realmUser != null) {
            if (realmUser.isSmsConfirmation()) {
                PhoneConfirmFragment.startInActivityForResult(this);
            } else {
                moveToNextFragment();
            }
        }
    }

    private void showError(ErrorResponse errorResponse) {
        // A response carrying an error shows its own multiline message; otherwise a generic
        // fix-the-errors message is used.
        if (errorResponse != null && errorResponse.error != null) {
            errorResponse.showMultilineError(getActivity());
        } else {
            Toaster.showError(getActivity(), R.string.please_fix_errors_and_try_again);
        }
    }

    /**
     * Immediately pops the top back stack entry, then replaces the container with the fragment
     * named in the arguments, or with the gadget list when there are no arguments at all.
     * Arguments without a fragment name open nothing new, and an activity that implements
     * LoginListener is told about the login in every case.
     */
    private void moveToNextFragment() {
        FragmentActivity activity = getActivity();
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.popBackStackImmediate();

        if (mBundle != null) {
            Bundle bundle = mBundle.getBundle("bundle");
            String fragment = mBundle.getString("fragment");

            if (fragment != null) {
                fm.beginTransaction()
                        .replace(R.id.container,
                                Fragment.instantiate(activity, fragment, bundle))
                        .commit();
            }
        } else {
            fm.beginTransaction()
                    .replace(R.id.container, GadgetListFragment.newInstance())
                    .commit();
        }

        if (activity instanceof LoginFragment.LoginListener) {
            LoginFragment.LoginListener listener = (LoginFragment.LoginListener) activity;
            listener.onLoginSuccess();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed so the Realm results no longer call into a destroyed fragment.
        if (mCountriesResults != null) {
            mCountriesResults.removeChangeListener(mCountriesChangeListener);
        }

        super.onDestroy();
    }
}
