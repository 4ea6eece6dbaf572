/*
 * Shows a dialog for changing the signed-in user's password. Three password fields pass through a
 * shared validator, then the two new-password fields are compared, and only then is a network
 * request sent through the spice manager. On success the dialog shows a toast and closes itself. A
 * 403 shows an invalid-password message, and other failures fall back to the base error listener's
 * handling. The cancel and change buttons both route their clicks through this dialog's onClick.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.BaseDialogFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.BaseRetrofitSpiceRequest;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginChangePassword extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Status the server answers with when it rejects the current password; it gets its own message
     * instead of the generic failure handling.
     */
    public static final int CODE_RESPONSE_FORBIDDEN = 403;
    private MaterialEditText etCurrentPassword;
    private MaterialEditText etNewPassword;
    private MaterialEditText etConfirmNewPassword;
    /**
     * Built in onCreateView, so onChangePressed relies on the view having been created before any
     * click arrives.
     */
    private MaterialEditTextMassValidator mValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_change_password, container, false);
        getDialog().setTitle(getString(R.string.change_password));

        etCurrentPassword = (MaterialEditText) view.findViewById(R.id.edit_text_current_password);
        etNewPassword = (MaterialEditText) view.findViewById(R.id.edit_text_new_password);
        etConfirmNewPassword = (MaterialEditText) view.findViewById(R.id.edit_text_confirm_new_password);

        mValidator = new MaterialEditTextMassValidator();
        MaterialEditTextMassValidator.EmptyValidator emptyValidator = new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));
        // The same validator objects are shared across fields; the minimum of 6 appears both as
        // the message argument and as the threshold, so both must change together.
        MaterialEditTextMassValidator.LengthValidator minLengthValidator = new MaterialEditTextMassValidator.LengthValidator(getString(R.string.formvalidations_length_min, Integer.valueOf(6)), 6);

        // The current password is only checked for emptiness, never for length.
        mValidator.add(etCurrentPassword, emptyValidator);
        mValidator.add(etNewPassword, emptyValidator);
        mValidator.add(etNewPassword, minLengthValidator);
        mValidator.add(etConfirmNewPassword, emptyValidator);
        mValidator.add(etConfirmNewPassword, minLengthValidator);

        view.findViewById(R.id.button_cancel).setOnClickListener(this);
        view.findViewById(R.id.button_change).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_change:
                onChangePressed();
                break;
        }
    }

    private void onChangePressed() {
        if (!mValidator.validate()) {
            return;
        }
        // Runs only after the validator passed, so both fields are non-empty and at least six
        // characters long; for example "secret1" against "secret2" marks both fields and sends
        // nothing.
        if (!etNewPassword.getText().toString().equals(etConfirmNewPassword.getText().toString())) {
            etNewPassword.setError(getString(R.string.passwords_do_not_match));
            etConfirmNewPassword.setError(getString(R.string.passwords_do_not_match));
            return;
        }
        changePassword();
    }

    private void changePassword() {
        BaseRetrofitSpiceRequest<Void> request = new BaseRetrofitSpiceRequest<Void>(getActivity(), Void.class) {
            @Override
            public Void loadDataFromNetwork() throws Exception {
                // Clears the retry policy so this request is not retried after a failure.
                setRetryPolicy(null);
                JsonObject json = new JsonObject();
                JsonObject jsonPassword = new JsonObject();
                // Field text is read when the request executes, giving a body of the form
                // {"password":{"current":…,"new":…}}; the confirmation field is not sent.
                jsonPassword.addProperty("current", etCurrentPassword.getText().toString());
                jsonPassword.addProperty("new", etNewPassword.getText().toString());
                json.add("password", jsonPassword);

                return getService().changePassword(getApiVersion(), getAppUid(), json);
            }
        };

        getSpiceManager().execute(request, new BaseErrorRequestListener<Void>(getActivity()) {

            @Override
            public void onRequestSuccess(Void aVoid) {
                Toaster.showShort(getActivity(), R.string.the_password_is_changed);
                // Qualified so that the dialog is dismissed, not something on the anonymous
                // listener.
                LoginChangePassword.this.dismiss();
            }

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                switch (statusCode) {
                    case CODE_RESPONSE_FORBIDDEN:
                        // Uses the fragment's root view as the toast target, unlike the success
                        // path which uses the activity.
                        Toaster.showShort(LoginChangePassword.this.getView(), R.string.authentication_password_invalid);
                        break;
                    default:
                        super.onRequestFailure(statusCode, errorResponse);
                }
            }
        });
    }
}
