/*
 * Dialog that lets a user request registration with an email address and a captcha. Creating the
 * view starts a captcha download, whose result sets mCurrentCaptcha and the image; the refresh
 * button repeats that download. Continue validates both fields and, once a captcha has loaded,
 * sends the email, the typed captcha text and the captcha key together. Continue stays disabled
 * until the request fails or finds no network. On success the dialog is dismissed instead.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lannoren.appmakerstorenative.BaseDialogFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.Captcha;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.RequestAccessModel;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.CaptchaRequest;
import com.lannoren.appmakerstorenative.data.network.request.RequestAccessToAppRequest;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginRequestAccessFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Null until the first captcha request succeeds, then replaced on each later success, so the
     * key sent always belongs to the latest loaded captcha.
     */
    private Captcha mCurrentCaptcha;

    private MaterialEditText editTextEmail;
    private MaterialEditText editTextCaptcha;
    private ImageView ivCaptcha;
    private Button buttonCancel;
    private Button buttonContinue;
    private ImageButton btnUpdateCaptcha;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_request_access, container, false);
        getDialog().setTitle(getString(R.string.request_registration));
        editTextEmail = (MaterialEditText) rootView.findViewById(R.id.edit_text_email);
        editTextCaptcha = (MaterialEditText) rootView.findViewById(R.id.edit_text_captcha);
        ivCaptcha = (ImageView) rootView.findViewById(R.id.ivCaptcha);
        buttonCancel = (Button) rootView.findViewById(R.id.button_cancel);
        buttonContinue = (Button) rootView.findViewById(R.id.button_continue);
        btnUpdateCaptcha = (ImageButton) rootView.findViewById(R.id.btnUpdateCaptcha);
        buttonCancel.setOnClickListener(this);
        buttonContinue.setOnClickListener(this);
        btnUpdateCaptcha.setOnClickListener(this);
        // The first captcha is requested as soon as the view exists.
        updateCaptchaImage();
        return rootView;
    }

    private void updateCaptchaImage() {
        // The failure and no-network callbacks do nothing, so the previous image and
        // mCurrentCaptcha stay as they were, or null if none has loaded.
        getSpiceManager().execute(new CaptchaRequest(getActivity()),
                new AppSpiceManager.ErrorRequestListener<Captcha>() {

                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                    }

                    @Override
                    public void onRequestSuccess(Captcha captcha) {
                        mCurrentCaptcha = captcha;
                        // An indeterminate progress drawable serves as the placeholder while the
                        // image from captchaUrl loads.
                        Glider.showWithPlaceholder(getActivity(), captcha.captchaUrl, ivCaptcha, android.R.drawable.progress_indeterminate_horizontal);
                    }

                    @Override
                    public void onNoNetwork() {
                    }
                });
    }

    private void requestRegistration() {
        // Continue is disabled first, so further taps cannot send a second request while this one
        // is pending.
        setButtonsEnabled(false);
        KeyboardUtil.hide(editTextCaptcha);
        String email = editTextEmail.getText().toString();
        String captcha = editTextCaptcha.getText().toString();
        // Precondition: mCurrentCaptcha is non-null, which validateAndSend checks before calling
        // this method.
        RequestAccessModel requestAccessModel = new RequestAccessModel(email, captcha, mCurrentCaptcha.captchaKey);
        getSpiceManager().execute(new RequestAccessToAppRequest(getActivity(), requestAccessModel),
                new AppSpiceManager.ErrorRequestListener<ErrorResponse>() {
                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        try {
                            //errorResponse may be null here
                            Toaster.showError(getActivity(), errorResponse.error.message);
                        } catch (NullPointerException e) {
                        }
                        // Re-enables Continue whether or not an error message could be shown.
                        setButtonsEnabled(true);
                    }

                    @Override
                    public void onRequestSuccess(ErrorResponse errorResponse) {
                        // The response body is not read on success; the dialog closes and a
                        // success toast follows.
                        dismiss();
                        Toaster.showLong(getActivity(), R.string.permissions_request_success);
                    }

                    @Override
                    public void onNoNetwork() {
                        setButtonsEnabled(true);
                    }
                });
    }

    /**
     * Only the Continue button changes; Cancel and the captcha refresh button stay enabled
     * throughout.
     */
    private void setButtonsEnabled(boolean enable) {
        if(enable) {
            buttonContinue.setEnabled(true);
        } else {
            buttonContinue.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUpdateCaptcha:
                updateCaptchaImage();
                break;
            case R.id.button_cancel:
                getDialog().dismiss();
                break;
            case R.id.button_continue:
                validateAndSend();
                break;
            default:
                break;
        }
    }

    /**
     * The email field gets two checks, non-empty and email format, and the captcha field gets one,
     * non-empty.
     */
    private void validateAndSend() {
        MaterialEditTextMassValidator validator = new MaterialEditTextMassValidator();
        validator.add(editTextEmail, new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty)));
        validator.add(editTextCaptcha, new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty)));
        validator.add(editTextEmail, new MaterialEditTextMassValidator.EmailValidator(getString(R.string.formvalidations_not_email)));

        // Nothing is sent, and no message is shown about the captcha, while no captcha has loaded
        // yet.
        if (validator.validate() && mCurrentCaptcha != null) {
            requestRegistration();
        }
    }
}
