/*
 * Lets a signed-in user edit their profile and link or unlink a Facebook account. When the view is
 * built, the fragment starts a countries request and a profile request, then fills the form from
 * the locally stored user. That fill step populates the country spinner, uses the app status's
 * end-user field list to show fields and attach validators, and builds one input per custom field.
 * On submit, both validators run and a SignUpModel is built holding only the fields the app status
 * lists, and it is sent as an UpdateUserRequest. The Facebook button's link state comes from the
 * profile response and is flipped by the link and unlink listeners, which also re-enable the
 * button.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.LoginCountriesSpinnerAdapter;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.login.LoginUser;
import com.lannoren.appmakerstorenative.data.entity.login.SignUpModel;
import com.lannoren.appmakerstorenative.data.entity.login.SocialModel;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.CountriesListRequest;
import com.lannoren.appmakerstorenative.data.network.request.EndUserAuthLinkRequest;
import com.lannoren.appmakerstorenative.data.network.request.LoginShowProfileRequest;
import com.lannoren.appmakerstorenative.data.network.request.UpdateUserRequest;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.data.realm.EndUserField;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.managers.FacebookManager;
import com.lannoren.appmakerstorenative.utils.BitmapUtils;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.ChooseImageHelper;
import com.lannoren.appmakerstorenative.utils.CustomDatePicker;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.TagLog;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class LoginEditProfile extends BaseAppFragment implements View.OnClickListener {
    private MaterialEditText etLogin;
    private MaterialEditText etEmail;
    private MaterialEditText etFirstName;
    private MaterialEditText etLastName;
    private CustomDatePicker datePickerBirthdate;
    private MaterialEditText etAddress;
    private MaterialEditText etContactEmail;
    private MaterialEditText etPhone;
    private MaterialEditText etCity;
    private MaterialEditText etZip;

    private Spinner spinnerCountry;
    /**
     * Path returned by ChooseImageHelper for the picked image. It is wrapped in a File for the
     * preview and read by BitmapUtils when the avatar is encoded, and it stays null until an image
     * is chosen.
     */
    private String mImageUri;

    private LinearLayout llCountry;
    private LinearLayout llGender;
    private LinearLayout llBirthdate;
    private LinearLayout llPhoto;
    private LinearLayout llCustomFields;
    private Button btnFacebook;

    private ChooseImageHelper mChooseImageHelper;
    private List<Country> mCountriesList;
    /**
     * Custom-field inputs keyed by field id, so they iterate in ascending id order. On submit they
     * are copied into a HashMap, so the payload does not keep that order.
     */
    private TreeMap<Long, EditText> mSortedMapCustomFields;
    private ImageView ivAvatar;

    private Button btnAvatar;
    /**
     * Validator for the standard fields. It is created only in prepareValidationFormAndValidate,
     * and validateAndPost calls it without a null check, so that method must have run before
     * submit.
     */
    private MaterialEditTextMassValidator mValidator;
    /**
     * Validator for obligatory custom fields. It stays null when the app status has no custom
     * fields, which validateAndPost allows for.
     */
    private MaterialEditTextMassValidator mCustomFieldsValidator;
    private ProgressDialog progressDialog;
    /**
     * Country id of the stored user, used by initCountries to preselect the matching spinner row.
     */
    private long mUserCountry;
    private FacebookManager mFacebookManager;
    private List<SocialModel> mSocialModels;
    /**
     * Whether the server reports a Facebook link. connectFacebook reads it to choose between
     * linking and unlinking.
     */
    private boolean mIsFacebookLinked;

    private RadioGroup rgGender;

    public static LoginEditProfile newInstance() {
        LoginEditProfile fragment = new LoginEditProfile();
        return fragment;
    }

    public LoginEditProfile() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, because connectFacebook and onActivityResult both
        // use it.
        mFacebookManager = new FacebookManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The countries and profile requests below answer asynchronously through listeners that
        // use the views bound here. initFields then fills the form straight away from data already
        // stored locally.
        View rootView = inflater.inflate(R.layout.fragment_login_edit_profile, container, false);

        etLogin = (MaterialEditText) rootView.findViewById(R.id.edit_text_login);
        etEmail = (MaterialEditText) rootView.findViewById(R.id.edit_text_email);
        etFirstName = (MaterialEditText) rootView.findViewById(R.id.edit_text_first_name);
        etLastName = (MaterialEditText) rootView.findViewById(R.id.edit_text_last_name);
        btnAvatar = (Button) rootView.findViewById(R.id.button_edit_text_add_avatar);
        ivAvatar = (ImageView) rootView.findViewById(R.id.edit_profile_avatar_image);
        etPhone = (MaterialEditText) rootView.findViewById(R.id.edit_text_phone);
        spinnerCountry = (Spinner) rootView.findViewById(R.id.spinner_country);
        etCity = (MaterialEditText) rootView.findViewById(R.id.edit_text_city);
        etZip = (MaterialEditText) rootView.findViewById(R.id.edit_text_zip_code);
        etAddress = (MaterialEditText) rootView.findViewById(R.id.edit_text_address);
        rgGender = (RadioGroup) rootView.findViewById(R.id.radio_group_gender);
        etContactEmail = (MaterialEditText) rootView.findViewById(R.id.edit_text_contact_email);
        llCustomFields = (LinearLayout) rootView.findViewById(R.id.linear_layout_custom_fields);
        datePickerBirthdate = (CustomDatePicker) rootView.findViewById(R.id.date_picker_birthdate);

        llCountry = (LinearLayout) rootView.findViewById(R.id.linear_layout_country);
        llPhoto = (LinearLayout) rootView.findViewById(R.id.linear_layout_photo);
        llBirthdate = (LinearLayout) rootView.findViewById(R.id.linear_layout_birthdate);
        llGender = (LinearLayout) rootView.findViewById(R.id.linear_layout_gender);

        btnFacebook = (Button) rootView.findViewById(R.id.btnFacebook);

        Button buttonCancel = (Button) rootView.findViewById(R.id.button_cancel);
        Button buttonSubmit = (Button) rootView.findViewById(R.id.button_submit);
        getSpiceManager().execute(new CountriesListRequest(getActivity()), mCountriesRequestListener);
        getSpiceManager().execute(new LoginShowProfileRequest(getActivity()), mLoginUserRequestListener);

        buttonCancel.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
        btnAvatar.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);

        // The upper bound is the current time, so a future birthdate cannot be picked.
        datePickerBirthdate.setMaxDate(new Date().getTime());

        // The helper is given this fragment so that permission and activity results come back to
        // this fragment's callbacks, which forward them to the helper.
        mChooseImageHelper = new ChooseImageHelper(this);

        initFields();

        return rootView;
    }

    /**
     * Fills the form from the locally stored user and builds the country, validation and
     * custom-field parts. When no stored user exists, none of this runs and the fields keep their
     * layout defaults.
     */
    private void initFields() {
        RealmUser user = RealmUser.getUser();

        if (user != null) {
            mUserCountry = user.getCountryId();
            etLogin.setText(user.getLogin());
            etEmail.setText(user.getEmail());
            etFirstName.setText(user.getFirstName());
            etLastName.setText(user.getLastName());
            etPhone.setText(user.getPhone());
            etCity.setText(user.getCity());
            etZip.setText(user.getZip());
            etAddress.setText(user.getAddress());
            etContactEmail.setText(user.getContactEmail());

            if (user.getAvatar() != null) {
                // Passing false selects the change-avatar title, because an avatar already exists.
                setButtonAvatarName(false);
                Glider.show(getActivity(), user.getAvatar().getOriginal(), ivAvatar);
            }

            // A null gender leaves both radio buttons unchecked.
            if (user.isFemale() != null) {
                rgGender.check(user.isFemale() ? R.id.radio_button_female : R.id.radio_button_male);
            }

            // A birth value of 0 or below counts as unset and leaves the picker at its default
            // date. The value is in milliseconds and is split into year, 0-based month and day in
            // the default time zone, which matches what the picker expects.
            if (user.getBirth() > 0) {
                try {
                    long ms = user.getBirth();
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    calendar.setTimeInMillis(ms);

                    datePickerBirthdate.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                } catch (NumberFormatException ignored) {
                }
            }

            // Countries are set up before validation because the country_id check reads the
            // spinner's selected position.
            initCountries();
            prepareValidationFormAndValidate();
            initCustomFields();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that the helper can continue the image choice after the user answers a
        // permission prompt.
        mChooseImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Appends " (obligatory text)" to the hint and floating label. The contains check keeps it
     * from being added twice if this runs again. For example, with a resource text of "required",
     * "Phone" becomes "Phone (required)".
     */
    private void setObligatoryHint(MaterialEditText editText) {
        String obligatoryHint = " (" + getString(R.string.obligatory) + ")";
        CharSequence originalText = editText.getHint();
        if (originalText != null && !originalText.toString().contains(obligatoryHint)) {
            editText.setHint(originalText + obligatoryHint);
            editText.setFloatingLabelText(originalText + obligatoryHint);
        }
    }

    /**
     * For each key in the app status's end-user field list, this makes the matching view visible
     * and, for obligatory keys, adds validators and a marked hint. Keys that match no case are
     * skipped. Gender, avatar and birthdate only get made visible and never get a validator.
     */
    private void prepareValidationFormAndValidate() {
        mValidator = new MaterialEditTextMassValidator();

        MaterialEditTextMassValidator.EmptyValidator emptyValidator =
                new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));
        MaterialEditTextMassValidator.EmailValidator emailValidator =
                new MaterialEditTextMassValidator.EmailValidator(getString(R.string.formvalidations_not_email));

        RealmAppStatus status = RealmAppStatus.getInstance();

        List<EndUserField> endUserFields = status.getEndUserFields();
        if (endUserFields != null) {
            for (EndUserField endUserField : endUserFields) {
                String field = endUserField.getKey();
                boolean isObligatory = endUserField.isObligatory();
                switch (field) {
                    case "email":
                        if (isObligatory) {
                            mValidator.add(etEmail, emptyValidator);
                            // An obligatory email gets both checks: it must not be empty and it
                            // must look like an email.
                            mValidator.add(etEmail, emailValidator);
                            setObligatoryHint(etEmail);
                        }
                        etEmail.setVisibility(View.VISIBLE);
                        break;
                    case "gender":
                        llGender.setVisibility(View.VISIBLE);
                        break;
                    case "avatar":
                        llPhoto.setVisibility(View.VISIBLE);
                        break;
                    case "name":
                        etFirstName.setVisibility(View.VISIBLE);
                        etLastName.setVisibility(View.VISIBLE);
                        if (isObligatory) {
                            setObligatoryHint(etFirstName);
                            setObligatoryHint(etLastName);
                            mValidator.add(etFirstName, emptyValidator);
                            mValidator.add(etLastName, emptyValidator);
                        }
                        break;
                    case "phone":
                        etPhone.setVisibility(View.VISIBLE);
                        if (isObligatory) {
                            setObligatoryHint(etPhone);
                            mValidator.add(etPhone, emptyValidator);
                        }
                        break;
                    case "contact_email":
                        etContactEmail.setVisibility(View.VISIBLE);
                        if (isObligatory) {
                            setObligatoryHint(etContactEmail);
                            // Unlike email, an obligatory contact email gets only the format
                            // check.
                            mValidator.add(etContactEmail, emailValidator);
                        }
                        break;
                    case "login":
                        etLogin.setVisibility(View.VISIBLE);
                        if (isObligatory) {
                            setObligatoryHint(etLogin);
                            mValidator.add(etLogin, emptyValidator);
                        }
                        break;
                    case "birthdate":
                        llBirthdate.setVisibility(View.VISIBLE);
                        break;
                    case "zip":
                        etZip.setVisibility(View.VISIBLE);
                        if (isObligatory) {
                            setObligatoryHint(etZip);
                            mValidator.add(etZip, emptyValidator);
                        }
                        break;
                    case "country_id":
                        llCountry.setVisibility(View.VISIBLE);
                        // Country gets no validator. If nothing is selected, an error is only
                        // shown on the spinner's selected view, and it is skipped when that view
                        // is null.
                        if (isObligatory && spinnerCountry.getSelectedItemPosition() == Spinner.INVALID_POSITION) {
                            TextView textViewCountry = (TextView) spinnerCountry.getSelectedView();
                            if (textViewCountry != null) {
                                textViewCountry.setError("Nothing selected");
                            }
                        }
                        break;
                    case "city":
                        etCity.setVisibility(View.VISIBLE);
                        if (isObligatory) {
                            setObligatoryHint(etCity);
                            mValidator.add(etCity, emptyValidator);
                        }
                        break;
                    case "address":
                        etAddress.setVisibility(View.VISIBLE);
                        if (isObligatory) {
                            setObligatoryHint(etAddress);
                            mValidator.add(etAddress, emptyValidator);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Loads every stored Country into the spinner and selects the first one whose id equals
     * mUserCountry. If none matches, the spinner keeps the adapter's default selection. This runs
     * again when the countries request succeeds.
     */
    private void initCountries() {
        mCountriesList = getRealm().where(Country.class).findAll();

        spinnerCountry.setAdapter(new LoginCountriesSpinnerAdapter(getActivity(), mCountriesList));

        for (int i = 0; i < mCountriesList.size(); i++) {
            Country country = mCountriesList.get(i);
            if (country.getId() == mUserCountry) {
                spinnerCountry.setSelection(i);
                break;
            }
        }
    }

    /**
     * Builds one input per custom field from the app status. Each input gets a hint, with the
     * obligatory suffix when needed, and is prefilled from the stored user's custom field with the
     * same id.
     */
    private void initCustomFields() {
        RealmUser user = RealmUser.getUser();

        final RealmAppStatus status = RealmAppStatus.getInstance();
        // A null status or a null or empty custom-field list hides the whole section, and
        // mSortedMapCustomFields stays null.
        if (status == null || status.getCustomFields() == null || status.getCustomFields().isEmpty()) {
            llCustomFields.setVisibility(View.GONE);
        } else {
            llCustomFields.setVisibility(View.VISIBLE);
            // Clearing the container first keeps a second call from adding duplicate inputs.
            llCustomFields.removeAllViews();

            mSortedMapCustomFields = new TreeMap<>();
            mCustomFieldsValidator = new MaterialEditTextMassValidator();

            MaterialEditTextMassValidator.EmptyValidator emptyValidator =
                    new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));

            List<EndUserCustomField> customFields = status.getCustomFields();
            for (EndUserCustomField customField : customFields) {
                MaterialEditText editText = (MaterialEditText) getActivity().getLayoutInflater().inflate(R.layout.fragment_login_sign_up_edit_custom_field, llCustomFields, false);

                String hint = customField.getTitle();
                long id = customField.getId();
                boolean isObligatory = customField.isObligatory();
                if (isObligatory) {
                    hint = hint + " (" + getString(R.string.obligatory) + ")";
                }
                editText.setHint(hint);
                editText.setFloatingLabelText(hint);
                editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);

                String value = null;
                if (user != null) {
                    // Linear search by id. If the user has no value for this field, value stays
                    // null and the input starts empty.
                    for (EndUserCustomField customFieldValue : user.getCustomFields()) {
                        if (customFieldValue.getId() == id) {
                            value = customFieldValue.getValue();
                            break;
                        }
                    }
                }
                editText.setText(value);
                mSortedMapCustomFields.put(id, editText);

                if (isObligatory) {
                    mCustomFieldsValidator.add(editText, emptyValidator);
                }

                llCustomFields.addView(editText);
            }
        }
    }

    /**
     * true shows the add-avatar title and false shows the change-avatar title.
     */
    private void setButtonAvatarName(boolean avatar) {
        btnAvatar.setText(avatar ? getString(R.string.button_edit_text_add_avatar_title) : getString(R.string.button_edit_text_change_avatar_title));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                validateAndPost();
                break;
            case R.id.button_cancel:
                getActivity().onBackPressed();
                break;
            case R.id.button_edit_text_add_avatar:
                if (mChooseImageHelper != null) {
                    mChooseImageHelper.selectImage();
                }
                break;
            case R.id.btnFacebook:
                connectFacebook();
                break;
        }
    }

    /**
     * The button is disabled at once so a second tap cannot send a second request. It is enabled
     * again by setFacebookBtnText or by a failure listener.
     */
    private void connectFacebook() {
        btnFacebook.setEnabled(false);
        if (mIsFacebookLinked) {
            // Unlinking sends only the provider name, with a null user id and token, and the false
            // flag.
            SocialModel socialModel = new SocialModel("facebook", null, null);
            getSpiceManager().execute(new EndUserAuthLinkRequest(getActivity(), socialModel, false), unlinkFacebookRequestListener);
        } else {
            // Linking waits for a Facebook access token. When the current token becomes non-null,
            // its user id and token go to the server with the true flag. Tracking then stops so
            // that later token changes do not send another request. A null token, such as after a
            // logout, sends nothing.
            mFacebookManager.startTracking(this, new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                    if (currentAccessToken != null) {
                        SocialModel socialModel = new SocialModel("facebook", currentAccessToken.getUserId(), currentAccessToken.getToken());
                        getSpiceManager().execute(new EndUserAuthLinkRequest(getActivity(), socialModel, true), linkFacebookRequestListener);
                        stopTracking();
                    }
                }
            });
        }
    }

    /**
     * Validates both field sets and then sends the profile. Only keys listed in the app status are
     * copied into the LoginUser, so unlisted fields are not sent.
     */
    private void validateAndPost() {
        boolean isValid = true;

        // The custom fields are checked on their own first, so their errors show even when the
        // standard fields also fail.
        if (mCustomFieldsValidator != null) {
            if (!mCustomFieldsValidator.validate()) {
                isValid = false;
            }
        }

        // mValidator.validate() is the left operand, so it always runs and marks its fields, even
        // when the custom fields already failed.
        if (mValidator.validate() && isValid) {
            SignUpModel signUpModel = new SignUpModel();
            LoginUser loginUser = new LoginUser();
            signUpModel.setEndUser(loginUser);

            RealmAppStatus status = RealmAppStatus.getInstance();

            List<EndUserField> endUserFields = status.getEndUserFields();
            if (endUserFields != null) {
                for (EndUserField endUserField : endUserFields) {
                    switch (endUserField.getKey()) {
                        case "login":
                            loginUser.setLogin(etLogin.getText().toString());
                            break;
                        case "email":
                            loginUser.setEmail(etEmail.getText().toString());
                            break;
                        case "name":
                            loginUser.setFirstName(etFirstName.getText().toString());
                            loginUser.setLastName(etLastName.getText().toString());
                            break;
                        case "phone":
                            loginUser.setPhone(etPhone.getText().toString());
                            break;
                        case "contact_email":
                            loginUser.setContactEmail(etContactEmail.getText().toString());
                            break;
                        case "avatar": {
                            if (mImageUri != null) {
                                // The chosen image is resized and cropped to 512 by 512,
                                // compressed as JPEG at quality 90 and Base64-encoded with DEFAULT
                                // flags, which wrap the output in lines. If no image was chosen or
                                // decoding gives null, no profile image is sent.
                                Bitmap bitmap = BitmapUtils.resizeAndCrop(mImageUri, 512, 512);
                                if (bitmap != null) {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                    String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                                    loginUser.setProfileImage(encodedImage);
                                }
                            }

                            break;
                        }
                        case "gender":
                            // Any state other than the female button, including no selection,
                            // sends false.
                            loginUser.setFemale(rgGender.getCheckedRadioButtonId() == R.id.radio_button_female);
                            break;
                        case "birthdate":
                            // datePickerToDate from the sign-up fragment turns the picker's day
                            // into milliseconds, which are then formatted below.
                            long dateMs = LoginSignUpFragment.datePickerToDate(datePickerBirthdate);
                            // The birthdate is sent as a day string with Latin digits, for
                            // example 7 March 1990 becomes "1990-03-07".
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            String dateString = sdf.format(new Date(dateMs));
                            loginUser.setBirthdate(dateString);
                            break;
                        case "address":
                            loginUser.setAddress(etAddress.getText().toString());
                            break;
                        case "city":
                            loginUser.setCity(etCity.getText().toString());
                            break;
                        case "zip":
                            loginUser.setZip(etZip.getText().toString());
                            break;
                        case "country_id":
                            int countryPosition = spinnerCountry.getSelectedItemPosition();
                            // With no selection, no country id is set on the user.
                            Country countryResponse = countryPosition == Spinner.INVALID_POSITION
                                    ? null : mCountriesList.get(countryPosition);
                            if (countryResponse != null) {
                                loginUser.setCountryId(countryResponse.getId());
                            }
                            break;
                    }
                }
            }

            // Every custom field is sent, including empty ones, as an empty string.
            if (mSortedMapCustomFields != null && !mSortedMapCustomFields.isEmpty()) {
                Map<Long, String> customFields = new HashMap<>(mSortedMapCustomFields.size());
                for (Map.Entry<Long, EditText> entry : mSortedMapCustomFields.entrySet()) {
                    String value = entry.getValue().getText().toString();
                    Long fieldId = entry.getKey();
                    customFields.put(fieldId, value);
                }
                loginUser.setCustomFields(customFields);
            }

            // When offline, the method returns without sending anything or showing the dialog.
            if (CheckInternetConnection.isConnected(getActivity())) {
                KeyboardUtil.hide(getView());

                updateUser(signUpModel);

                // Only shown while a request is running; it is dismissed by the request listener
                progressDialog = new ProgressDialog(getActivity());

                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
                progressDialog.setContentView(R.layout.progressdialog);
            }
        } else {
            // Reached when either validator failed.
            Toaster.showError(getActivity(), R.string.please_fix_errors_and_try_again);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook manager gets every result first so the Facebook login flow can finish. The
        // image helper then reads the same result.
        mFacebookManager.deliverActivityResult(requestCode, resultCode, data);
        if (mChooseImageHelper != null && getActivity() != null) {
            // A non-null path shows the picked image as a preview and switches the button to the
            // change-avatar title.
            mImageUri = mChooseImageHelper.onActivityResult(requestCode, data);
            TagLog.d(this, "Chosen image url " + mImageUri);
            if (mImageUri != null) {
                Glider.show(getActivity(), new File(mImageUri), ivAvatar);
                setButtonAvatarName(false);
            }
        }
    }

    /**
     * Sends the edited profile. On success it dismisses the progress dialog, shows a confirmation
     * and leaves the screen. On failure it shows the error and dismisses the dialog only while the
     * fragment is still attached.
     */
    private void updateUser(SignUpModel signUpModel) {
        getSpiceManager().execute(new UpdateUserRequest(getActivity(), signUpModel), new BaseErrorRequestListener<RealmUser>(getActivity()) {
            @Override
            public void onRequestSuccess(RealmUser loginUser) {
                if (progressDialog != null) progressDialog.dismiss();
                Toaster.showShort(getActivity(), getString(R.string.profile_updated));
                getActivity().onBackPressed();
            }

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                showError(errorResponse);
                if (isAdded() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the server's own multiline message when the response carries an error. Otherwise it
     * shows the generic fix-errors message.
     */
    private void showError(ErrorResponse errorResponse) {
        if (errorResponse != null && errorResponse.error != null) {
            errorResponse.showMultilineError(getActivity());
        } else {
            Toaster.showError(getActivity(), getString(R.string.please_fix_errors_and_try_again));
        }
    }

    /**
     * Profile response. It is used only for the Facebook button and link state, since the form
     * itself is filled from local data. On failure the button keeps its layout state.
     */
    private RequestListener<RealmUser> mLoginUserRequestListener = new RequestListener<RealmUser>() {
        @Override
        public void onRequestFailure(SpiceException e) {
        }

        @Override
        public void onRequestSuccess(RealmUser loginUser) {
            // The isAdded check skips the update if the response arrives after the fragment has
            // left its activity.
            if (isAdded()) {
                // The button is shown only when FacebookManager reports an active app id.
                if (mFacebookManager.hasActiveAppId()) {
                    btnFacebook.setVisibility(View.VISIBLE);
                }

                mSocialModels = loginUser.getSocialModelsList();
                mIsFacebookLinked = isSocialModelLinked("facebook");

                setFacebookBtnText();
            }
        }
    };

    /**
     * Rebuilds the spinner when the countries request succeeds. Failures are ignored, and the
     * spinner keeps whatever initCountries loaded earlier.
     */
    private RequestListener<Country.CountryList> mCountriesRequestListener = new RequestListener<Country.CountryList>() {
        @Override
        public void onRequestFailure(SpiceException e) {
        }

        @Override
        public void onRequestSuccess(Country.CountryList countries) {
            if (isAdded()) {
                initCountries();
            }
        }
    };

    /**
     * On success the state becomes linked and setFacebookBtnText re-enables the button. On failure
     * the button is only re-enabled and its text stays the same.
     */
    private RequestListener<SocialModel> linkFacebookRequestListener = new RequestListener<SocialModel>() {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            btnFacebook.setEnabled(true);
        }

        @Override
        public void onRequestSuccess(SocialModel socialModel) {
            mIsFacebookLinked = true;
            setFacebookBtnText();
        }
    };

    private RequestListener<SocialModel> unlinkFacebookRequestListener = new RequestListener<SocialModel>() {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            btnFacebook.setEnabled(true);
        }

        @Override
        public void onRequestSuccess(SocialModel socialModel) {
            // Besides clearing the link on the server, the local Facebook session is logged out,
            // so a later link attempt has to get a new token.
            FacebookManager.logout(getActivity());
            mIsFacebookLinked = false;
            setFacebookBtnText();
        }
    };

    /**
     * Returns true if any stored social model's provider exactly equals the given name. A null
     * list gives false.
     */
    private boolean isSocialModelLinked(String provider) {
        if (mSocialModels != null) {
            for (SocialModel socialModel : mSocialModels) {
                if (socialModel.provider.equals(provider)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets the button to disconnect when linked and to connect otherwise. It always re-enables the
     * button, which ends the lock set in connectFacebook.
     */
    private void setFacebookBtnText() {
        String btnFacebookText = mIsFacebookLinked ? getString(R.string.facebook_disconnect_account) :
                getString(R.string.facebook_connect_account);
        btnFacebook.setEnabled(true);

        btnFacebook.setText(btnFacebookText);
    }
}
