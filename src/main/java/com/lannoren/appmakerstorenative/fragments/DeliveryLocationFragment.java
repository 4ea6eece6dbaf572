/*
 * Shows a form of eight fixed address fields plus custom fields, validates it and returns the
 * resulting location to the calling activity. onCreate reads the location and the take-away flag
 * from the arguments. onCreateView maps JSON field names to their edit texts and calls initFields,
 * which fills them and registers the required ones with one shared validator. save and delete
 * either finish at once or run a network request whose listener clears the busy state and finishes
 * with the server's location. mFields, mCustomFields and mValidator are rebuilt each time the view
 * is created.
 */
package com.lannoren.appmakerstorenative.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.BaseRetrofitSpiceRequest;
import com.lannoren.appmakerstorenative.data.network.request.CreateDeliveryLocationRequest;
import com.lannoren.appmakerstorenative.data.realm.DeliveryCustomField;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits one delivery location, or a new one, and hands it back. It runs alone in a GadgetActivity
 * started for a result: the location travels as ARG_DELIVERY_LOCATION with RESULT_CHANGED,
 * RESULT_ADDED or RESULT_DELETED. Locations are saved on the server, except in the take-away
 * checkout of a signed-out user: there the location stays on the device with id 0 and the checkout
 * creates it on the server later.
 */
public class DeliveryLocationFragment extends BaseRealmGadgetFragment implements View.OnClickListener {

    /**
     * The same key is used in the arguments and in the result Intent extra.
     */
    public static final String ARG_DELIVERY_LOCATION = "delivery_location_arg";
    private static final String ARG_TAKE_AWAY = "take_away_arg";

    /**
     * Result codes handed to setResult; they differ from the platform's RESULT_OK (-1) and
     * RESULT_CANCELED (0), so the caller can tell what happened.
     */
    public static final int RESULT_CHANGED = 3;
    public static final int RESULT_ADDED = 4;
    public static final int RESULT_DELETED = 5;

    private LinearLayout llCustomFields;
    private Button btnSave;
    private Button btnDelete;

    /**
     * The form fields by the location's JSON names, which are also the keys of the gadget's list of
     * obligatory location fields.
     */
    private final Map<String, MaterialEditText> mFields = new LinkedHashMap<>();
    /**
     * The keys are detached copies of the custom fields; buildLocation writes each edit text's
     * text into its key and collects the keys. LinkedHashMap keeps them in display order.
     */
    private final Map<DeliveryCustomField, MaterialEditText> mCustomFields = new LinkedHashMap<>();
    /**
     * Created anew by initFields, so only the current view's edit texts are checked.
     */
    private MaterialEditTextMassValidator mValidator;

    /**
     * Null for a new location.
     */
    private DeliveryLocation mLocation;
    private boolean mIsTakeAway;

