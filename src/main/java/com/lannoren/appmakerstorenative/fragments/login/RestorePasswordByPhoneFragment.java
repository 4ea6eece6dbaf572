/*
 * A two-step form. The first step is a country-code label, a phone field and a send-code button.
 * The second step is a block with the code, a new password and a reset button, and it stays hidden
 * until a code has been sent. The country code starts from the device's country as looked up in
 * Realm, and PhoneCodeChooserFragment can change it, its answer arriving in onActivityResult.
 * sendCode joins the code and the number, asks for an SMS, and on success records the number in
 * mPhone and reveals the second step; resetPassword then sends the code, the new password and
 * mPhone. Each validator guards only its own step, and setBusy disables both buttons while any
 * request runs.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.BaseGadgetActivity;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.ForgotPasswordRequest;
import com.lannoren.appmakerstorenative.data.network.request.ResetPasswordRequest;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.Case;

/**
 * Password recovery by SMS in two steps: the phone number gets a code, then the code and a new
 * password set the password. It runs alone in a GadgetActivity and finishes with RESULT_OK,
 * handing back the phone and the new password (EXTRA_PHONE, EXTRA_PASSWORD) so the caller can
 * sign in with them.
 */
public class RestorePasswordByPhoneFragment extends BaseAppFragment implements View.OnClickListener {

    /**
     * These extras hold the full phone number with its country code and the password exactly as
     * typed.
     */
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_PASSWORD = "extra_password";

