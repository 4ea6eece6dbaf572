/*
 * Sign-in form that accepts either a login or e-mail, or a phone number prefixed with a country
 * dialing code, and hands the credentials to the parent LoginFragment. The login mode comes from
 * which end-user field keys exist in Realm, and the toggle button appears only when both "email"
 * and "phone" exist. The dialing code defaults to the device country once the asynchronous country
 * query delivers, and the chooser activity can replace it through request code 12. Both fields
 * must be non-empty before a LoginModel and the remember-me flag are passed to the parent's
 * loginStart. The country listener is registered in onCreateView and removed in onDestroy.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.login.LoginModel;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.data.realm.EndUserField;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.utils.CustomAppVerifier;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.Case;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class LoginSignInFragment extends BaseAppFragment implements View.OnClickListener {

    /**
     * Argument keys under which newInstance stores the target fragment name and its nested bundle.
     */
    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";

    private CheckBox chbRememberMe;
    private Button btnLogin;
    private MaterialEditText etLogin;
    private MaterialEditText etPassword;
    private MaterialEditTextMassValidator mFormValidator;
    private TextView tvPhoneCode;
    private String mCurrentPhoneCode;
    private RealmResults<Country> mCountriesResults;
    /**
     * Re-derives the default dialing code each time the country results change, including when the
     * asynchronous query first completes.
     */
    private RealmChangeListener<RealmResults<Country>> mCountriesChangeListener = element -> initCurrentPhoneCode();
    /**
     * True while the form is in phone mode; set from the presence of a "phone" field and flipped
     * by the toggle button.
     */
    private boolean mIsPhoneLogin;
    private Button btnLoginType;

    public interface LoginListener {
        void onLoginSuccess();
    }

    public static LoginSignInFragment newInstance(String fragmentName, Bundle fragmentBundle) {
        Bundle bundle = new Bundle();
        bundle.putBundle(BUNDLE, fragmentBundle);
        bundle.putString(FRAGMENT, fragmentName);
        LoginSignInFragment fragment = new LoginSignInFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_sign_in, container, false);

        etLogin = (MaterialEditText) view.findViewById(R.id.editTextLogin);
        etPassword = (MaterialEditText) view.findViewById(R.id.editTextPassword);
        chbRememberMe = (CheckBox) view.findViewById(R.id.checkBox);
        btnLogin = (Button) view.findViewById(R.id.buttonLogin);
        btnLoginType = (Button) view.findViewById(R.id.btnLoginType);
        tvPhoneCode = (TextView) view.findViewById(R.id.tvPhoneCode);

        RealmAppStatus realmAppStatus = RealmAppStatus.getInstance();

        // The request-registration button is revealed only when registration is closed and
        // protection is on.
        if (!realmAppStatus.getCanRegister() && realmAppStatus.isProtection()) {
            Button btnRequestRegistration = (Button) view.findViewById(R.id.btnRequestRegistration);
            btnRequestRegistration.setVisibility(View.VISIBLE);
            btnRequestRegistration.setOnClickListener(this);
        }

        view.findViewById(R.id.buttonForgotPassword).setOnClickListener(this);

        mFormValidator = new MaterialEditTextMassValidator();
        // One empty-field validator instance checks both the login and password inputs.
        MaterialEditTextMassValidator.EmptyValidator emptyValidator = new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));
        mFormValidator.add(etLogin, emptyValidator);
        mFormValidator.add(etPassword, emptyValidator);

        btnLogin.setOnClickListener(this);
        btnLoginType.setOnClickListener(this);
        tvPhoneCode.setOnClickListener(this);

        initCountries();

        checkAvailableLoginTypes();

        if (!CustomAppVerifier.Companion.isWeGou()) {
            chbRememberMe.setVisibility(View.VISIBLE);
        }

        // Pressing Done on the password keyboard submits the form just like the login button;
        // returning true consumes the action.
        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
                return true;
            }
            return false;
        });

        return view;
    }

    private void checkAvailableLoginTypes() {
        boolean hasEmail = getRealm().where(EndUserField.class)
                .equalTo("key", "email").count() > 0;
        mIsPhoneLogin = getRealm().where(EndUserField.class)
                .equalTo("key", "phone").count() > 0;

        // With only "email", the form stays in e-mail mode; with only "phone", it is locked in
        // phone mode; with both, it starts in phone mode and the toggle is shown.
        if (!hasEmail || !mIsPhoneLogin) {
            btnLoginType.setVisibility(View.GONE);
        }

        initLoginType();
    }

    private void initCurrentPhoneCode() {
        // The device's ISO country code is matched case-insensitively, so a device value "gb"
        // finds a country stored as "GB".
        String countryIso2 = PhoneCodeChooserFragment.getDeviceCountryIso(getActivity());

        if (!TextUtils.isEmpty(countryIso2)) {
            Country country = getRealm().where(Country.class).
                    equalTo("iso2", countryIso2, Case.INSENSITIVE).findFirst();

            if (country != null) {
                mCurrentPhoneCode = country.getPhoneCode();

                // An empty code on the matched country is still stored, but the label keeps its
                // current text and the login prefix adds nothing.
                if (!TextUtils.isEmpty(mCurrentPhoneCode)) {
                    tvPhoneCode.setText(mCurrentPhoneCode);
                }
            }
        }
    }

    private void initCountries() {
        // findAllAsync returns results that are empty until loading finishes, which is why the
        // default code is set from the change listener and not here.
        mCountriesResults = getRealm().where(Country.class).findAllAsync();
        mCountriesResults.addChangeListener(mCountriesChangeListener);
    }

    private void showForgotPasswordDialog() {
        if (getParentFragment() instanceof LoginFragment) {
            ((LoginFragment) getParentFragment()).showForgotPasswordDialog();
        }
    }

    private void login() {
        if (mFormValidator.validate()) {
            KeyboardUtil.hide(getView());
            // In phone mode a known dialing code is prefixed to the typed number, so code "44" and
            // input "7700900" give the login "447700900".
            String login = "";

            if (mIsPhoneLogin && mCurrentPhoneCode != null) {
                login += mCurrentPhoneCode;
            }
            login += etLogin.getText().toString();

            String password = etPassword.getText().toString();
            LoginModel loginModel = new LoginModel(login, password);

            // If the parent is not a LoginFragment the validated credentials are not passed on.
            if (getParentFragment() instanceof LoginFragment) {
                ((LoginFragment) getParentFragment()).
                        loginStart(loginModel, chbRememberMe.isChecked());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLoginType:
                toggleLoginType();
                break;
            case R.id.tvPhoneCode:
                showPhoneCodesChooser();
                break;
            case R.id.buttonForgotPassword:
                showForgotPasswordDialog();
                break;
            case R.id.buttonLogin:
                login();
                break;
            case R.id.btnRequestRegistration:
                requestAccessToApp();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result is handled; request code 12 matches the one used by
        // showPhoneCodesChooser.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    mCurrentPhoneCode = data.getStringExtra("arg_phone_code");

                    if (!TextUtils.isEmpty(mCurrentPhoneCode)) {
                        tvPhoneCode.setText(mCurrentPhoneCode);
                    } else {
                        // An empty returned code clears the stored prefix and shows the
                        // placeholder label instead.
                        tvPhoneCode.setText(R.string.code);
                    }
                    break;
            }
        }
    }

    private void showPhoneCodesChooser() {
        Fragment fragment = PhoneCodeChooserFragment.newInstance();
        // The chooser fragment is hosted in GadgetActivity by class name and arguments, so its
        // result arrives through onActivityResult.
        Intent intent = GadgetActivity.getStartIntent(getActivity(),
                fragment.getClass().getName(), fragment.getArguments());
        startActivityForResult(intent, 12);
    }

    private void toggleLoginType() {
        mIsPhoneLogin = !mIsPhoneLogin;
        initLoginType();
    }

    private void initLoginType() {
        tvPhoneCode.setVisibility(mIsPhoneLogin ? View.VISIBLE : View.GONE);
        // Typed text is cleared on every mode switch so a phone number is never submitted as an
        // e-mail login and vice versa.
        etLogin.setText(null);
        etLogin.setInputType(mIsPhoneLogin ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etLogin.setHint(mIsPhoneLogin ? R.string.phone : R.string.login);
        btnLoginType.setText(mIsPhoneLogin ? R.string.login_with_emal_name : R.string.login_with_phone_number);
    }

    private void requestAccessToApp() {
        new LoginRequestAccessFragment().show(getFragmentManager(), LoginRequestAccessFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Null-checked because onCreateView, which creates the results, may never have run.
        if(mCountriesResults != null){
            mCountriesResults.removeChangeListener(mCountriesChangeListener);
        }

        super.onDestroy();
    }
}
