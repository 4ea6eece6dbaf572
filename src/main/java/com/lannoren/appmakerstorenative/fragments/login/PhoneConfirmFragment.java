/*
 * Shows one code field with a confirm button and a resend button, and runs two server requests
 * through the fragment's spice manager. Confirm checks that the field is not empty, hides the
 * keyboard and sends the trimmed code. Success shows a toast and finishes the activity with
 * RESULT_OK, while a 422 answer marks the field as wrong instead of going through the shared error
 * handling. Resend asks for a fresh code and only reports that it was sent. setBusy brackets each
 * call, so the progress indicator and both buttons follow the running request.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.BaseGadgetActivity;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.ConfirmUserSmsRequest;
import com.lannoren.appmakerstorenative.data.network.request.GetNewSmsCodeRequest;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Confirms the user's phone with the code the server sent by SMS; a new code can be asked for.
 * The user token is already stored when this opens, so both calls are made as that user. It runs
 * alone in a GadgetActivity and finishes with RESULT_OK once the phone is confirmed.
 */
public class PhoneConfirmFragment extends BaseAppFragment implements View.OnClickListener {

    /**
     * The request code the callers' onActivityResult waits for.
     */
    public static final int REQUEST_CODE = 52;

    /**
     * The server's answer to a wrong or expired code.
     */
    private static final int CODE_RESPONSE_UNPROCESSABLE = 422;

    private MaterialEditText etCode;
    private Button btnConfirm;
    private Button btnSendAgain;
    private MaterialEditTextMassValidator mValidator;

    /**
     * Opens the confirmation screen; the caller gets REQUEST_CODE back.
     */
    public static void startInActivityForResult(Fragment caller) {
        Bundle args = new Bundle();
        args.putBoolean(BaseGadgetActivity.NOT_SHOW_MENU_EXTRA, true);
        Intent intent = GadgetActivity.getStartIntent(caller.getActivity(),
                PhoneConfirmFragment.class.getName(), args);
        // The result is started from the fragment, so it comes back to caller.onActivityResult
        // with REQUEST_CODE.
        caller.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_confirm, container, false);
        etCode = (MaterialEditText) view.findViewById(R.id.edit_text_code);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        btnSendAgain = (Button) view.findViewById(R.id.btnSendAgain);
        btnConfirm.setOnClickListener(this);
        btnSendAgain.setOnClickListener(this);

        mValidator = new MaterialEditTextMassValidator();
        // Only emptiness is checked on the device, and whether the code is right is left to the
        // server.
        mValidator.add(etCode, new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty)));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), getString(R.string.phone_confirm_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                if (mValidator.validate()) {
                    confirm(etCode.getText().toString().trim());
                }
                break;
            case R.id.btnSendAgain:
                requestNewCode();
                break;
        }
    }

    private void confirm(String code) {
        KeyboardUtil.hide(etCode);
        setBusy(true);
        getSpiceManager().execute(new ConfirmUserSmsRequest(getActivity(), code), new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                setBusy(false);
            }

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                // A wrong or expired code is shown as an error on the field itself. Any other
                // status goes to the base listener's handling.
                if (statusCode == CODE_RESPONSE_UNPROCESSABLE) {
                    onRequestFinished(false);
                    // etCode and getString need the fragment to be attached, so a late answer
                    // changes nothing.
                    if (isAdded()) {
                        etCode.setError(getString(R.string.code_is_not_correct));
                    }
                } else {
                    super.onRequestFailure(statusCode, errorResponse);
                }
            }

            @Override
            public void onRequestSuccess(Void result) {
                // The base success handling runs first, before the screen closes.
                super.onRequestSuccess(result);
                Activity activity = getActivity();
                if (activity != null && isAdded()) {
                    Toaster.showShort(activity, R.string.phone_confirm_done);
                    // No intent data is sent back, and RESULT_OK alone reports that the phone is
                    // confirmed.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }

    private void requestNewCode() {
        setBusy(true);
        // Asking again leaves the field as it is, and the user types the new code into it.
        getSpiceManager().execute(new GetNewSmsCodeRequest(getActivity()), new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                setBusy(false);
            }

            @Override
            public void onRequestSuccess(Void result) {
                super.onRequestSuccess(result);
                Toaster.showShort(getActivity(), R.string.phone_confirm_new_code_sent);
            }
        });
    }

    /**
     * While a call runs both buttons are off, so a code is never sent twice.
     */
    private void setBusy(boolean busy) {
        if (busy) {
            startProgress();
        } else {
            stopProgress(false);
        }
        // btnConfirm is null before onCreateView has run. Both buttons are assigned together
        // there, so checking one covers both.
        if (btnConfirm != null) {
            btnConfirm.setEnabled(!busy);
            btnSendAgain.setEnabled(!busy);
        }
    }
}
