/*
 * Shows a dialog where the user types a code that is sent to the server to either add a stamp or
 * clear stamps, depending on a flag passed in. newInstance packs the session, gadget, stamp id and
 * flag into the arguments bundle, and onCreateView reads them back and wires both buttons to
 * onClick. Pressing send with a non-empty code runs createOrClearStamp, which shows a blocking
 * progress dialog and executes the request through the spice manager. The request listener closes
 * the progress dialog on both outcomes, and closes this dialog only on success.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.BaseDialogFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.CreateAndClearStampByTokenRequest;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.Toaster;

public class StampCreateDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String ERROR_CODE = "422";

    /**
     * Argument keys shared by newInstance and onCreateView; each value must be written and read
     * under the same key.
     */
    private static final String SESSION_ID = "sessionId";
    private static final String GADGET_ID = "gadgetId";
    private static final String ID = "id";
    private static final String CLEAR = "clear";

    private String mSessionId;
    private long mGadgetId;
    private long mStampId;
    private boolean mIsClear;

    private ProgressDialog progressDialog;

    private EditText etCode;
    private TextInputLayout tilCode;

    /**
     * The only place in this class that sets the arguments; onCreateView expects all four keys to
     * be present in them.
     */
    public static StampCreateDialogFragment newInstance(String sessionId, long gadgetId, long id, boolean isClear) {
        StampCreateDialogFragment fragment = new StampCreateDialogFragment();
        Bundle args = new Bundle();
        args.putString(SESSION_ID, sessionId);
        args.putLong(GADGET_ID, gadgetId);
        args.putLong(ID, id);
        args.putBoolean(CLEAR, isClear);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_stamp_create_dialog, container, false);
        // Arguments are copied into fields here, so the request built later in createOrClearStamp
        // uses the values given to newInstance.
        mSessionId = getArguments().getString(SESSION_ID);
        mGadgetId = getArguments().getLong(GADGET_ID);
        mStampId = getArguments().getLong(ID);
        mIsClear = getArguments().getBoolean(CLEAR);
        // The title is the send string, a space, and then the code string in lower case.
        getDialog().setTitle(getString(R.string.send) + " " + getString(R.string.code).toLowerCase());
        etCode = (EditText) rootView.findViewById(R.id.etCode);
        tilCode = (TextInputLayout) rootView.findViewById(R.id.tilCode);
        Button buttonCancel = (Button) rootView.findViewById(R.id.button_cancel);
        Button buttonSend = (Button) rootView.findViewById(R.id.button_send);
        buttonCancel.setOnClickListener(this);
        buttonSend.setOnClickListener(this);
        KeyboardUtil.show(etCode);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                getDialog().dismiss();
                break;
            case R.id.button_send:
                String code = etCode.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so an empty field shows
                // a toast and sends nothing, while whitespace-only text is still sent.
                if (!TextUtils.isEmpty(code)) {
                    createOrClearStamp(code);
                } else {
                    Toaster.showError(getActivity(), getString(R.string.code_or_coordinates_are_not_present));
                }
                break;
        }
    }

    private void createOrClearStamp(String code) {
        progressBarShow();
        // Clears any earlier inline error before a new attempt, so a message from a previous 422
        // does not stay under the field.
        tilCode.setError(null);
        KeyboardUtil.hide(etCode);
        CreateAndClearStampByTokenRequest createAndClearStampByTokenRequest = new CreateAndClearStampByTokenRequest(getActivity(), mSessionId, mGadgetId, mStampId, code, mIsClear);
        getSpiceManager().execute(createAndClearStampByTokenRequest, new BaseErrorRequestListener<StampResponse.StampCreate>(getActivity()) {
            @Override
            public void onRequestSuccess(StampResponse.StampCreate stampCreate) {
                progressBarDismiss();
                // The same mIsClear flag that was sent with the request picks which success
                // message is shown.
                Toaster.showShort(getActivity(), mIsClear ? R.string.stamps_were_cleared : R.string.stamp_was_added_successfully);
                getDialog().dismiss();
            }

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                progressBarDismiss();
                // Status 422 is shown inline on the input field and the dialog stays open for
                // another try; any other failure goes to the base listener's handling.
                if (statusCode == 422) {
                    tilCode.setError(getString(R.string.code_is_not_correct));
                } else
                    super.onRequestFailure(statusCode, errorResponse);
            }
        });
    }

    private void progressBarShow() {
        // A new progress dialog is created for each send and stored in the field that
        // progressBarDismiss later closes.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        // Neither back nor an outside touch can close it, so the user cannot leave it while the
        // request is running.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show(), because ProgressDialog installs its own layout when it is first shown
        // and would replace a content view set earlier.
        progressDialog.setContentView(R.layout.progressdialog);
    }

    private void progressBarDismiss() {
        // Skipped when the fragment no longer has an activity, or when no progress dialog has been
        // created yet.
        if (getActivity() != null && progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
