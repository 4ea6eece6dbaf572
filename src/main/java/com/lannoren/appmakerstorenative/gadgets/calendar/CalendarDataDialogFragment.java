/*
 * Shows a dialog form for creating, editing or just viewing a calendar reminder tied to a gadget,
 * and can also delete it. newInstance stores the reminder (null for a new one) and the gadget id
 * in the arguments. onCreateView binds the views, fills the spinners, registers validators, then
 * has checkArguments copy the reminder into the form and choose between create, edit and read-only
 * modes. Send either hands the data straight back to the target fragment when the form was opened
 * from a program, or posts a create or edit request through the spice manager. Every successful
 * outcome calls the target fragment's onActivityResult, so the caller must set a target fragment.
 */
package com.lannoren.appmakerstorenative.gadgets.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.lannoren.appmakerstorenative.BaseDialogFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.CalendarCreateOrEditDataRequest;
import com.lannoren.appmakerstorenative.data.network.request.CalendarRemoveDataRequest;
import com.lannoren.appmakerstorenative.utils.CalendarUtils;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.DateTimePickerDialog;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One onClick handles the three buttons and the three date fields, branching on the id of the
 * clicked view.
 */
public class CalendarDataDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "CreateCalendarDialog";
    public static final String CALENDAR_DATA_ARG = "calendar_data_arg";
    public static final String GADGET_ID_ARG = "gadget_id_arg";
    /**
     * Request code passed to the target fragment's onActivityResult after a successful remove,
     * create, edit or form return.
     */
    private static final int RC_CALENDAR_DATA = 11;
    private MaterialEditText etTitle;
    private MaterialEditText etAlertText;
    private MaterialEditText etStartAt;
    private MaterialEditText etEndAt;
    private MaterialEditText etRepeatEndAt;
    private Spinner spinnerRemindBefore, spinnerRepeatOffset;
    private Button btnCancel, btnSend, btnRemove;
    private CheckBox chbNotifyByEmail, chbNotifyByPush;

    private CalendarSpinnerAdapter remindBeforeAdapter;
    private CalendarSpinnerAdapter repeatOffsetAdapter;
    private MaterialEditTextMassValidator mValidator;
    /**
     * Lower bound in milliseconds for the date picker. It stays null unless the form was opened
     * from a program with a start time, in which case it is that start in seconds times 1000, e.g.
     * 1700000000 becomes 1700000000000.
     */
    private Long minDate;
    private long gadgetId;
    /**
     * The reminder passed in, or null for a new one. When present it supplies the id for edit and
     * remove, and it switches the save request into edit mode.
     */
    private CalendarDataModel.CalendarData bundleCalendarData;

    /**
     * The arguments bundle keeps both values across fragment re-creation; the reminder may be null
     * to open an empty create form.
     */
    public static CalendarDataDialogFragment newInstance(CalendarDataModel.CalendarData calendarData, long gadgetId) {
        Bundle args = new Bundle();
        args.putParcelable(CALENDAR_DATA_ARG, calendarData);
        args.putLong(GADGET_ID_ARG, gadgetId);

        CalendarDataDialogFragment fragment = new CalendarDataDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_create_data_dialog, container, false);
        // Starts with the create title; checkArguments may replace it with the edit or view title.
        getDialog().setTitle(R.string.calendar_create_reminder_alert);

        etTitle = (MaterialEditText) v.findViewById(R.id.etTitle);
        etAlertText = (MaterialEditText) v.findViewById(R.id.etAlertText);
        etStartAt = (MaterialEditText) v.findViewById(R.id.etStartAt);
        etEndAt = (MaterialEditText) v.findViewById(R.id.etEndAt);
        etRepeatEndAt = (MaterialEditText) v.findViewById(R.id.etRepeatEndAt);
        etStartAt.setOnClickListener(this);
        etEndAt.setOnClickListener(this);
        etRepeatEndAt.setOnClickListener(this);


        spinnerRemindBefore = (Spinner) v.findViewById(R.id.spinnerRemindBefore);
        spinnerRepeatOffset = (Spinner) v.findViewById(R.id.spinnerRepeatOffset);

        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnSend = (Button) v.findViewById(R.id.btnSend);
        btnRemove = (Button) v.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        chbNotifyByEmail = (CheckBox) v.findViewById(R.id.chbNotifyByEmail);
        chbNotifyByPush = (CheckBox) v.findViewById(R.id.chbNotifyByPush);

        // prepareSpinners must run before checkArguments, which looks up spinner positions in both
        // adapters, and checkArguments needs every view bound above.
        prepareSpinners();
        prepareValidator();
        checkArguments();
        return v;
    }


    /**
     * With no reminder argument the form stays empty in create mode, and gadgetId is still read
     * when other arguments exist.
     */
    private void checkArguments() {
        if (getArguments() != null && getArguments().size() > 0) {
            gadgetId = getArguments().getLong(GADGET_ID_ARG);
            bundleCalendarData = getArguments().getParcelable(CALENDAR_DATA_ARG);

            if (bundleCalendarData != null) {
                getDialog().setTitle(R.string.calendar_edit_reminder_alert);
                etTitle.setText(bundleCalendarData.title);
                // An empty stored alert text is replaced by the default string, so the alert-text
                // empty check passes when an old reminder is saved again.
                if (TextUtils.isEmpty(bundleCalendarData.alertText)) {
                    etAlertText.setText(R.string.program_gadget_alert_text_default_value);
                } else {
                    etAlertText.setText(bundleCalendarData.alertText);
                }
                // startAt and duration are strings of seconds, and the end time is their sum; with
                // start 1000 and duration 3600 the end shows 4600, and with duration 0 it shows
                // 1060.
                String startAt = bundleCalendarData.startAt;
                String duration = bundleCalendarData.duration;
                etStartAt.setText(CalendarUtils.secondsToStringDate(startAt));

                if (!TextUtils.isEmpty(startAt)) {
                    long startAtValue = Long.parseLong(startAt);
                    if (!TextUtils.isEmpty(duration)) {
                        // a zero duration is shown as one minute
                        long endAt = startAtValue + (Long.parseLong(duration) == 0 ? 60 : Long.parseLong(duration));
                        etEndAt.setText(CalendarUtils.secondsToStringDate(String.valueOf(endAt)));
                    }
                }
                etRepeatEndAt.setText(CalendarUtils.secondsToStringDate(bundleCalendarData.repeatEndAt));

                chbNotifyByEmail.setChecked(bundleCalendarData.notifyByEmail);
                chbNotifyByPush.setChecked(bundleCalendarData.notifyByPush);

                // The stored seconds values are mapped back to spinner positions by the adapters.
                spinnerRemindBefore.setSelection(remindBeforeAdapter.getPositionBySecondsValue(bundleCalendarData.remindBefore));
                spinnerRepeatOffset.setSelection(repeatOffsetAdapter.getPositionBySecondsValue(bundleCalendarData.repeatOffset));

                // From a program, the picker cannot go before the existing start. Otherwise, the
                // remove button is shown for reminders that are not linked to another calendar.
                if (bundleCalendarData.isOpenedFromProgram) {
                    if(!TextUtils.isEmpty(bundleCalendarData.startAt)) {
                        minDate = Long.parseLong(bundleCalendarData.startAt) * 1000;
                    }
                } else {
                    if (bundleCalendarData.calendarLinkedTo == null) {
                        btnRemove.setVisibility(View.VISIBLE);
                    }
                }
                // Read-only view mode applies when the reminder is linked, flagged as edit mode,
                // or has no start time. All inputs are disabled and Send is hidden, leaving Cancel
                // and, where shown, Remove.
                if (bundleCalendarData.calendarLinkedTo != null || bundleCalendarData.isEditMode ||
                        TextUtils.isEmpty(startAt)) {
                    getDialog().setTitle(R.string.calendar_view_reminder_alert);
                    etEndAt.setEnabled(false);
                    etRepeatEndAt.setEnabled(false);
                    etStartAt.setEnabled(false);
                    etTitle.setEnabled(false);
                    etAlertText.setEnabled(false);
                    etStartAt.setEnabled(false);
                    spinnerRemindBefore.setEnabled(false);
                    spinnerRepeatOffset.setEnabled(false);
                    chbNotifyByEmail.setEnabled(false);
                    chbNotifyByPush.setEnabled(false);
                    btnSend.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Both adapters load their entries from array resources, each entry carrying a seconds value.
     * Position 0 of the repeat list hides the repeat-end field through
     * RepeatOffsetChangedListener.
     */
    private void prepareSpinners() {
        remindBeforeAdapter = new CalendarSpinnerAdapter(getActivity());
        remindBeforeAdapter.setData(R.array.spinner_remind_before_values);
        spinnerRemindBefore.setAdapter(remindBeforeAdapter);

        repeatOffsetAdapter = new CalendarSpinnerAdapter(getActivity());
        repeatOffsetAdapter.setData(R.array.spinner_repeat_values);
        spinnerRepeatOffset.setOnItemSelectedListener(new RepeatOffsetChangedListener());
        spinnerRepeatOffset.setAdapter(repeatOffsetAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSend:
                validateAndSend();
                break;
            case R.id.btnRemove:
                removeReminder();
                break;
            case R.id.etStartAt:
            case R.id.etEndAt:
            case R.id.etRepeatEndAt:
                pickDate((MaterialEditText) v);
                break;
        }
    }

    /**
     * The picked time is written in the default locale as dd/MM/yy HH:mm:ss, the text later read
     * by CalendarUtils.parseStringDate. Cancelling clears the field even if it held a value, so a
     * cancelled start or end date then fails the empty check.
     */
    private void pickDate(final MaterialEditText editText) {
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(getActivity());
        dateTimePickerDialog.setMinDateMillis(minDate);
        dateTimePickerDialog.setOnDateTimePickedListener(new DateTimePickerDialog.OnDateTimePickedListener() {
            @Override
            public void onDateTimePicked(long utcMillis) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault());
                editText.setText(sdf.format(new Date(utcMillis)));
            }

            @Override
            public void onCanceled() {
                editText.setText("");
            }
        });
        dateTimePickerDialog.show();
    }

    /**
     * Buttons are disabled while the request runs and are re-enabled only on failure. On success
     * the target fragment gets RESULT_OK with no data and the dialog closes. The id comes from
     * bundleCalendarData.
     */
    private void removeReminder() {
        setButtonsEnabled(false);
        getSpiceManager().execute(new CalendarRemoveDataRequest(getActivity(), gadgetId, bundleCalendarData.id), new RequestListener<Void>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                setButtonsEnabled(true);
            }

            @Override
            public void onRequestSuccess(Void aVoid) {
                getTargetFragment().onActivityResult(RC_CALENDAR_DATA, Activity.RESULT_OK, null);
                dismiss();
            }
        });
    }

    /**
     * The alert text has its own empty message, while the start and end dates share the generic
     * one.
     */
    private void prepareValidator() {
        mValidator = new MaterialEditTextMassValidator();
        MaterialEditTextMassValidator.EmptyValidator emptyValidator =
                new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));
        MaterialEditTextMassValidator.EmptyValidator emptyAlertTextValidator =
                new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.calendar_dialog_empty_alert_text));
        mValidator.add(etAlertText, emptyAlertTextValidator);
        mValidator.add(etStartAt, emptyValidator);
        mValidator.add(etEndAt, emptyValidator);
        mValidator.add(etRepeatEndAt);
    }

    /**
     * Reads the spinner seconds and parses the dates, then validates. The result goes either back
     * to the form or to the server.
     */
    private void validateAndSend() {
        int repeatOffsetPosition = spinnerRepeatOffset.getSelectedItemPosition();
        String repeatOffset = repeatOffsetAdapter.getItem(repeatOffsetPosition).seconds;
        int remindBeforePosition = spinnerRemindBefore.getSelectedItemPosition();
        String remindBefore = remindBeforeAdapter.getItem(remindBeforePosition).seconds;

        int calendarDifference = 0;
        // The difference is end minus start in seconds; 10:00 to 10:30 gives 1800. It stays 0 when
        // either date fails to parse, and a negative value blocks sending.
        Date startAtDate = CalendarUtils.parseStringDate(etStartAt.getText().toString());
        Date endAtDate = CalendarUtils.parseStringDate(etEndAt.getText().toString());
        if (startAtDate != null && endAtDate != null) {
            calendarDifference = (int) ((endAtDate.getTime() - startAtDate.getTime()) / 1000);
        }
        // Clears error marks left by an earlier negative difference before validating again.
        etStartAt.setError(null);
        etEndAt.setError(null);
        Date repeatEndDate = CalendarUtils.parseStringDate(etRepeatEndAt.getText().toString());
        if (mValidator.validate() && calendarDifference >= 0) {
            // When opened from a program, no request is made. The dates are encoded as seconds
            // strings and returned through sendResultsToForm.
            if (bundleCalendarData != null && bundleCalendarData.isOpenedFromProgram) {
                CalendarDataModel.CalendarData calendarData = new CalendarDataModel.CalendarData(
                        etTitle.getText().toString(),
                        etAlertText.getText().toString(),
                        CalendarUtils.dateToStringSeconds(startAtDate),
                        repeatOffset,
                        CalendarUtils.dateToStringSeconds(repeatEndDate),
                        chbNotifyByEmail.isChecked(),
                        chbNotifyByPush.isChecked(),
                        remindBefore, String.valueOf(calendarDifference));

                sendResultsToForm(calendarData);
            } else {
                // Otherwise the dates are converted to UTC strings and sent to the server. The
                // buttons stay disabled until the request fails, the network is missing, or the
                // request succeeds and the dialog closes.
                setButtonsEnabled(false);
                CalendarDataModel.CalendarData calendarData = new CalendarDataModel.CalendarData(
                        etTitle.getText().toString(),
                        etAlertText.getText().toString(),
                        CalendarUtils.dateToUTCStringDate(startAtDate),
                        repeatOffset,
                        CalendarUtils.dateToUTCStringDate(repeatEndDate),
                        chbNotifyByEmail.isChecked(),
                        chbNotifyByPush.isChecked(),
                        remindBefore, String.valueOf(calendarDifference));
                // Carrying over the existing id, together with the final true flag below, turns
                // the request into an edit of that reminder rather than a new one.
                if (bundleCalendarData != null) {
                    calendarData.id = bundleCalendarData.id;
                }
                long gadgetId = getArguments().getLong(GADGET_ID_ARG);
                getSpiceManager().execute(new CalendarCreateOrEditDataRequest(getActivity(), gadgetId, calendarData, bundleCalendarData != null),
                        new AppSpiceManager.ErrorRequestListener<CalendarDataModel.CalendarData>() {
                            @Override
                            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                                setButtonsEnabled(true);
                                try {
                                    Toaster.showLong(getView(), errorResponse.error.message + "");
                                } catch (NullPointerException e) {
                                    // no error message or view to show it in
                                }
                            }

                            @Override
                            public void onRequestSuccess(CalendarDataModel.CalendarData eventApiModel) {
                                // Success passes no intent, so the target fragment only learns
                                // that the data changed.
                                getTargetFragment().onActivityResult(RC_CALENDAR_DATA, Activity.RESULT_OK, null);
                                dismiss();
                            }

                            @Override
                            public void onNoNetwork() {
                                setButtonsEnabled(true);
                            }
                        });
            }
        } else {
            // An empty error string marks both date fields without text beside them; the toast
            // below gives the message.
            if (calendarDifference < 0) {
                etStartAt.setError("");
                etEndAt.setError("");
            }

            Toaster.showLong(getView(), R.string.please_fix_errors_and_try_again);
        }
    }

    /**
     * The extra reuses the CALENDAR_DATA_ARG key, so the receiving fragment reads the reminder
     * under the same key that newInstance uses.
     */
    private void sendResultsToForm(CalendarDataModel.CalendarData calendarData) {
        Intent intent = new Intent();
        intent.putExtra(CALENDAR_DATA_ARG, calendarData);
        getTargetFragment().onActivityResult(RC_CALENDAR_DATA, Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * Position 0 of the repeat list means no repeat. The repeat-end field is hidden and cleared,
     * so validateAndSend then parses an empty string for it.
     */
    private class RepeatOffsetChangedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                etRepeatEndAt.setVisibility(View.GONE);
                etRepeatEndAt.setText(null);
            } else {
                etRepeatEndAt.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Send and Remove are toggled together while a request is pending; Cancel is never disabled,
     * so the dialog can always be closed.
     */
    private void setButtonsEnabled(boolean isEnabled) {
        if (isEnabled) {
            btnRemove.setEnabled(true);
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
            btnRemove.setEnabled(false);
        }
    }
}
