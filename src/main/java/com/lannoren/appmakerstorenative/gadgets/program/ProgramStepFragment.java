/*
 * Shows one program step as a screen: title, photo, an HTML description, and a form that
 * FormGenerator builds from the step's form elements, filled with the participation's saved
 * results for that step. A toggle switches between the form page and the info page; each switch
 * reloads the description and decides which form layouts are shown, enabled or read-only. Saving
 * reads every form widget into a JSON body, validates it, posts it with ProgramSaveStepRequest and
 * leaves the screen on success. Alert elements open a calendar dialog with request code 11, and
 * the edited entry returns through onActivityResult to currentFormItem. If a calendar data id is
 * passed in, step and participation are loaded from the network before setData runs.
 */
package com.lannoren.appmakerstorenative.gadgets.program;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.program.FormElement;
import com.lannoren.appmakerstorenative.data.entity.program.FormResult;
import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.entity.program.Step;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.CalendarGetDataRequest;
import com.lannoren.appmakerstorenative.data.network.request.ProgramSaveStepRequest;
import com.lannoren.appmakerstorenative.data.network.request.ProgramSendFormResultsToUserRequest;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.gadgets.calendar.CalendarDataDialogFragment;
import com.lannoren.appmakerstorenative.utils.CalendarUtils;
import com.lannoren.appmakerstorenative.utils.CustomDatePicker;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProgramStepFragment extends BaseRealmGadgetFragment implements View.OnClickListener {
    /**
     * Page numbers compared with FormElement.pageNumber; the toggle's unchecked state maps to
     * PAGE_FORM and its checked state to PAGE_INFO.
     */
    public static final int PAGE_FORM = 1;
    public static final int PAGE_INFO = 2;

    /**
     * Element type strings matched against FormElement.elementType in generateLayout and
     * saveFormData; an element with any other type gets no layout and is left out of formItems and
     * of the saved body.
     */
    public static final String TEXTAREA = "textarea";
    public static final String INPUT = "input";
    public static final String SELECT = "select";
    public static final String MULTISELECT = "multiselect";
    public static final String DATESELECT = "dateselect";
    public static final String IMAGE = "image";
    public static final String ALERT = "alert";

    public static final String CALENDAR_DATA_ID_ARG = "calendar_data_arg";

    private Step mStep;
    private Participation mParticipation;
    /**
     * Zero, the default when the argument is absent, means there is no calendar entry to fetch;
     * onActivityCreated fetches only for values above zero.
     */
    private long calendarDataId;
    /**
     * The alert item whose calendar dialog was opened last; onActivityResult writes the returned
     * calendar data back into it.
     */
    private FormItem currentFormItem;
    private FormGenerator mFormGenerator;

    private TextView tvTitle;
    private ImageView ivIcon;
    private CustomWebView cstvDescription;
    private MaterialEditText etSendEmail;
    private Button btnSaveStep;
    private Button btnClearStep;
    private Button btnSendOnEmail;
    private ToggleButton btnInfoToForm;
    private LinearLayout llFormContainer;
    private LinearLayout llSendResultsToUser;
    private CheckBox chbSendResults;
    private LinearLayout llObligatoryFields;
    private ScrollView scrollViewContainer;

    /**
     * Null until generateLayout runs with a step that has form elements; it holds only elements
     * that got a layout, in form order.
     */
    private List<FormItem> formItems;
    private List<FormItem> obligatoryFormItems = new ArrayList<>();
    /**
     * Maps each element's fieldId to its title, so showError can print field titles in place of
     * the server's field keys.
     */
    private Map<String, String> fieldIdToTitleMap;
    /**
     * Position of the next item that the obligatory-field button shows; it wraps to zero at the
     * end of obligatoryFormItems.
     */
    private int currentObligatoryFormItemIndex = 0;

    /**
     * Creates new gadget instance
     */
    public static ProgramStepFragment newInstance(Bundle gadgetArgs, Step step, Participation pp) {
        // The keys are put into the caller's own Bundle, which then becomes the fragment's
        // arguments; onCreate reads them back under the same keys.
        gadgetArgs.putParcelable("program_step_arg", step);
        gadgetArgs.putParcelable("program_participation_arg", pp);
        ProgramStepFragment fragment = new ProgramStepFragment();
        fragment.setArguments(gadgetArgs);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFormGenerator = new FormGenerator(this);
        mStep = getArguments().getParcelable("program_step_arg");
        mParticipation = getArguments().getParcelable("program_participation_arg");
        calendarDataId = getArguments().getLong(CALENDAR_DATA_ID_ARG, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gadget_program_step, container, false);

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        cstvDescription = (CustomWebView) view.findViewById(R.id.cstvDescription);
        btnSaveStep = (Button) view.findViewById(R.id.btnSaveStep);
        btnClearStep = (Button) view.findViewById(R.id.btnClearStep);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        llFormContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        llSendResultsToUser = (LinearLayout) view.findViewById(R.id.llSendResultsToUser);
        chbSendResults = (CheckBox) view.findViewById(R.id.chbSendResults);
        etSendEmail = (MaterialEditText) view.findViewById(R.id.etSendEmail);
        btnSendOnEmail = (Button) view.findViewById(R.id.btnSendOnEmail);
        btnInfoToForm = (ToggleButton) view.findViewById(R.id.btnInfoToForm);
        Button btnShowObligatoryField = (Button) view.findViewById(R.id.btnShowObligatoryField);
        llObligatoryFields = (LinearLayout) view.findViewById(R.id.llObligatoryFields);
        scrollViewContainer = (ScrollView) view.findViewById(R.id.scrollViewContainer);

        btnSaveStep.setOnClickListener(this);
        btnClearStep.setOnClickListener(this);
        btnShowObligatoryField.setOnClickListener(this);
        // Each toggle change re-runs setElementsVisibility, so the description text and the shown
        // layouts follow the selected page.
        btnInfoToForm.setOnCheckedChangeListener(formToInfoCheckChangeListener);

        // setData needs both mStep and mParticipation, so it runs only when both are set.
        if (mStep != null && mParticipation != null) {
            setData();
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mFormGenerator.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch needs getActivity(), so it starts here, once the activity exists, not in
        // onCreate.
        if (calendarDataId > 0) {
            fetchCalendarData();
        }
    }

    /**
     * The order matters: processStep builds the layouts and sets the form values that
     * adjustSendForm reads, and setElementsVisibility runs last, so its page-based choice for
     * llSendResultsToUser overrides the one adjustSendForm made.
     */
    private void setData() {
        processStep();
        adjustSendForm();
        setElementsVisibility();
    }

    private CompoundButton.OnCheckedChangeListener formToInfoCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setElementsVisibility();
        }
    };

    private void fetchCalendarData() {
        startProgress();
        // The response replaces step and participation, fills the screen, then shows the calendar
        // entry in a dialog; unlike openCalendarDialog, no target fragment is set on this dialog.
        getSpiceManager().execute(new CalendarGetDataRequest(getActivity(), getGadgetId(), calendarDataId), new RequestListener<CalendarDataWrapper>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                stopProgress(false);
            }

            @Override
            public void onRequestSuccess(CalendarDataWrapper calendarDataWrapper) {
                stopProgress(false);
                mStep = calendarDataWrapper.step;
                mParticipation = calendarDataWrapper.participation;
                ProgramStepFragment.this.setData();
                CalendarDataDialogFragment calendarDataDialogFragment = CalendarDataDialogFragment.newInstance(calendarDataWrapper.calendarData, getGadgetId());
                calendarDataDialogFragment.show(getFragmentManager(), "CreateCalendarDialog");
            }
        });
    }

    private void setElementsVisibility() {
        // Example: with the toggle checked, the info text loads and only elements with pageNumber
        // 2 are shown, plus page-1 elements marked isShownOnResultsPage, which appear read-only
        // unless they are alerts.
        int pageNumberToShow = btnInfoToForm.isChecked() ? PAGE_INFO : PAGE_FORM;
        if (pageNumberToShow == PAGE_INFO) {
            cstvDescription.loadData(mStep.infoPageText);
        } else {
            cstvDescription.loadData(mStep.description);
        }
        // Set when at least one element belongs to the shown page; it decides whether the
        // send-results block is visible.
        boolean hasPageResults = false;
        if (formItems != null) {
            obligatoryFormItems.clear();
            for (FormItem formItem : formItems) {
                if (formItem != null) {
                    FormElement formElement = formItem.getFormElement();
                    LinearLayout layout = formItem.getLayout();
                    if ((formElement != null) && (layout != null)) {
                        layout.setVisibility(formElement.pageNumber == pageNumberToShow ? View.VISIBLE : View.GONE);
                        if (pageNumberToShow == PAGE_INFO && formElement.isShownOnResultsPage && formElement.pageNumber == PAGE_FORM) {
                            layout.setVisibility(View.VISIBLE);
                            if (!formElement.elementType.equals(ALERT)) {
                                setLayoutChildrenEnabled(layout, false);
                            }
                        } else {
                            setLayoutChildrenEnabled(layout, true);
                        }
                        if (pageNumberToShow == formElement.pageNumber) {
                            hasPageResults = true;
                        }
                        // The obligatory list is rebuilt on every call from the current form
                        // items, so it holds each item once. The cycling index wraps over it.
                        if (formElement.isObligatoryForStepEnd) {
                            // The obligatory-fields block is only ever made visible here; once
                            // shown, it stays visible for the life of the view.
                            llObligatoryFields.setVisibility(View.VISIBLE);
                            obligatoryFormItems.add(formItem);
                        }
                    }
                }
            }
        }
        if (hasPageResults) {
            llSendResultsToUser.setVisibility(View.VISIBLE);
        } else {
            llSendResultsToUser.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the whole view tree under the layout and sets both enabled and focusable, so read-only
     * fields on the info page can't be focused or edited.
     */
    private void setLayoutChildrenEnabled(ViewGroup layout, boolean enabled) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            view.setEnabled(enabled);
            view.setFocusable(enabled);
            if (view instanceof ViewGroup)
                setLayoutChildrenEnabled((ViewGroup) view, enabled);
        }
    }

    private void processStep() {
        // Save and clear are hidden when the participation has no current step, is on a different
        // step, or has finished; otherwise they keep their layout visibility.
        if (mParticipation.currentStep == null || mParticipation.currentStep.id != mStep.id || mParticipation.finishedAt != null) {
            btnSaveStep.setVisibility(View.GONE);
            btnClearStep.setVisibility(View.GONE);
        }
        tvTitle.setText(mStep.title);
        if (TextUtils.isEmpty(mStep.description)) {
            cstvDescription.setVisibility(View.GONE);
        } else {
            cstvDescription.loadData(mStep.description);
        }
        Photo image = mStep.photo;
        if ((image != null) && (!TextUtils.isEmpty(image.getOriginal()))) {
            Glide.with(this).load(image.getOriginal()).into(ivIcon);
        }
        // Saved results are kept here (isClearData false), so the form opens with the
        // participation's earlier answers for this step.
        generateLayout(false);
    }

    private void adjustSendForm() {
        btnSendOnEmail.setOnClickListener(this);
        // Shows the send block only when saved values exist for this step; setElementsVisibility,
        // which runs next in setData, sets this visibility again.
        if ((mFormGenerator.getFormValues() != null) && (mFormGenerator.getFormValues().size() > 0)) {
            llSendResultsToUser.setVisibility(View.VISIBLE);
        } else {
            llSendResultsToUser.setVisibility(View.GONE);
        }
    }

    /**
     * With isClearData true the saved results are ignored and every widget is rebuilt empty;
     * otherwise the first FormResult whose stepId matches supplies the values. All old views are
     * removed and formItems and fieldIdToTitleMap are recreated, so this can be called again
     * safely.
     */
    private void generateLayout(boolean isClearData) {
        if (mStep.formElements == null) {
            return;
        }
        List<FormValue> formValues = null;
        if (!isClearData && mParticipation.formResults != null) {
            for (FormResult item : mParticipation.formResults) {
                if (item.stepId == mStep.id) {
                    formValues = item.values;
                    break;
                }
            }
        }
        mFormGenerator.setFormValues(formValues);
        llFormContainer.removeAllViews();
        formItems = new ArrayList<>(mStep.formElements.size());
        fieldIdToTitleMap = new HashMap<>(mStep.formElements.size());
        for (final FormElement element : mStep.formElements) {
            // Every element goes into the title map, even one whose type gets no layout below.
            fieldIdToTitleMap.put(element.fieldId, element.title);
            final FormItem formItem = new FormItem(element);
            LinearLayout layout = null;
            switch (element.elementType) {
                case INPUT:
                case TEXTAREA:
                    layout = mFormGenerator.getInput(element);
                    break;
                case SELECT:
                    layout = mFormGenerator.getSelect(element);
                    break;
                case MULTISELECT:
                    layout = mFormGenerator.getMultiselect(element);
                    break;
                case DATESELECT:
                    layout = mFormGenerator.getDateselect(element);
                    break;
                case IMAGE:
                    layout = mFormGenerator.getImage(formItem);
                    break;
                case ALERT:
                    // The click records which alert was tapped before the dialog opens, so the
                    // result can be matched back to it. An alert that already holds calendar data
                    // reopens that data; otherwise a new entry is built from the step.
                    layout = mFormGenerator.getAlert(formItem, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentFormItem = formItem;
                            if (formItem.getCalendarData() != null) {
                                openCalendarDialog(formItem.getCalendarData());
                            } else {
                                prepareCalendarData(element);
                            }
                        }
                    });
                    break;
            }
            if (layout != null) {
                formItem.setLayout(layout);
                formItems.add(formItem);
                llFormContainer.addView(layout);
                // Alerts that already carry calendar data show its title and start time on their
                // button right away.
                if (element.elementType.equals(ALERT)) {
                    setAlertButtonText(formItem);
                }
            }
        }
    }

    /**
     * Builds a new calendar entry for an alert. The entry's start is the step's start time plus
     * the summed offsets of alerts up to and including this one.
     */
    private void prepareCalendarData(FormElement currentAlert) {
        FormResult f = null;
        // Unlike generateLayout, this loop does not stop at the first match, so the last
        // FormResult for this step wins. Missing formResults leave no result.
        if (mParticipation.formResults != null) {
            for (FormResult formResult : mParticipation.formResults) {
                if (formResult.stepId == mStep.id) {
                    f = formResult;
                }
            }
        }
        CalendarDataModel.CalendarData c = new CalendarDataModel.CalendarData();

        //sort alerts by their position in step and calculate total offset of them
        List<FormElement> alerts = new ArrayList<>();
        for (FormElement el : mStep.formElements) {
            if (el.elementType.equals(ALERT)) {
                alerts.add(el);
            }
        }
        // Sorting uses FormElement's own ordering; the loop below depends on it to add offsets
        // only from alerts placed before this one.
        Collections.sort(alerts);
        // Example: sorted alerts with offsets 3600, null and 7200, where the current alert is the
        // third: timeSum becomes 10800. If no alert matches the current position, every offset is
        // added.
        long timeSum = 0;
        for (FormElement element : alerts) {
            if (element.alertTimeOffset != null)
                timeSum += element.alertTimeOffset;
            if (element.position == currentAlert.position) {
                break;
            }
        }

        c.id = currentAlert.id;
        c.title = currentAlert.title;
        // Duration comes from the step, not the alert; a repeat offset is set only when the alert
        // defines one.
        c.duration = String.valueOf(mStep.duration);
        if (currentAlert.alertRepeatOffset != null)
            c.repeatOffset = currentAlert.alertRepeatOffset.toString();
        // Without a saved result that has startedAt, startAt and repeatEndAt stay unset, and
        // setAlertButtonText will not change the button for this entry.
        if (f != null && f.startedAt != null) {
            if (currentAlert.alertRepeatEndAtOffset != null)
                c.repeatEndAt = String.valueOf(f.startedAt + currentAlert.alertRepeatEndAtOffset);
            c.startAt = String.valueOf(f.startedAt + timeSum);
        }
        //notify by push by default
        c.notifyByPush = true;

        openCalendarDialog(c);
    }

    /**
     * isEditMode is false when the alert belongs to the page being shown and true when it doesn't.
     * Example: form page shown and alert on page 1 gives false. With null data the dialog still
     * opens, with no flags set.
     */
    private void openCalendarDialog(CalendarDataModel.CalendarData calendarData) {
        if (calendarData != null) {
            calendarData.isOpenedFromProgram = true;
            if (currentFormItem != null) {
                int pageNumberToShow = btnInfoToForm.isChecked() ? PAGE_INFO : PAGE_FORM;
                int calendarPageNumber = currentFormItem.getFormElement().pageNumber;
                if (pageNumberToShow == calendarPageNumber) {
                    calendarData.isEditMode = false;
                } else {
                    calendarData.isEditMode = true;
                }
            }
        }
        CalendarDataDialogFragment calendarDataDialogFragment = CalendarDataDialogFragment.newInstance(calendarData, getGadgetId());
        // Request code 11 is what onActivityResult checks to route the dialog's result back to
        // this alert.
        calendarDataDialogFragment.setTargetFragment(this, 11);
        calendarDataDialogFragment.show(getFragmentManager(), "CreateCalendarDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 carries the edited calendar entry under "calendar_data_arg"; every other code is
        // passed to FormGenerator.
        if (requestCode == 11) {
            CalendarDataModel.CalendarData calendarData = data.getParcelableExtra("calendar_data_arg");
            if (currentFormItem != null) {
                currentFormItem.setCalendarData(calendarData);
                setAlertButtonText(currentFormItem);
            }
        } else {
            mFormGenerator.processActivityResult(requestCode, data);
        }
    }

    /**
     * Changes the button only when the entry has a non-empty startAt. startAt is read as seconds
     * and multiplied by 1000 for Date, so "60" gives one minute after the epoch, in the device
     * locale and time zone. The text is the entry title, a line break, then the formatted date.
     */
    private void setAlertButtonText(FormItem formItem) {
        if (formItem != null) {
            CalendarDataModel.CalendarData data = formItem.getCalendarData();
            LinearLayout layout = formItem.getLayout();
            if (data != null && !TextUtils.isEmpty(data.startAt) && layout != null) {
                Button button = (Button) layout.findViewById(R.id.button);
                String date = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(data.startAt) * 1000));
                String beforeTitle = data.title;
                String finalSentence = beforeTitle + "\n" + date;
                button.setText(finalSentence);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClearStep:
                clearFormData();
                break;
            case R.id.btnSaveStep:
                saveFormData();
                break;
            case R.id.btnSendOnEmail:
                processSendForm();
                break;
            case R.id.btnShowObligatoryField:
                showNextObligatoryField();
                break;
        }
    }

    /**
     * Each press shows the next obligatory item, wrapping around: with three items the presses go
     * to 0, 1, 2, 0.
     */
    private void showNextObligatoryField() {
        if (currentObligatoryFormItemIndex >= obligatoryFormItems.size()) {
            currentObligatoryFormItemIndex = 0;
        }
        final FormItem currentFormItem = obligatoryFormItems.get(currentObligatoryFormItemIndex);
        final LinearLayout layout = currentFormItem.getLayout();
        int pageNumberToShow = btnInfoToForm.isChecked() ? PAGE_INFO : PAGE_FORM;
        int obligatoryElementPageNumber = currentFormItem.getFormElement().pageNumber;
        if (pageNumberToShow != obligatoryElementPageNumber) {
            // toggle() fires the checked-change listener, so setElementsVisibility runs and the
            // target page is shown before scrolling.
            btnInfoToForm.toggle();
        }
        float distanceFromTop = llFormContainer.getY();
        float shiftInContainer = layout.getY();
        // The scroll target is the form container's offset inside the scroll content plus the
        // item's offset inside the container.
        int summarizeShift = (int) (distanceFromTop + shiftInContainer);
        scrollViewContainer.smoothScrollTo(0, summarizeShift);
        // Shrinks the item to 90% over 800 ms, then grows it back to full size over another 800
        // ms, to draw the eye to it.
        layout.animate().
                scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(800)
                .withLayer()
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        layout.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(800)
                                .withLayer();
                    }
                });
        currentObligatoryFormItemIndex++;
    }

    /**
     * The layouts are rebuilt without saved values, then visibility is applied again, because new
     * layouts start out fully visible and enabled.
     */
    private void clearFormData() {
        generateLayout(true);
        setElementsVisibility();
    }

    /**
     * Both checks are independent: a checked box sends with a null email and a filled email field
     * sends again, so one press can start two requests.
     */
    private void processSendForm() {
        if (chbSendResults.isChecked()) {
            sendFormResultsToUser(null);
        }
        String targetEmail = etSendEmail.getText().toString();
        if (!TextUtils.isEmpty(targetEmail)) {
            sendFormResultsToUser(targetEmail);
        }
    }

    private void sendFormResultsToUser(String targetEmail) {
        startProgress();
        // Progress stops in all three callbacks; only a failure that carries an error message
        // shows a toast.
        getSpiceManager().execute(new ProgramSendFormResultsToUserRequest(getActivity(), getGadgetId(), mParticipation.id, mStep.id, targetEmail),
                new AppSpiceManager.ErrorRequestListener<Void>() {
                    @Override
                    public void onRequestFailure(int code, ErrorResponse errorResponse) {
                        stopProgress(false);
                        if ((errorResponse != null) && (errorResponse.error != null)) {
                            Toaster.showError(getActivity(), errorResponse.error.message);
                        }
                    }

                    @Override
                    public void onRequestSuccess(Void aVoid) {
                        stopProgress(false);
                    }

                    @Override
                    public void onNoNetwork() {
                        stopProgress(false);
                    }
                });
    }

    /**
     * Builds {"field": {elementId: value}}. fieldJsonObject is attached first and filled
     * afterwards, so everything added to it lands in the body. Nothing is sent if there are no
     * form items.
     */
    private void saveFormData() {
        if (formItems == null || formItems.isEmpty()) {
            return;
        }
        JsonObject bodyJsonObject = new JsonObject();
        JsonObject fieldJsonObject = new JsonObject();
        bodyJsonObject.add("field", fieldJsonObject);
        MaterialEditTextMassValidator formValidator = new MaterialEditTextMassValidator();
        MaterialEditTextMassValidator.EmptyValidator emptyValidator = new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));
        boolean isAllObligatoryFieldsAreFilled = true;

        for (FormItem fi : formItems) {
            String id = String.valueOf(fi.getFormElement().id);
            switch (fi.getFormElement().elementType) {
                case INPUT:
                case TEXTAREA:
                    MaterialEditText materialEditText = (MaterialEditText) fi.getLayout().findViewById(R.id.edit_text_input);
                    String inputText = materialEditText.getText().toString();
                    fieldJsonObject.addProperty(id, inputText);
                    if (fi.getFormElement().isMandatory) {
                        formValidator.add(materialEditText, emptyValidator);
                    }
                    break;
                case SELECT:
                    Spinner spinner = (Spinner) fi.getLayout().findViewById(R.id.spinner);
                    ProgramSpinnerAdapter adapter = (ProgramSpinnerAdapter) spinner.getAdapter();
                    // An item id of -1 means nothing is selected; the field is then left out, and
                    // a mandatory select blocks saving.
                    long itemId = adapter.getItemId(spinner.getSelectedItemPosition());
                    if (itemId == -1) {
                        if (fi.getFormElement().isMandatory) {
                            isAllObligatoryFieldsAreFilled = false;
                        }
                        break;
                    }
                    String selectItemValue = String.valueOf(itemId);
                    fieldJsonObject.addProperty(id, selectItemValue);
                    break;
                case MULTISELECT:
                    // The array is added even when no box is checked, so an unchecked multiselect
                    // is sent as an empty array; the values are the checkbox view ids as strings.
                    JsonArray multiselectJsonArray = new JsonArray();
                    fieldJsonObject.add(id, multiselectJsonArray);
                    LinearLayout chbContainer = (LinearLayout) fi.getLayout().findViewById(R.id.linear_layout_check_box);
                    for (int i = 0; i < chbContainer.getChildCount(); i++) {
                        CheckBox chb = (CheckBox) chbContainer.getChildAt(i);
                        if (chb.isChecked()) {
                            multiselectJsonArray.add(new JsonPrimitive(String.valueOf(chb.getId())));
                        }
                    }
                    break;
                case DATESELECT:
                    CustomDatePicker datePicker = (CustomDatePicker) fi.getLayout().findViewById(R.id.date_picker);
                    // Formatted as day.month.year without padding; the picker month is shifted by
                    // one, so month 0 with day 5 becomes "5.1." followed by the year.
                    String datePickerDate = datePicker.getDayOfMonth() + "." + String.valueOf((datePicker.getMonth() + 1)) + "." + datePicker.getYear();
                    fieldJsonObject.addProperty(id, datePickerDate);
                    break;
                case IMAGE:
                    TextView textView = (TextView) fi.getLayout().findViewById(R.id.text_view_path);
                    String imagePath = textView.getText().toString();
                    textView.setError(null);
                    String imageBase64 = null;
                    // The path label holds the "file not chosen" text until a file is picked. A
                    // picked file is sent as base64; with no new file but an existing image link,
                    // {"keep": true} is sent.
                    if (!getString(R.string.file_not_chosen).equals(imagePath)) {
                        imageBase64 = getImageAsBase64(imagePath, true);
                        fieldJsonObject.addProperty(id, imageBase64);
                    } else if (!TextUtils.isEmpty(fi.getImageLink())) {
                        JsonObject imageJsonObject = new JsonObject();
                        imageJsonObject.addProperty("keep", true);
                        fieldJsonObject.add(id, imageJsonObject);
                    }
                    // A mandatory image passes only when a new file was encoded; a kept link
                    // alone, or a read failure that returns null, marks the field with an error.
                    if (fi.getFormElement().isMandatory && imageBase64 == null) {
                        textView.setError("");
                        isAllObligatoryFieldsAreFilled = false;
                    }
                    break;
                case ALERT:
                    CalendarDataModel.CalendarData calendarData = fi.getCalendarData();
                    Button button = (Button) fi.getLayout().findViewById(R.id.button);
                    if (calendarData == null) {
                        if (fi.getFormElement().isMandatory) {
                            button.setError("");
                            isAllObligatoryFieldsAreFilled = false;
                        }
                        break;
                    } else {
                        button.setError(null);
                        JsonObject calendarJsonData = new JsonObject();
                        fieldJsonObject.add(id, calendarJsonData);

                        // start_at and repeat_end_at hold seconds and are turned into UTC date
                        // strings by CalendarUtils; the other fields are copied unchanged.
                        calendarJsonData.addProperty("start_at", CalendarUtils.secondsToUTCStringDate(calendarData.startAt));
                        calendarJsonData.addProperty("duration", calendarData.duration);
                        calendarJsonData.addProperty("title", calendarData.title);
                        calendarJsonData.addProperty("alert_text", calendarData.alertText);
                        calendarJsonData.addProperty("remind_before", calendarData.remindBefore);
                        calendarJsonData.addProperty("notify_by_email", calendarData.notifyByEmail);
                        calendarJsonData.addProperty("notify_by_push_message", calendarData.notifyByPush);
                        calendarJsonData.addProperty("repeat_offset", calendarData.repeatOffset);
                        calendarJsonData.addProperty("repeat_end_at", CalendarUtils.secondsToUTCStringDate(calendarData.repeatEndAt));
                    }
                    break;

            }
        }

        // validate() runs first, so every mandatory text field shows its empty-field error even
        // when a select, image or alert has already failed.
        boolean isAllFieldsAreValid = formValidator.validate() && isAllObligatoryFieldsAreFilled;
        if (isAllFieldsAreValid) {
            sendSaveStepRequest(bodyJsonObject);
        }
    }

    /**
     * Reads a file path, or a URL when isLocalImage is false, fully into memory in 8 KB chunks and
     * returns it as Base64 with the DEFAULT flag, which breaks lines every 76 characters. Any
     * IOException is printed and gives null. Both streams are closed in finally whatever the
     * outcome.
     */
    public static String getImageAsBase64(String path, boolean isLocalImage) {
        InputStream inputStream = null;
        String encodedImage = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (isLocalImage) {
                inputStream = new FileInputStream(path);
            } else {
                URL imageUrl = new URL(path);
                HttpURLConnection urlConnection = (HttpURLConnection) imageUrl.openConnection();
                urlConnection.setUseCaches(false);
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
            }
            byte[] bytes = new byte[8 * 1024];
            int read;
            while ((read = inputStream.read(bytes)) != -1)
                byteArrayOutputStream.write(bytes, 0, read);
            encodedImage = android.util.Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encodedImage;
    }

    /**
     * On success the returned FormResult is not used; the fragment leaves the screen by popping
     * the back stack, but only while it is still attached.
     */
    private void sendSaveStepRequest(JsonObject bodyJsonObject) {
        startProgress();
        getSpiceManager().execute(new ProgramSaveStepRequest(getActivity(), getGadgetId(), mParticipation.id, mStep.id, bodyJsonObject),
                new AppSpiceManager.ErrorRequestListener<FormResult>() {
                    @Override
                    public void onRequestFailure(int code, ErrorResponse errorResponse) {
                        stopProgress(false);
                        showError(errorResponse);
                    }

                    @Override
                    public void onRequestSuccess(FormResult participation) {
                        stopProgress(false);
                        if (isAdded()) {
                            getFragmentManager().popBackStack();
                        }
                    }

                    @Override
                    public void onNoNetwork() {
                        stopProgress(false);
                    }
                });
    }

    /**
     * Builds one message: the general message, then each field key followed by its messages on
     * separate lines. A key is replaced by the element title when the title map knows it, e.g. one
     * entry "12" -> ["required"] with title "Name" adds "Name:\nrequired".
     */
    private void showError(ErrorResponse errorResponse) {
        if ((errorResponse != null) && (errorResponse.error != null)) {
            StringBuilder builder = new StringBuilder();
            if (errorResponse.error.message != null) {
                builder.append(errorResponse.error.message).append("\n");
            }
            if ((errorResponse.error.details != null) && (errorResponse.error.details.errorsMap != null)) {
                Map<String, List<String>> map = errorResponse.error.details.errorsMap;
                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    String key = entry.getKey();
                    if (fieldIdToTitleMap != null) {
                        String title = fieldIdToTitleMap.get(key);
                        if (!TextUtils.isEmpty(title)) {
                            key = title;
                        }
                    }
                    List<String> value = entry.getValue();
                    builder.append(key).append(":");
                    for (String message : value) {
                        builder.append("\n").append(message);
                    }
                }
            }
            Toaster.showMultilineError(getActivity(), builder.toString());
        }
    }

    /**
     * The result type of CalendarGetDataRequest; fetchCalendarData takes the step and
     * participation from it for setData and passes calendarData to the dialog.
     */
    public static class CalendarDataWrapper {
        public Step step;
        public Participation participation;
        public CalendarDataModel.CalendarData calendarData;

        public CalendarDataWrapper(Step step, Participation participation, CalendarDataModel.CalendarData calendarData) {
            this.step = step;
            this.participation = participation;
            this.calendarData = calendarData;
        }
    }
}
