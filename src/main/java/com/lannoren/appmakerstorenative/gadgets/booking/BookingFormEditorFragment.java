/*
 * Runs the booking form screen: it collects client details and optional services for a chosen time
 * slot, checks that slot against bookings already stored locally, and sends a create request to
 * the server. The slot and the gadget interval arrive as fragment arguments. Form visibility, the
 * urgency window and the service catalogue come from the gadget's settings in the default Realm,
 * and previously entered client details are restored from the user Realm. Before anything is sent,
 * the fields are validated and the local clash check runs. A clash, or a server error of status
 * 422, leads to a dialog that proposes a later slot; accepting it stores that slot and submits
 * again. After a successful send, the details are saved for next time and the result goes back to
 * the target fragment.
 */
package com.lannoren.appmakerstorenative.gadgets.booking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.adapters.BookingServicesAdapter;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmBookingItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.BookingCreateRequest;
import com.lannoren.appmakerstorenative.data.realm.BookingService;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.user_realm.BookingFields;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.CustomDatePicker;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BookingFormEditorFragment extends BaseRealmGadgetFragment implements BaseRealmAdapter.OnItemClickListener<BookingService> {
    /**
     * Argument keys read back in onCreateView. The month is zero-based, as java.util.Calendar
     * expects, because it is passed to Calendar.MONTH unchanged.
     */
    public static final String ARG_INTERVAL_MINUTES = "arg_interval_minutes";
    public static final String ARG_DAY = "day";
    public static final String ARG_MONTH = "month";
    public static final String ARG_YEAR = "year";
    public static final String ARG_HOUR = "hour";
    public static final String ARG_MINUTES = "minutes";

    /**
     * Length of one slot in minutes. It is the booking length when no service is selected, and the
     * step used to search for a free slot.
     */
    private int mIntervalMinutes;
    private int mDay;
    private int mMonth;
    private int mYear;
    private int mHour;
    private int mMinutes;
    /**
     * Filled by initSettings from the gadget settings. If the gadget is not found, all of these
     * keep their defaults of 0 and false.
     */
    private int mUrgentDays;
    private boolean mShowBorn;
    private boolean mShowText;
    private boolean mShowPhone;

    private CheckBox chbIsUrgent;
    private MaterialEditText etName;
    private MaterialEditText etEmail;
    private LinearLayout llPhone;
    private LinearLayout llBirthdate;
    private LinearLayout llText;
    private LinearLayout llServicesContainer;
    private MaterialEditText etPhone;
    private MaterialEditText etText;
    private CustomDatePicker datePicker;
    private ProgressBar progressBar;
    private BookingServicesAdapter mBookingServiceAdapter;
    private RecyclerView rvContent;
    /**
     * Services the user has picked. An item sits either here or in mListBookingServices, and
     * onItemClick and its remove button move it between the two lists.
     */
    private List<BookingService> mAddedBookingServices = new ArrayList<>();
    /**
     * Unmanaged copy of the gadget's services, so adding and removing items never touches Realm.
     * It stays null when the gadget has no services.
     */
    private List<BookingService> mListBookingServices;
    private TextView tvSelectedServicesLabel;
    private TextView tvServicesLabel;
    private SearchView searchView;
    private TextView tvNoData;
    /**
     * Last text typed in the search view. filterServices reapplies it after every selection
     * change.
     */
    private String mFilterString;
    /**
     * Every calendar calculation and date format in this screen uses the app's configured time
     * zone rather than the device's, so slot times match the server's view of the day.
     */
    private final TimeZone mTimeZone = TimeZone.getTimeZone(AppContentSettings.getInstance().getTimezone());

    /**
     * The slot is given as separate fields, with a zero-based month, and the gadget id goes under
     * "gadget_id".
     */
    public static BookingFormEditorFragment newInstance(long gadgetId, int intervalMinutes, int day, int month, int year, int hour, int minutes) {
        Bundle args = new Bundle();
        args.putLong("gadget_id", gadgetId);
        args.putInt(ARG_INTERVAL_MINUTES, intervalMinutes);
        args.putInt(ARG_DAY, day);
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_HOUR, hour);
        args.putInt(ARG_MINUTES, minutes);
        BookingFormEditorFragment fragment = new BookingFormEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBarUtils.setTitle(getActivity(), getString(R.string.create_booking));
        // The list is built in code, and the whole form is inflated as the adapter's header. The
        // form and the service list therefore scroll together as one RecyclerView.
        rvContent = new RecyclerView(getActivity());
        rvContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setItemAnimator(new DefaultItemAnimator());
        int padding = getResources().getDimensionPixelSize(R.dimen.default_margin);
        rvContent.setPadding(padding, padding, padding, padding);
        rvContent.setClipToPadding(false);
        View headerView = inflater.inflate(R.layout.fragment_gadget_booking_form_editor_freagment, rvContent, false);
        // The adapter must exist before initSettings runs, because initSettings calls setData on
        // it.
        mBookingServiceAdapter = new BookingServicesAdapter(getActivity());
        mBookingServiceAdapter.setHeaderView(headerView);
        mBookingServiceAdapter.setOnItemClickListener(this);
        rvContent.setAdapter(mBookingServiceAdapter);
        Bundle args = getArguments();
        mIntervalMinutes = args.getInt(ARG_INTERVAL_MINUTES);
        mDay = args.getInt(ARG_DAY);
        mMonth = args.getInt(ARG_MONTH);
        mYear = args.getInt(ARG_YEAR);
        mHour = args.getInt(ARG_HOUR);
        mMinutes = args.getInt(ARG_MINUTES);
        chbIsUrgent = (CheckBox) headerView.findViewById(R.id.check_box_is_urgent);
        etName = (MaterialEditText) headerView.findViewById(R.id.edit_text_name);
        etEmail = (MaterialEditText) headerView.findViewById(R.id.edit_text_email);
        llPhone = (LinearLayout) headerView.findViewById(R.id.linear_layout_phone);
        llBirthdate = (LinearLayout) headerView.findViewById(R.id.linear_layout_birthdate);
        llText = (LinearLayout) headerView.findViewById(R.id.linear_layout_text);
        llServicesContainer = (LinearLayout) headerView.findViewById(R.id.llServicesContainer);
        etPhone = (MaterialEditText) headerView.findViewById(R.id.edit_text_phone);
        etText = (MaterialEditText) headerView.findViewById(R.id.edit_text_text);
        datePicker = (CustomDatePicker) headerView.findViewById(R.id.date_picker_birthdate);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
        tvSelectedServicesLabel = (TextView) headerView.findViewById(R.id.tvSelectedServicesLabel);
        tvServicesLabel = (TextView) headerView.findViewById(R.id.tvServicesLabel);
        searchView = (SearchView) headerView.findViewById(R.id.searchView);
        tvNoData = (TextView) headerView.findViewById(R.id.tvNoData);
        // A birth date cannot be later than now.
        datePicker.setMaxDate(new Date().getTime());
        // settings provide mUrgentDays, which getUrgent() relies on
        initSettings();
        if (getUrgent()) {
            chbIsUrgent.setVisibility(View.VISIBLE);
        } else {
            chbIsUrgent.setVisibility(View.GONE);
        }
        initSavedFields();
        return rvContent;
    }

    /**
     * Reads the first BookingFields record in the user Realm, which saveFieldsToRealm writes after
     * a successful booking. The client does not have to type the same details again. The Realm is
     * closed once the values have been copied into the views.
     */
    private void initSavedFields() {
        Realm realm = RealmUtils.getUserRealm();
        BookingFields fields = realm.where(BookingFields.class).findFirst();
        if (fields != null) {
            etEmail.setText(fields.getEmail());
            etName.setText(fields.getName());
            etPhone.setText(fields.getPhone());
            etText.setText(fields.getText());
        }
        realm.close();
    }

    /**
     * Reads the gadget's settings, shows the optional phone, birth date and text sections, and
     * loads the service catalogue. The header views must already be found, since they are used
     * here. The search box is wired up only when services exist.
     */
    private void initSettings() {
        Realm realm = Realm.getDefaultInstance();
        RealmGadget gadget = realm.where(RealmGadget.class)
                .equalTo("id", getGadgetId())
                .findFirst();
        if (gadget != null) {
            GadgetSettings settings = gadget.getSettings();
            mUrgentDays = settings.getUrgentDays();
            mShowBorn = settings.isFieldBorn();
            mShowPhone = settings.isFieldPhone();
            mShowText = settings.isFieldText();
            setVisibility(mShowPhone, llPhone);
            setVisibility(mShowBorn, llBirthdate);
            setVisibility(mShowText, llText);
            if (!ListUtils.isEmpty(gadget.getBookingServices())) {
                // copyFromRealm detaches the list, so it stays usable after the realm.close()
                // below.
                mListBookingServices = realm.copyFromRealm(gadget.getBookingServices());
                mBookingServiceAdapter.setData(mListBookingServices);
                initFilter();
            }
        }
        realm.close();
    }

    /**
     * Filtering happens on every keystroke. Submitting returns false, so the SearchView handles
     * the submit itself.
     */
    private void initFilter() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mFilterString = newText;
                filterServices();
                return true;
            }
        });
        searchView.setVisibility(View.VISIBLE);
    }

    /**
     * Decides whether the urgent checkbox is offered. It takes the span from midnight today to
     * 23:59:59 on the booked day, in seconds, and returns true when that span is not larger than
     * mUrgentDays times the constant below. For example, with mUrgentDays at 0, a slot later today
     * gives a span of about 86399 seconds, which is more than 0, so the result is false and the
     * checkbox stays hidden.
     */
    private boolean getUrgent() {
        boolean result;
        Calendar calendar = Calendar.getInstance(mTimeZone);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long startTime = calendar.getTimeInMillis() / 1000;

        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.DAY_OF_MONTH, mDay);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long endTime = calendar.getTimeInMillis() / 1000;
        if (endTime - startTime > mUrgentDays * 86440) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Only ever makes a section visible. A false flag leaves the view as it was inflated.
     */
    private void setVisibility(boolean field, LinearLayout linearLayout) {
        if (field) {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a required-field check only for sections that the settings turn on, so hidden fields
     * never block submission.
     */
    private void setValidateIsEmpty(boolean field, MaterialEditTextMassValidator validator, MaterialEditText editText) {
        if (field) {
            validator.add(editText, new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty)));
        }
    }

    /**
     * Submits in three stages: field validation, then the local clash check, then building and
     * sending the request. If a clash is found, hasIntersections has already shown the next-slot
     * dialog, so nothing is sent on this pass.
     */
    private void createBooking() {
        KeyboardUtil.hide(getView());
        MaterialEditTextMassValidator validator = new MaterialEditTextMassValidator();
        final MaterialEditTextMassValidator.EmptyValidator emptyValidator = new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));
        validator.add(etName, emptyValidator);
        // Email gets two validators: one for empty input and one for format.
        validator.add(etEmail, emptyValidator);
        validator.add(etEmail, new MaterialEditTextMassValidator.EmailValidator(getString(R.string.formvalidations_not_email)));
        setValidateIsEmpty(mShowPhone, validator, etPhone);
        setValidateIsEmpty(mShowText, validator, etText);

        if (!validator.validate()) {
            showErrorDialog();
        } else if (!hasIntersections()) {
            // The month is sent one-based. Calendar months are zero-based, so a stored mMonth of 0
            // is sent as 1.
            BookingCreateJson bookingCreateJson = new BookingCreateJson(mDay, mMonth + 1, mYear, mMinutes, mHour);
            BookingCreateJson.Request request = new BookingCreateJson.Request();
            request.setDeviceUdid(AndroidIdDeviceParameter.generateAndroidId(getActivity()));
            bookingCreateJson.setRequest(request);
            BookingCreateJson.WidgetBookingData widgetBookingData = new BookingCreateJson.WidgetBookingData();
            // The urgent flag is set only when the box is checked. When the checkbox is hidden it
            // is never checked through this code, so no flag is sent.
            if (chbIsUrgent.isChecked()) {
                widgetBookingData.setIsUrgent(1);
            }
            if (mBookingServiceAdapter != null) {
                widgetBookingData.setBookingServices(mAddedBookingServices);
            }
            widgetBookingData.setClientName(etName.getText().toString());
            widgetBookingData.setClientEmail(etEmail.getText().toString());
            if (mShowPhone) {
                widgetBookingData.setClientPhone(etPhone.getText().toString());
            }
            // The birth date is sent as three strings. The date picker's month is zero-based like
            // Calendar's, so 1 is added here as well.
            if (mShowBorn) {
                widgetBookingData.setClientBornYear(String.valueOf(datePicker.getYear()));
                widgetBookingData.setClientBornMonth(String.valueOf(datePicker.getMonth() + 1));
                widgetBookingData.setClientBornDay(String.valueOf(datePicker.getDayOfMonth()));
            }
            if (mShowText) {
                widgetBookingData.setClientText(etText.getText().toString());
            }
            bookingCreateJson.setWidgetBookingData(widgetBookingData);
            // The progress bar is hidden again by showProgress(false) in each request callback.
            progressBar.setVisibility(View.VISIBLE);
            requestBookingCreate(bookingCreateJson);
        }
    }

    /**
     * Returns true when the chosen slot overlaps a stored booking of this gadget on the same day.
     * In that case it also looks for the next free start and offers it through
     * bookNextAvailablePeriod. The booking length is the sum of the selected services' minutes, or
     * mIntervalMinutes when no service is selected.
     */
    private boolean hasIntersections() {
        boolean result;
        int totalServicesDurationMin = 0;
        if (!ListUtils.isEmpty(mAddedBookingServices)) {
            for (BookingService bookingService : mAddedBookingServices) {
                totalServicesDurationMin += bookingService.getIntervalMinutes();
            }
        } else {
            totalServicesDurationMin = mIntervalMinutes;
        }

        Calendar calendar = Calendar.getInstance(mTimeZone);
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.DAY_OF_MONTH, mDay);
        calendar.set(Calendar.HOUR_OF_DAY, mHour);
        calendar.set(Calendar.MINUTE, mMinutes);
        calendar.set(Calendar.SECOND, 0);
        // Times are epoch seconds in an int, matching the startAt and endAt values of the stored
        // bookings that they are compared with.
        int selectedBookingStartSec = (int) (calendar.getTimeInMillis() / 1000);
        int selectedBookingEndSec = selectedBookingStartSec + totalServicesDurationMin * 60;

        // The same calendar is reused. Only the hour and minute change, so the date stays the
        // booked day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        int beginOfDaySec = (int) (calendar.getTimeInMillis() / 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        int endOfDaySec = (int) (calendar.getTimeInMillis() / 1000);

        // Only bookings whose start lies between 00:00 and 23:59 of the booked day are loaded,
        // sorted by start time.
        List<RealmBookingItem> bookingItems = getRealm()
                .where(RealmBookingItem.class)
                .equalTo("gadgetId", getGadgetId())
                .between("startAt", beginOfDaySec, endOfDaySec)
                .findAllSorted("startAt");

        boolean hasIntersections = hasIntersections(bookingItems, selectedBookingStartSec, selectedBookingEndSec);
        if (hasIntersections) {
            // shift the slot by the gadget interval until it no longer overlaps an existing booking
            do {
                calendar.setTimeInMillis(selectedBookingStartSec * 1000L);
                calendar.add(Calendar.MINUTE, mIntervalMinutes);
                selectedBookingStartSec = (int) (calendar.getTimeInMillis() / 1000);
                selectedBookingEndSec = selectedBookingStartSec + totalServicesDurationMin * 60;
                hasIntersections = hasIntersections(bookingItems, selectedBookingStartSec, selectedBookingEndSec);
            } while (hasIntersections);
            // The calendar still holds the last start computed in the loop, so its time is the
            // proposed slot.
            bookNextAvailablePeriod(calendar.getTimeInMillis());
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Two half-open ranges overlap exactly when each one starts before the other ends. Touching
     * ends, such as one booking ending at 11:00 and the next starting at 11:00, do not count as a
     * clash. It returns at the first overlap found.
     */
    private boolean hasIntersections(List<RealmBookingItem> bookingItems, long selectedBookingStartSec, long selectedBookingEndSec) {
        boolean result;
        for (RealmBookingItem item : bookingItems) {
            if (selectedBookingStartSec < item.getEndAt() && selectedBookingEndSec > item.getStartAt()) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }

    /**
     * Shows the proposed start in the device's locale but in mTimeZone. Cancel leaves the current
     * selection unchanged.
     */
    private void bookNextAvailablePeriod(long availableTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
        sdf.setTimeZone(mTimeZone);
        String text = getString(R.string.booking_next_available_timeslot);
        final Date newDate = new Date(availableTime);
        new AlertDialog.Builder(getActivity())
                .setMessage(String.format(text, sdf.format(newDate)))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fields are read back in mTimeZone, where the slot was computed, and
                        // become the new selection; createBooking() runs again with the full
                        // validation and clash check.
                        Calendar calendar = Calendar.getInstance(mTimeZone);
                        calendar.setTime(newDate);
                        mYear = calendar.get(Calendar.YEAR);
                        mMonth = calendar.get(Calendar.MONTH);
                        mDay = calendar.get(Calendar.DAY_OF_MONTH);
                        mHour = calendar.get(Calendar.HOUR_OF_DAY);
                        mMinutes = calendar.get(Calendar.MINUTE);
                        createBooking();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Each callback checks isAdded(), because the response can arrive after the fragment has left
     * its activity, when views and dialogs can no longer be used.
     */
    private void requestBookingCreate(BookingCreateJson bookingCreateJson) {
        getSpiceManager().execute(new BookingCreateRequest(getActivity(), getGadgetId(), bookingCreateJson), new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestSuccess(Void nothing) {
                if (isAdded()) {
                    showProgress(false);
                    showSuccessDialog();
                }
            }

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                if (isAdded()) {
                    showProgress(false);
                    // A 422 carrying base messages is treated as a taken slot and goes to the slot
                    // parser. Every other failure falls back to the base listener's handling.
                    if (statusCode == 422 && errorResponse != null && errorResponse.error != null && errorResponse.error.details != null && errorResponse.error.details.base != null) {
                        extractNextUpdateFromError(errorResponse.error.details.base);
                    } else {
                        super.onRequestFailure(statusCode, errorResponse);
                    }
                }
            }

            @Override
            public void onNoNetwork() {
                if (isAdded()) {
                    showProgress(false);
                    super.onNoNetwork();
                }
            }
        });
    }

    /**
     * Looks for the first message that starts with the fixed prefix and parses the rest with the
     * pattern "dd MMM HH:mm" in Locale.US. That pattern has no year, so the parsed date's year is
     * replaced with mYear before the slot is offered. Messages without the prefix are skipped, and
     * if none match, the generic unavailable toast is shown.
     */
    private void extractNextUpdateFromError(ArrayList<String> base) {
        String pattern = "Next available slot is ";
        for (String error : base) {
            if (!error.startsWith(pattern)) continue;
            String serverDate = error.replace(pattern, "");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.US);
            dateFormat.setTimeZone(mTimeZone);
            try {
                Date parsedDate = dateFormat.parse(serverDate);
                Calendar calendar = Calendar.getInstance(mTimeZone);
                calendar.setTime(parsedDate);
                calendar.set(Calendar.YEAR, mYear);
                bookNextAvailablePeriod(calendar.getTimeInMillis());
                return;
            } catch (ParseException e) {
                e.printStackTrace();
                showError();
            }
            break;
        }
        showError();
    }

    /**
     * Shown at the top of the screen for long duration.
     */
    private void showError() {
        Toaster.showLongAndGravity(getActivity(), getString(R.string.this_interval_is_not_available), Gravity.TOP);
    }

    private void showErrorDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.please_fix_errors_and_try_again))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    /**
     * On OK, the details are saved, the target fragment receives result code 10 with a "request"
     * extra set to true, and the screen is popped through onBackPressed.
     */
    private void showSuccessDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.your_request_has_been_sent))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        saveFieldsToRealm();
                        Intent intent = new Intent();
                        intent.putExtra("request", true);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), 10, intent);
                        getActivity().onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Writes the current field values with insertOrUpdate in a transaction on the user Realm.
     * Phone and text are saved even when their sections are hidden. initSavedFields reads this
     * record back on the next visit.
     */
    private void saveFieldsToRealm() {
        Realm realm = RealmUtils.getUserRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                BookingFields fields = new BookingFields(etEmail.getText().toString(), etName.getText().toString(), etPhone.getText().toString(), etText.getText().toString());
                realm.insertOrUpdate(fields);
            }
        });
        realm.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.create_booking_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The submit menu item is the only trigger for createBooking outside the next-slot dialog.
        if (item.getItemId() == R.id.booking_submit) {
            createBooking();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * INVISIBLE hides the spinner but keeps its space, so the form does not shift.
     */
    private void showProgress(boolean show) {
        if (isAdded()) {
            progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Case-insensitive substring match, done by upper-casing both sides. For example, the query
     * "cut" matches "Haircut" because "HAIRCUT" contains "CUT". An empty or null query shows the
     * whole remaining catalogue. Services already selected are absent, because they have been
     * moved out of mListBookingServices.
     */
    private void filterServices() {
        if (!TextUtils.isEmpty(mFilterString)) {
            List<BookingService> services = new ArrayList<>();
            for (BookingService bookingService : mListBookingServices) {
                if (bookingService.getName().toUpperCase().contains(mFilterString.toUpperCase())) {
                    services.add(bookingService);
                }
            }
            mBookingServiceAdapter.setData(services);
        } else {
            mBookingServiceAdapter.setData(mListBookingServices);
        }
        checkViewsVisibility();
    }

    @Override
    public void onItemClick(int position, final BookingService item) {
        // The row's button, title and subtitle are found by the android.R ids text1, text2 and
        // button1 in the view returned by getServiceView.
        final View serviceView = mBookingServiceAdapter.getServiceView(llServicesContainer);
        Button button = (Button) serviceView.findViewById(android.R.id.button1);
        button.setText(R.string.remove);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llServicesContainer.removeView(serviceView);
                mAddedBookingServices.remove(item);
                mListBookingServices.add(item);
                filterServices();
            }
        });
        TextView tvTitle = (TextView) serviceView.findViewById(android.R.id.text1);
        tvTitle.setText(item.getName());
        TextView tvSubtitle = (TextView) serviceView.findViewById(android.R.id.text2);
        tvSubtitle.setText(getString(R.string.duration_minutes, item.getIntervalMinutes()));
        llServicesContainer.addView(serviceView);
        mAddedBookingServices.add(item);
        mListBookingServices.remove(item);
        filterServices();
    }

    /**
     * When the adapter's item count equals its header count, only the form header remains, which
     * means no service matches the search. tvNoData is shown in that case. The search box and
     * catalogue label are hidden once every service has been selected.
     */
    private void checkViewsVisibility() {
        if (!mListBookingServices.isEmpty()) {
            searchView.setVisibility(View.VISIBLE);
            tvServicesLabel.setVisibility(View.VISIBLE);
            if (mBookingServiceAdapter.getItemCount() == mBookingServiceAdapter.getHeadersCount()) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
        } else {
            searchView.setVisibility(View.GONE);
            tvServicesLabel.setVisibility(View.GONE);
        }
        if (mAddedBookingServices.isEmpty()) {
            tvSelectedServicesLabel.setVisibility(View.GONE);
        } else {
            tvSelectedServicesLabel.setVisibility(View.VISIBLE);
        }
    }
}
