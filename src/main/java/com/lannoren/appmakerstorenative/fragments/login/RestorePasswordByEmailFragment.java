/*
 * A dialog with an email field, a send button and a cancel button. Send validates the field, then
 * runs a RestorePasswordRequest with the trimmed address. On success a long toast is shown and the
 * dialog closes, and on failure the send button is enabled again so the user can retry. Cancel
 * only dismisses the dialog.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lannoren.appmakerstorenative.BaseDialogFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.RestorePasswordRequest;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Dialog that asks for the account's email and has the server send the password-restore
 * instructions there.
 */
public class RestorePasswordByEmailFragment extends BaseDialogFragment implements View.OnClickListener {

    private MaterialEditText etEmail;
    private Button btnSend;
    private MaterialEditTextMassValidator mValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restore_password_by_email, container, false);
        // The title goes on the dialog window, not into the layout.
        getDialog().setTitle(getString(R.string.restore_password_title));

        etEmail = (MaterialEditText) view.findViewById(R.id.edit_text_email);
        btnSend = (Button) view.findViewById(R.id.button_send);
        btnSend.setOnClickListener(this);
        // Cancel is wired to the same onClick, which tells the two buttons apart by id.
        view.findViewById(R.id.button_cancel).setOnClickListener(this);

        // An empty address fails the empty check first, so its message is the one shown.
        mValidator = new MaterialEditTextMassValidator();
        mValidator.add(etEmail,
                new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty)),
                new MaterialEditTextMassValidator.EmailValidator(getString(R.string.formvalidations_not_email)));

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_send:
                if (mValidator.validate()) {
                    restorePassword();
                }
                break;
            case R.id.button_cancel:
                dismiss();
                break;
        }
    }

    private void restorePassword() {
        // Disabled while the request runs so one tap sends one email; a failure enables it again.
        btnSend.setEnabled(false);
        KeyboardUtil.hide(etEmail);
        startProgress();
        // The address is trimmed before sending, so stray spaces around it do not reach the
        // server.
        RestorePasswordRequest request = new RestorePasswordRequest(getActivity(), etEmail.getText().toString().trim());
        getSpiceManager().execute(request, new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                // The progress indicator stops on success and failure alike. Only a failure
                // enables the button again, because success closes the dialog.
                stopProgress();
                if (!success) {
                    btnSend.setEnabled(true);
                }
            }

            @Override
            public void onRequestSuccess(Void result) {
                super.onRequestSuccess(result);
                // The toast uses the activity and still shows when the dialog is no longer added.
                Toaster.showLong(getActivity(), R.string.restore_password_email_sent);
                // dismiss runs only while the dialog is still attached, so an answer that arrives
                // after it has gone does nothing more.
                if (RestorePasswordByEmailFragment.this.isAdded()) {
                    RestorePasswordByEmailFragment.this.dismiss();
                }
            }
        });
    }
}
