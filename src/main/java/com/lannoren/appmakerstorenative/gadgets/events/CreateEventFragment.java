/*
 * Shows a form for creating or editing an event item, with a title, description, picture, address,
 * start date and time, and an auto-approve flag. The arguments choose the mode: an item id above
 * zero loads the stored Realm record into the form, and any other id starts with an empty form.
 * Picture, place and date choices come back through ChooseImageHelper, PlacePicker and
 * DateTimePickerDialog, and are kept in mPicturePath, mAddress and mDateMillis until saving. The
 * save menu item checks the title and date, packs the values into a JSON body and sends one
 * request with the picture path and item id. On success the fragment pops itself off the back
 * stack.
 */
package com.lannoren.appmakerstorenative.gadgets.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEventsItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.EventsCreateUpdateItemRequest;
import com.lannoren.appmakerstorenative.utils.ChooseImageHelper;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.lannoren.appmakerstorenative.view.DateTimePickerDialog;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreateEventFragment extends BaseAppFragment implements View.OnClickListener {
    /**
     * onActivityResult routes this code to the place handler and codes 111 and 112 to the image
     * helper, so it must stay different from those two.
     */
    private static final int PLACE_PICKER_REQUEST = 1;
    private ImageView ivPicture;
    private String mAddress;
    /**
     * Start time in epoch milliseconds. Zero or less means no date is set, and saveItem refuses to
     * send in that case.
     */
    private long mDateMillis;

    private TextView tvCreateLocation;
    private TextView tvDate;
    private EditText etDescription;
    private EditText etTitle;
    private TextInputLayout tilTitle;
    private CheckBox chbAutoApprove;

    /**
     * Local path of a newly chosen picture. In edit mode it stays null until the user picks one,
     * so the stored photo is only shown and not uploaded again.
     */
    private String mPicturePath;
    private long mGadgetId, mItemId;
    private ChooseImageHelper mChooseImageHelper;
    private boolean mIsEdit;

    //============================================================================================
    // FACTORY
    //============================================================================================
    public static CreateEventFragment newInstance(long gadgetId, long itemId) {
        Bundle args = new Bundle();
        args.putLong("gadget_id", gadgetId);
        args.putLong("current_item_id", itemId);
        CreateEventFragment fragment = new CreateEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //============================================================================================
    // LIFECYCLE
    //============================================================================================
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gadget_events_create_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mChooseImageHelper = new ChooseImageHelper(this);
        // Must run before the mIsEdit branch below, which depends on the id read here.
        extractArgs();

        // Without this call onCreateOptionsMenu is not invoked, and the save item never appears.
        setHasOptionsMenu(true);

        etTitle = (EditText) view.findViewById(R.id.etTitle);
        tilTitle = (TextInputLayout) view.findViewById(R.id.tilTitle);
        etDescription = (EditText) view.findViewById(R.id.etDescription);
        ivPicture = (ImageView) view.findViewById(R.id.ivPicture);
        tvCreateLocation = (TextView) view.findViewById(R.id.tvCreateLocation);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        chbAutoApprove = (CheckBox) view.findViewById(R.id.chbAutoApprove);

        ivPicture.setOnClickListener(this);
        tvCreateLocation.setOnClickListener(this);
        tvDate.setOnClickListener(this);

        // Only edit mode fills the form. Create mode leaves every field empty and the date unset.
        if (mIsEdit) {
            ActionBarUtils.setTitle(getActivity(), getString(R.string.edit_event));
            initViews();
        } else {
            ActionBarUtils.setTitle(getActivity(), getString(R.string.create_event));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the image helper, which was built with this fragment, gets the
        // answer to its own permission request.
        mChooseImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //============================================================================================
    // UI
    //============================================================================================
    private void initViews() {
        // If no stored item has this id, the form stays empty but mIsEdit is still true, so saving
        // still sends mItemId.
        RealmEventsItem savedItem = getRealm().where(RealmEventsItem.class).equalTo("id", mItemId).findFirst();
        if (savedItem != null) {
            etTitle.setText(savedItem.getName());
            etDescription.setText(savedItem.getDescription());

            // The stored photo is shown only from its URL. The picture is sent again only if the
            // user picks a new one.
            if (savedItem.getPhoto() != null && !TextUtils.isEmpty(savedItem.getPhoto().getOriginal())) {
                Glider.show(getActivity(), savedItem.getPhoto().getOriginal(), ivPicture);
            }

            if (!TextUtils.isEmpty(savedItem.getAddress())) {
                mAddress = savedItem.getAddress();
                tvCreateLocation.setText(mAddress);
            }
            // startAt is kept in seconds, so it is scaled to milliseconds; 1700000000 becomes
            // 1700000000000. A stored 0 leaves the date unset, and saving then asks for one.
            setDate(savedItem.getStartAt() * 1000L);

            chbAutoApprove.setChecked(savedItem.isAutoApprove());
        }
    }

    //============================================================================================
    // BUSSINESS
    //============================================================================================
    private void extractArgs() {
        Bundle args = getArguments();
        mGadgetId = args.getLong("gadget_id");
        mItemId = args.getLong("current_item_id");
        // Zero, which is also what getLong returns for a missing key, and any negative id mean
        // create mode.
        mIsEdit = mItemId > 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the address, picture and date chosen earlier stay as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CreateEventFragment.PLACE_PICKER_REQUEST:
                    processPlacePickerResults(data);
                    break;
                case 111:
                case 112:
                    // The helper turns the result for either code into a local file path.
                    processImageChooserResults(requestCode, data);
                    break;
            }
        }
    }

    private void pickDate() {
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(getActivity());
        dateTimePickerDialog.setOnDateTimePickedListener(new DateTimePickerDialog.OnDateTimePickedListener() {
            @Override
            public void onDateTimePicked(long millis) {
                setDate(millis);
            }

            @Override
            public void onCanceled() {
                // Cancelling clears the date instead of keeping the previous one, so in edit mode
                // a cancel removes the loaded start time.
                setDate(0);
            }
        });

        dateTimePickerDialog.show();
    }

    private void setDate(long millis) {
        mDateMillis = millis;
        if (mDateMillis > 0) {
            // Day/month/two-digit year followed by 24-hour time with seconds, in the device's
            // default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault());
            tvDate.setText(sdf.format(new Date(millis)));
        } else {
            // The placeholder text returns whenever the date is cleared.
            tvDate.setText(R.string.date);
        }
    }

    private void processPlacePickerResults(Intent data) {
        Place place = PlacePicker.getPlace(getActivity(), data);
        if (place != null) {
            // Only the address text is kept and shown. It is the value saveItem sends.
            mAddress = place.getAddress().toString();
            place.getLatLng();
            tvCreateLocation.setText(mAddress);
        }
    }

    private void processImageChooserResults(int requestCode, Intent data) {
        // The returned path is used both for the preview here and for the upload in saveItem.
        mPicturePath = mChooseImageHelper.onActivityResult(requestCode, data);
        if (mPicturePath != null) {
            Glider.show(getActivity(), new File(mPicturePath), ivPicture);
        }
    }

    //============================================================================================
    // LISTENER
    //============================================================================================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPicture:
                if (mChooseImageHelper != null) {
                    mChooseImageHelper.selectImage();
                }
                break;
            case R.id.tvCreateLocation:
                runPlacePicker();
                break;
            case R.id.tvDate:
                pickDate();
                break;
        }
    }

    /**
     * If Play services is missing or needs repair, the exception is only logged, so tapping the
     * location field does nothing visible.
     */
    private void runPlacePicker() {
        final PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(getActivity()), CreateEventFragment.PLACE_PICKER_REQUEST);
        } catch (final GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (final GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    //============================================================================================
    // MENU
    //============================================================================================
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.information_create_item_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_save) {
            saveItem();
            // Returning true marks the save item as handled, so it is not passed further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order. An empty title sets an error on its field and stops before the date is
     * checked. A missing date shows a toast and stops. Only when both pass is the body
     * {"widget_guestlist_data": {...}} built and sent.
     */
    private void saveItem() {
        KeyboardUtil.hide(getView());

        String title = etTitle.getText().toString();
        // Only an empty string is rejected; a title of spaces passes.
        if (title.isEmpty()) {
            tilTitle.setError(getString(R.string.formvalidations_empty));
        } else {
            // Clears an error left from an earlier failed attempt.
            tilTitle.setErrorEnabled(false);
            if (mDateMillis <= 0) {
                Toaster.showError(getActivity(), R.string.error_set_event_date);
                return;
            }

            JsonObject eventItem = new JsonObject();
            JsonObject widgetGuestlist = new JsonObject();
            eventItem.add("widget_guestlist_data", widgetGuestlist);

            widgetGuestlist.addProperty("name", title);
            widgetGuestlist.addProperty("auto_approve", chbAutoApprove.isChecked());
            // If no place was ever picked, mAddress is null and Gson writes the field as JSON
            // null.
            widgetGuestlist.addProperty("address", mAddress);
            // Sent in whole seconds; 1700000000123 ms becomes 1700000000.
            widgetGuestlist.addProperty("start_at", (int) (mDateMillis / 1000));

            String description = etDescription.getText().toString();
            // An empty description is left out of the body entirely, not sent as "".
            if (!TextUtils.isEmpty(description)) {
                widgetGuestlist.addProperty("description", description);
            }

            startProgress();
            // The same request serves both modes. It gets mItemId, which is 0 for a new event, and
            // mPicturePath, which is null when no new picture was chosen.
            getSpiceManager().execute(new EventsCreateUpdateItemRequest(getActivity(), mGadgetId, eventItem, mPicturePath, mItemId),
                    new BaseErrorRequestListener<RealmEventsItem>(getActivity()) {
                        @Override
                        public void onRequestSuccess(RealmEventsItem realmEventsItem) {
                            stopProgress(false);
                            // Returns to the previous screen only after the server accepted the
                            // item.
                            getFragmentManager().popBackStack();
                        }

                        @Override
                        public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                            // The base handling runs first, then the progress stops so the user
                            // can correct the form and save again.
                            super.onRequestFailure(statusCode, errorResponse);
                            stopProgress(false);
                        }

                        @Override
                        public void onNoNetwork() {
                            super.onNoNetwork();
                            // Without stopping the progress here, a lost connection would leave it
                            // showing.
                            stopProgress(false);
                        }
                    });
        }
    }
}