    /**
     * Arguments for the editor: the caller's arguments (a take-away gadget id there brings the
     * gadget's obligatory and custom fields) plus the location, null for a new one.
     *
     * @param isTakeAway true in the take-away checkout, where a signed-out user's location is kept
     *                   on the device only
     */
    public static Bundle newInstanceArgs(Bundle args, DeliveryLocation location, boolean isTakeAway) {
        // Copies the caller's Bundle, so the two keys put here do not land in the caller's own
        // object.
        Bundle bundle = args != null ? new Bundle(args) : new Bundle();
        bundle.putParcelable(ARG_DELIVERY_LOCATION, location);
        bundle.putBoolean(ARG_TAKE_AWAY, isTakeAway);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null here means a new location: the delete button stays hidden and buildLocation uses id
        // 0.
        mLocation = getArguments().getParcelable(ARG_DELIVERY_LOCATION);
        mIsTakeAway = getArguments().getBoolean(ARG_TAKE_AWAY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_location, container, false);
        // Cleared because onCreateView can run again while the fragment lives on; old edit texts
        // would otherwise remain. Keys must match the getValue cases and the location's JSON
        // names.
        mFields.clear();
        mFields.put("title", (MaterialEditText) view.findViewById(R.id.etTitle));
        mFields.put("address", (MaterialEditText) view.findViewById(R.id.etAddress));
        mFields.put("city", (MaterialEditText) view.findViewById(R.id.etCity));
        mFields.put("region", (MaterialEditText) view.findViewById(R.id.etRegion));
        mFields.put("country", (MaterialEditText) view.findViewById(R.id.etCountry));
        mFields.put("zipcode", (MaterialEditText) view.findViewById(R.id.etZipcode));
        mFields.put("phone", (MaterialEditText) view.findViewById(R.id.etPhone));
        mFields.put("company_number", (MaterialEditText) view.findViewById(R.id.etCompanyNumber));
        llCustomFields = (LinearLayout) view.findViewById(R.id.llCustomFields);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnDelete = (Button) view.findViewById(R.id.btnDelete);

        btnSave.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        // Only a location that exists can be deleted.
        btnDelete.setVisibility(mLocation != null ? View.VISIBLE : View.GONE);

        // Runs last because it needs mFields and llCustomFields set.
        initFields();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), getString(R.string.delivery_location_edit_title));
    }

    private void initFields() {
        // May be null; the required fields and custom fields then fall back as handled below.
        GadgetSettings settings = getGadgetSettings();
        mValidator = new MaterialEditTextMassValidator();
        MaterialEditTextMassValidator.EmptyValidator emptyValidator =
                new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));

        // Prefills every fixed field from the edited location; a new location starts empty.
        if (mLocation != null) {
            for (Map.Entry<String, MaterialEditText> field : mFields.entrySet()) {
                field.getValue().setText(getValue(mLocation, field.getKey()));
            }
        }

        // The title names the location in every list, so it is always asked for.
        setObligatory(mFields.get("title"), emptyValidator);
        // Each obligatory key that names a form field gets the check. Unknown names are skipped,
        // and title is skipped so its hint is not marked twice; settings ["title", "city"] marks
        // only city here.
        if (settings != null && !ListUtils.isEmpty(settings.getLocationObligatories())) {
            for (RealmString key : settings.getLocationObligatories()) {
                MaterialEditText editText = mFields.get(key.getValue());
                if (editText != null && !"title".equals(key.getValue())) {
                    setObligatory(editText, emptyValidator);
                }
            }
        }

        initCustomFields(settings, emptyValidator);
    }

    /**
     * The gadget's custom fields, filled with the location's values; without a gadget, the
     * location's own custom fields.
     */
    private void initCustomFields(GadgetSettings settings, MaterialEditTextMassValidator.EmptyValidator emptyValidator) {
        List<DeliveryCustomField> locationFields = mLocation != null ? mLocation.getCustomFields() : null;
        List<DeliveryCustomField> fields = new ArrayList<>();
        // The gadget's list takes precedence. A location custom field whose id is not in that list
        // is left off the form, and so it is also missing from the saved location.
        if (settings != null && !ListUtils.isEmpty(settings.getDeliveryCustomFields())) {
            fields.addAll(settings.getDeliveryCustomFields());
        } else if (locationFields != null) {
            fields.addAll(locationFields);
        }

        mCustomFields.clear();
        llCustomFields.removeAllViews();
        for (DeliveryCustomField field : fields) {
            // A detached copy, so the value set on saving never writes into Realm.
            DeliveryCustomField customField = new DeliveryCustomField(field.getId(), field.getTitle(), field.isObligatory());
            MaterialEditText editText = new MaterialEditText(getActivity());
            editText.setHint(field.getTitle());
            editText.setFloatingLabelText(field.getTitle());
            editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            // Values are matched to fields by id, so a gadget field the location has no value for
            // starts empty.
            if (locationFields != null) {
                for (DeliveryCustomField locationField : locationFields) {
                    if (locationField.getId() == field.getId()) {
                        editText.setText(locationField.getValue());
                        break;
                    }
                }
            }
            if (field.isObligatory()) {
                setObligatory(editText, emptyValidator);
            }
            mCustomFields.put(customField, editText);
            llCustomFields.addView(editText);
        }
        // Hides the block when there are no custom fields, so no empty gap is left.
        llCustomFields.setVisibility(mCustomFields.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Marks the hint with " *" and adds the empty check.
     */
    private void setObligatory(MaterialEditText editText, MaterialEditTextMassValidator.EmptyValidator emptyValidator) {
        // Builds on the current hint, so a second call on the same field would append another "
        // *".
        CharSequence hint = editText.getHint();
        if (hint != null) {
            editText.setHint(hint + " *");
            editText.setFloatingLabelText(hint + " *");
        }
        mValidator.add(editText, emptyValidator);
    }

    /**
     * Maps an mFields key to the location's getter; an unknown key gives null, which shows as an
     * empty field.
     */
    private static String getValue(DeliveryLocation location, String key) {
        switch (key) {
            case "title":
                return location.getTitle();
            case "address":
                return location.getAddress();
            case "city":
                return location.getCity();
            case "region":
                return location.getRegion();
            case "country":
                return location.getCountry();
            case "zipcode":
                return location.getZipcode();
            case "phone":
                return location.getPhone();
            case "company_number":
                return location.getCompanyNumber();
            default:
                return null;
        }
    }

    /**
     * The location as the form shows it, with the id of the edited one (0 for a new one). It is
     * built from its JSON form, the shape the server also reads.
     */
    private DeliveryLocation buildLocation() {
        // Empty fields are left out of the JSON, so Gson leaves those properties at their defaults
        // instead of "", for example a blank zipcode.
        JsonObject json = new JsonObject();
        // The edited location's id, so the server knows which one to update; 0 marks a new one for
        // save.
        json.addProperty("id", mLocation != null ? mLocation.getId() : 0);
        for (Map.Entry<String, MaterialEditText> field : mFields.entrySet()) {
            String value = field.getValue().getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                json.addProperty(field.getKey(), value);
            }
        }
        DeliveryLocation location = new Gson().fromJson(json, DeliveryLocation.class);

        List<DeliveryCustomField> customFields = new ArrayList<>();
        for (Map.Entry<DeliveryCustomField, MaterialEditText> field : mCustomFields.entrySet()) {
            DeliveryCustomField customField = field.getKey();
            // Writes into the detached copies from initCustomFields, so the same key objects are
            // reused if save is tried again after a failed request.
            customField.setValue(field.getValue().getText().toString().trim());
            customFields.add(customField);
        }
        location.setCustomFields(customFields);
        return location;
    }

    /**
     * False only in the take-away checkout of a signed-out user.
     */
    private boolean isSavedOnServer() {
        // A server save is needed outside the take-away checkout, or inside it once the user is
        // signed in.
        return !mIsTakeAway || UserToken.isAuthorized();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                save();
                break;
            case R.id.btnDelete:
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.delivery_location_delete_question)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> delete())
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
        }
    }

    private void save() {
        // Nothing is saved or sent while any required field is empty.
        if (!mValidator.validate()) {
            return;
        }
        KeyboardUtil.hide(getView());
        final DeliveryLocation location = buildLocation();
        // A device-only location finishes at once, keeping its original id or 0; the result code
        // depends only on whether a location was being edited.
        if (!isSavedOnServer()) {
            finishWithResult(mLocation != null ? RESULT_CHANGED : RESULT_ADDED, location);
        } else if (location.getId() == 0) {
            setBusy(true);
            getSpiceManager().execute(new CreateDeliveryLocationRequest(getActivity(), location),
                    new LocationRequestListener(RESULT_ADDED));
        } else {
            setBusy(true);
            BaseRetrofitSpiceRequest<DeliveryLocation> request =
                    new BaseRetrofitSpiceRequest<DeliveryLocation>(getActivity(), DeliveryLocation.class) {
                        @Override
                        public DeliveryLocation loadDataFromNetwork() throws Exception {
                            setRetryPolicy(null);
                            return getService().updateDeliveryLocation(getApiVersion(), getAppUid(),
                                    location.getId(), location);
                        }
                    };
            // The update sends the location built from the form under its id; the listener
            // finishes with the location the server returns.
            getSpiceManager().execute(request, new LocationRequestListener(RESULT_CHANGED));
        }
    }

    /**
     * A location that is only on the device is just dropped.
     */
    private void delete() {
        final DeliveryLocation location = mLocation;
        // The delete button is only visible for an existing location, so mLocation is not null
        // here. A location with id 0 was never on the server and is just dropped.
        if (!isSavedOnServer() || location.getId() == 0) {
            finishWithResult(RESULT_DELETED, location);
            return;
        }
        setBusy(true);
        BaseRetrofitSpiceRequest<Void> request = new BaseRetrofitSpiceRequest<Void>(getActivity(), Void.class) {
            @Override
            public Void loadDataFromNetwork() throws Exception {
                setRetryPolicy(null);
                return getService().deleteDeliveryLocation(getApiVersion(), getAppUid(), location.getId());
            }
        };
        getSpiceManager().execute(request, new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                // Runs whatever the outcome, so the buttons are enabled again after a failure too.
                setBusy(false);
            }

            @Override
            public void onRequestSuccess(Void result) {
                super.onRequestSuccess(result);
                finishWithResult(RESULT_DELETED, location);
            }
        });
    }

    private void finishWithResult(int resultCode, DeliveryLocation location) {
        Activity activity = getActivity();
        // Skipped when the fragment was detached while a request ran, since the callback can
        // arrive after the activity is gone.
        if (activity != null && isAdded()) {
            Intent data = new Intent();
            data.putExtra(ARG_DELIVERY_LOCATION, location);
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    private void setBusy(boolean busy) {
        if (busy) {
            startProgress();
        } else {
            stopProgress(false);
        }
        // Both buttons stay disabled while a request runs, so a second save or delete cannot start
        // in parallel.
        btnSave.setEnabled(!busy);
        btnDelete.setEnabled(!busy);
    }

    /**
     * Hands the location the server saved back with the given result.
     */
    private class LocationRequestListener extends BaseErrorRequestListener<DeliveryLocation> {

        /**
         * One of RESULT_ADDED or RESULT_CHANGED, chosen by save.
         */
        private final int mResultCode;

        LocationRequestListener(int resultCode) {
            super(DeliveryLocationFragment.this.getActivity());
            mResultCode = resultCode;
        }

        @Override
        public void onRequestFinished(boolean success) {
            setBusy(false);
        }

        @Override
        public void onRequestSuccess(DeliveryLocation location) {
            super.onRequestSuccess(location);
            // Finishes with the server's copy of the location, which carries the id the server
            // assigned, not with the form's copy.
            finishWithResult(mResultCode, location);
        }
    }
}