    /**
     * Request code of the phone code chooser started from here.
     */
    private static final int REQUEST_PHONE_CODE = 12;
    /**
     * The minimum length of the new password, used both by the check and by its error message.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private TextView tvPhoneCode;
    private MaterialEditText etPhone;
    private View llNewPassword;
    private MaterialEditText etCode;
    private MaterialEditText etNewPassword;
    private Button btnSendCode;
    private Button btnResetPassword;

    private MaterialEditTextMassValidator mPhoneValidator;
    private MaterialEditTextMassValidator mResetValidator;
    /**
     * The selected country code, such as "+44". It is null until a default is found or a choice is
     * made, and the chooser can also return null.
     */
    private String mCurrentPhoneCode;
    /**
     * The full number the last code went to; the reset is made for this number even if the field
     * was changed since.
     */
    private String mPhone;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(BaseGadgetActivity.NOT_SHOW_MENU_EXTRA, true);
        RestorePasswordByPhoneFragment fragment = new RestorePasswordByPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restore_password_by_phone, container, false);
        tvPhoneCode = (TextView) view.findViewById(R.id.tvPhoneCode);
        etPhone = (MaterialEditText) view.findViewById(R.id.edit_text_phone);
        btnSendCode = (Button) view.findViewById(R.id.btnSendCode);
        llNewPassword = view.findViewById(R.id.llNewPassword);
        etCode = (MaterialEditText) view.findViewById(R.id.edit_text_code);
        etNewPassword = (MaterialEditText) view.findViewById(R.id.edit_text_new_password);
        btnResetPassword = (Button) view.findViewById(R.id.btnResetPassword);

        tvPhoneCode.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        btnResetPassword.setOnClickListener(this);

        // One EmptyValidator instance serves all three fields.
        MaterialEditTextMassValidator.EmptyValidator emptyValidator =
                new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));
        mPhoneValidator = new MaterialEditTextMassValidator();
        mPhoneValidator.add(etPhone, emptyValidator);
        mResetValidator = new MaterialEditTextMassValidator();
        mResetValidator.add(etCode, emptyValidator);
        // The code only has to be non-empty, while the new password must be non-empty and at least
        // MIN_PASSWORD_LENGTH characters long: 5 characters fail and 6 pass.
        mResetValidator.add(etNewPassword, emptyValidator, new MaterialEditTextMassValidator.LengthValidator(
                getString(R.string.formvalidations_length_min, MIN_PASSWORD_LENGTH), MIN_PASSWORD_LENGTH));

        // The second step shows once a code has been sent.
        llNewPassword.setVisibility(mPhone != null ? View.VISIBLE : View.GONE);
        // This runs after the views are found because it writes to tvPhoneCode.
        initCurrentPhoneCode();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), getString(R.string.restore_password_title));
    }

    /**
     * The code of the device's country is the default, as on the sign-in form.
     */
    private void initCurrentPhoneCode() {
        String countryIso = PhoneCodeChooserFragment.getDeviceCountryIso(getActivity());
        // The device lookup applies only while no code is set. A code that was chosen, or found
        // earlier, is kept when this runs again after the chooser returns or when the view is
        // recreated.
        if (mCurrentPhoneCode == null && !TextUtils.isEmpty(countryIso)) {
            Country country = getRealm().where(Country.class)
                    .equalTo(Country.FIELD_ISO2, countryIso, Case.INSENSITIVE).findFirst();
            if (country != null) {
                mCurrentPhoneCode = country.getPhoneCode();
            }
        }
        // Without a code the label shows a hint instead. The label stays tappable either way, so
        // the user can still pick a code.
        if (!TextUtils.isEmpty(mCurrentPhoneCode)) {
            tvPhoneCode.setText(mCurrentPhoneCode);
        } else {
            tvPhoneCode.setText(R.string.restore_password_code_hint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPhoneCode:
                Fragment fragment = PhoneCodeChooserFragment.newInstance();
                // The chooser runs in its own GadgetActivity with its own arguments, so its menu
                // is hidden there too. Its answer returns here with REQUEST_PHONE_CODE.
                Intent intent = GadgetActivity.getStartIntent(getActivity(),
                        fragment.getClass().getName(), fragment.getArguments());
                startActivityForResult(intent, REQUEST_PHONE_CODE);
                break;
            case R.id.btnSendCode:
                if (mPhoneValidator.validate()) {
                    sendCode();
                }
                break;
            case R.id.btnResetPassword:
                if (mResetValidator.validate()) {
                    resetPassword();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or missing data leaves the current code unchanged.
        if (requestCode == REQUEST_PHONE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // If the chooser returns null, initCurrentPhoneCode finds the code unset and falls
            // back to the device country again.
            mCurrentPhoneCode = data.getStringExtra(PhoneCodeChooserFragment.ARG_PHONE_CODE);
            initCurrentPhoneCode();
        }
    }

    /**
     * The code is put straight before the number, as on the sign-in form: "+44" and "7700" make
     * "+447700".
     */
    private String getFullPhone() {
        // Without a code the number is sent as typed, so "7700" stays "7700".
        String phone = "";
        if (!TextUtils.isEmpty(mCurrentPhoneCode)) {
            phone += mCurrentPhoneCode;
        }
        return phone + etPhone.getText().toString().trim();
    }

    private void sendCode() {
        // The number is fixed before the call, so edits made while it runs cannot change what is
        // later stored in mPhone.
        final String phone = getFullPhone();
        KeyboardUtil.hide(etPhone);
        setBusy(true);
        ForgotPasswordRequest request = new ForgotPasswordRequest(getActivity(), ForgotPasswordRequest.TYPE_PHONE, phone);
        getSpiceManager().execute(request, new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                setBusy(false);
            }

            @Override
            public void onRequestSuccess(Void result) {
                super.onRequestSuccess(result);
                // mPhone is recorded only on success, so a failed send leaves the previous number,
                // or null, in place.
                mPhone = phone;
                Toaster.showShort(getActivity(), R.string.restore_password_code_sent);
                if (isAdded()) {
                    llNewPassword.setVisibility(View.VISIBLE);
                    etCode.requestFocus();
                }
            }
        });
    }

    private void resetPassword() {
        // The password is taken as typed, without trimming, while the code is trimmed before
        // sending.
        final String password = etNewPassword.getText().toString();
        // Copied into a final local so that the listener below hands back exactly the number the
        // reset was made for.
        final String phone = mPhone;
        KeyboardUtil.hide(etNewPassword);
        setBusy(true);
        ResetPasswordRequest request = new ResetPasswordRequest(getActivity(), password,
                etCode.getText().toString().trim(), phone);
        getSpiceManager().execute(request, new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                setBusy(false);
            }

            @Override
            public void onRequestSuccess(Void result) {
                super.onRequestSuccess(result);
                Activity activity = getActivity();
                if (activity != null && isAdded()) {
                    Toaster.showShort(activity, R.string.the_password_is_changed);
                    Intent data = new Intent();
                    // The phone returned is the full number with its code, such as "+447700".
                    data.putExtra(EXTRA_PHONE, phone);
                    data.putExtra(EXTRA_PASSWORD, password);
                    // The result goes to the activity, and finish then delivers it to whoever
                    // started this screen for a result.
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        });
    }

    private void setBusy(boolean busy) {
        if (busy) {
            startProgress();
        } else {
            stopProgress(false);
        }
        // Called only from sendCode and resetPassword and from their listeners, all of which start
        // from clicks on a created view, so the button fields are already set.
        btnSendCode.setEnabled(!busy);
        btnResetPassword.setEnabled(!busy);
    }
}
