/*
 * Lets the user choose between pickup and delivery and, for delivery, a location, then hands the
 * choice to the host activity. onCreate loads the gadget settings: the delivery price, the
 * location keys that must be filled, and the custom field definitions. The arguments can preselect
 * a type and a location. Each button click changes mCurrentDeliveryType, which
 * checkViewsVisibility turns into visible controls, and picking a location swaps the list for a
 * details text. Continue checks the choice against the required fields and either opens the
 * location editor through a dialog or passes a result Intent to a DeliveryChooserListener activity
 * and pops the back stack.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.DeliveryLocationsAdapter;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.DeliveryLocationsRequest;
import com.lannoren.appmakerstorenative.data.realm.DeliveryCustomField;
import com.lannoren.appmakerstorenative.data.realm.DeliveryOption;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.fragments.DeliveryLocationFragment;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

import java.util.Iterator;
import java.util.List;

public class TakeAwayDeliveryChooserFragment extends BaseRealmGadgetFragment implements View.OnClickListener {

    /**
     * Request code for the location editor started by startDeliveryLocationFragment;
     * onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE = 45;

    /**
     * In the arguments this key holds a string ("pick_up" or "delivery"), but in the result Intent
     * it holds one of the int TYPE_ constants.
     */
    public static final String ARG_DELIVERY_TYPE = "arg_delivery_type";
    public static final String ARG_DELIVERY_LOCATION = "arg_delivery_location";
    public static final String ARG_DELIVERY_PRICE = "arg_delivery_price";

    /**
     * TYPE_NONE means nothing is chosen; setCurrentDeliveryType falls back to it when the active
     * type is chosen again.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PICKUP = 1;
    public static final int TYPE_DELIVERY = 2;

    private Button btnDeliveryType;
    private Button btnPickupType;
    private Button btnContinue;
    private ImageView ivDeliveryCheck;
    private ImageView ivPickupCheck;
    private RecyclerView rvDeliveryLocations;
    private Button btnCreateLocation;
    private RelativeLayout rlDetailsContainer;
    private TextView tvDeliveryDetails;

    private DeliveryLocationsAdapter mAdapter;

    /**
     * Drives checkViewsVisibility and sendResult; each change of type also clears
     * mCurrentDeliveryLocation.
     */
    private int mCurrentDeliveryType = TYPE_NONE;
    /**
     * Null until a location is picked; delivery cannot be sent without it.
     */
    private DeliveryLocation mCurrentDeliveryLocation;

    /**
     * Price of the settings option named "delivery"; stays 0 when no such option exists, and is
     * sent only for delivery.
     */
    private float mDeliveryPrice;
    /**
     * Keys such as "title" or "city" whose values must not be empty on the chosen location; null
     * when the settings list is empty.
     */
    private List<RealmString> mObligatoryFields;
    /**
     * Custom field definitions from the settings; only those flagged obligatory are checked in
     * getEmptyObligatoryFieldLabels.
     */
    private List<DeliveryCustomField> mCustomFields;

    private long mGadgetId;

    /**
     * Builds arguments holding the gadget id, the initial type string and the initial location,
     * which restoreLastState reads back; the location may be null.
     */
    public static TakeAwayDeliveryChooserFragment newInstance(long gadgetId, String initDeliveryType,
                                                              final DeliveryLocation initLocation) {
        TakeAwayDeliveryChooserFragment fragment = new TakeAwayDeliveryChooserFragment();
        GadgetParamBundle bundle = new GadgetParamBundle();
        bundle.setGadgetId(gadgetId);
        // Copies the gadget bundle so the two extras below sit next to the gadget id.
        Bundle arg = new Bundle(bundle.getBundle());
        arg.putString(ARG_DELIVERY_TYPE, initDeliveryType);
        arg.putParcelable(ARG_DELIVERY_LOCATION, initLocation);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The gadget id is read before loadSettings, because the settings are looked up for this
        // gadget, and this runs before any view exists.
        mGadgetId = new GadgetParamBundle(getArguments()).getGadgetId();
        loadSettings();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_take_away_delivery_chooser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnDeliveryType = (Button) view.findViewById(R.id.btnDeliveryType);
        btnPickupType = (Button) view.findViewById(R.id.btnPickupType);
        btnContinue = (Button) view.findViewById(R.id.btnContinue);
        ivDeliveryCheck = (ImageView) view.findViewById(R.id.ivDeliveryCheck);
        ivPickupCheck = (ImageView) view.findViewById(R.id.ivPickupCheck);
        rvDeliveryLocations = (RecyclerView) view.findViewById(R.id.rvDeliveryLocations);
        btnCreateLocation = (Button) view.findViewById(R.id.btnCreateLocation);
        rlDetailsContainer = (RelativeLayout) view.findViewById(R.id.rlDetailsContainer);
        tvDeliveryDetails = (TextView) view.findViewById(R.id.tvDeliveryDetails);

        btnContinue.setOnClickListener(this);
        btnCreateLocation.setOnClickListener(this);
        btnDeliveryType.setOnClickListener(this);
        btnPickupType.setOnClickListener(this);
        // initRecyclerView must run before restoreLastState, because restoring the state uses
        // mAdapter and the list view.
        initRecyclerView();
        restoreLastState();
    }

    /**
     * Maps the type string from the arguments: "pick_up" gives pickup, and "delivery" gives
     * delivery plus the passed location. A null or any other string leaves TYPE_NONE.
     * setCurrentDeliveryType runs first because it clears the location, and selectLocation then
     * sets it.
     */
    private void restoreLastState() {
        final Bundle args = getArguments();
        final String type = args.getString(ARG_DELIVERY_TYPE);
        if (type != null) {
            switch (type) {
                case "pick_up":
                    setCurrentDeliveryType(TYPE_PICKUP);
                    break;
                case "delivery":
                    setCurrentDeliveryType(TYPE_DELIVERY);
                    final DeliveryLocation arg = args.getParcelable(ARG_DELIVERY_LOCATION);
                    if (arg != null) {
                        // Signed-out users get no fetched list, so the passed location becomes the
                        // only item in the list.
                        if (!UserToken.isAuthorized()) {
                            DeliveryLocation.DeliveryLocationList deliveryLocations = new DeliveryLocation.DeliveryLocationList();
                            deliveryLocations.add(arg);
                            mAdapter.setData(deliveryLocations);
                        }
                        selectLocation(arg);
                    }
                    break;
            }
        }
    }

    /**
     * Creates the adapter only once; a tap on an item selects that location.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new DeliveryLocationsAdapter(getActivity());
            mAdapter.setOnItemClickListener(new DeliveryLocationsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(DeliveryLocation deliveryLocation) {
                    selectLocation(deliveryLocation);
                }
            });
        }
    }

    /**
     * Hides the list and shows the details and the continue button; the type and its check icons
     * stay as they are.
     */
    private void selectLocation(DeliveryLocation deliveryLocation) {
        mCurrentDeliveryLocation = deliveryLocation;
        rvDeliveryLocations.setVisibility(View.GONE);
        rlDetailsContainer.setVisibility(View.VISIBLE);
        btnContinue.setVisibility(View.VISIBLE);
        setDeliveryDetails(deliveryLocation);
    }

    /**
     * A null location leaves the previous text and click listener in place. Tapping the details
     * opens the editor for this location.
     */
    private void setDeliveryDetails(final DeliveryLocation location) {
        if (location != null) {
            tvDeliveryDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDeliveryLocationFragment(location);
                }
            });

            // DetailsBuilder drops empty values, so only the filled fields appear; for example, a
            // title and a city give exactly two "label: value" lines.
            DetailsBuilder detailsBuilder = new DetailsBuilder();
            detailsBuilder.add(R.string.delivery_address_title, location.getTitle())
                    .add(R.string.delivery_address, location.getAddress())
                    .add(R.string.delivery_address_city, location.getCity())
                    .add(R.string.delivery_address_region, location.getRegion())
                    .add(R.string.delivery_address_country, location.getCountry())
                    .add(R.string.delivery_address_zip, location.getZipcode())
                    .add(R.string.delivery_address_phone, location.getPhone())
                    .add(R.string.delivery_address_company_number, location.getCompanyNumber());

            // Custom fields are labelled with their own title instead of a string resource.
            if (location.getCustomFields() != null) {
                for (DeliveryCustomField customField : location.getCustomFields()) {
                    detailsBuilder.add(customField.getTitle(), customField.getValue());
                }
            }

            tvDeliveryDetails.setText(detailsBuilder.getText());
        }
    }

    /**
     * Sets up the list. Locations are fetched from the server only for signed-in users, and they
     * arrive later through mAdapter.setData.
     */
    private void initRecyclerView() {
        initAdapter();
        rvDeliveryLocations.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvDeliveryLocations.setItemAnimator(new DefaultItemAnimator());
        rvDeliveryLocations.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDeliveryLocations.setAdapter(mAdapter);
        rvDeliveryLocations.setNestedScrollingEnabled(false);
        if (UserToken.isAuthorized()) {
            fetchDeliveryLocations();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), getString(R.string.take_away_delivery_type));
    }

    private void fetchDeliveryLocations() {
        final DeliveryLocationsRequest request = new DeliveryLocationsRequest(getActivity());
        // Failure and no network are both ignored, so the list keeps whatever it held before.
        getSpiceManager().execute(request, new AppSpiceManager.ErrorRequestListener<DeliveryLocation.DeliveryLocationList>() {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                //empty
            }

            @Override
            public void onRequestSuccess(DeliveryLocation.DeliveryLocationList deliveryLocations) {
                mAdapter.setData(deliveryLocations);
            }

            @Override
            public void onNoNetwork() {
                // do nothing
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                sendResult();
                break;
            case R.id.btnCreateLocation:
                // Passing null opens the editor with no location, so the user can create a new
                // one.
                startDeliveryLocationFragment(null);
                break;
            case R.id.btnDeliveryType:
                setCurrentDeliveryType(TYPE_DELIVERY);
                break;
            case R.id.btnPickupType:
                setCurrentDeliveryType(TYPE_PICKUP);
                break;
        }
    }

    /**
     * The parameter shares the field's name, so the field is reached through this. Choosing the
     * active type again turns it off: pickup then pickup gives TYPE_NONE, and pickup then delivery
     * gives delivery. In every case the location is reset and the views are recomputed.
     */
    private void setCurrentDeliveryType(int mCurrentDeliveryType) {
        if (this.mCurrentDeliveryType == mCurrentDeliveryType) {
            this.mCurrentDeliveryType = TYPE_NONE;
        } else {
            this.mCurrentDeliveryType = mCurrentDeliveryType;
        }
        mCurrentDeliveryLocation = null;
        checkViewsVisibility();
    }

    /**
     * Selects the only list entry and returns true when the list holds exactly one; with zero or
     * several entries it does nothing and returns false.
     */
    private boolean autoSelectOneLocation() {
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() == 1) {
            selectLocation(mAdapter.getData().get(0));
            return true;
        }
        return false;
    }

    /**
     * Checks run in order. First a type must be chosen. Next, delivery needs a location, and the
     * only entry is auto-selected when possible, in which case the user presses continue again.
     * Last, the required fields must be filled.
     */
    private void sendResult() {
        if (mCurrentDeliveryType == TYPE_NONE) {
            Toaster.showError(getActivity(), R.string.delivery_type_is_not_selected);
        } else if (mCurrentDeliveryType == TYPE_DELIVERY && mCurrentDeliveryLocation == null) {
            if (!autoSelectOneLocation()) {
                Toaster.showError(getActivity(), R.string.delivery_location_is_not_selected);
            }
        } else {
            // For pickup the location is null, so this is "" and pickup passes straight through.
            final String emptyObligatoryFields = getEmptyObligatoryFieldLabels();
            if (!emptyObligatoryFields.isEmpty()) {
                showEditLocationDialog(emptyObligatoryFields);
            } else {
                Intent intent = new Intent();
                // The type is sent as the int constant, not as the string used in the arguments.
                intent.putExtra(ARG_DELIVERY_TYPE, mCurrentDeliveryType);
                intent.putExtra(ARG_DELIVERY_LOCATION, mCurrentDeliveryLocation);
                if (mCurrentDeliveryType == TYPE_PICKUP) {
                    // Pickup costs nothing, so the configured delivery price is sent only for
                    // delivery.
                    intent.putExtra(ARG_DELIVERY_PRICE, 0);
                } else {
                    intent.putExtra(ARG_DELIVERY_PRICE, mDeliveryPrice);
                }
                // The listener gets the result Intent first, and only then is this fragment popped
                // off the host's back stack.
                Activity activity = getActivity();
                if (activity instanceof DeliveryChooserListener) {
                    ((DeliveryChooserListener) activity).onDeliveryChosen(intent);
                }
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * The message is the blank-fields text followed by one label per line. OK opens the editor on
     * the current location, and Cancel only closes the dialog.
     */
    private void showEditLocationDialog(String emptyObligatoryFields) {
        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.error_delivery_fields_cant_be_blank) + emptyObligatoryFields).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDeliveryLocationFragment(mCurrentDeliveryLocation);
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create()
                .show();
    }

    /**
     * Returns the labels of the required fields that are blank on the current location, each one
     * preceded by a newline. It returns "" when there is no location or no required keys, and
     * unknown keys are skipped. For example, with "city" and "phone" required and only the phone
     * empty, the result is a newline followed by the phone label.
     */
    private String getEmptyObligatoryFieldLabels() {
        StringBuilder sb = new StringBuilder();
        if (mObligatoryFields != null && mCurrentDeliveryLocation != null) {
            for (RealmString saveable : mObligatoryFields) {
                final String key = saveable.getValue();
                switch (key) {
                    case "title":
                        appendStringToBuilder(sb, R.string.delivery_address_title, mCurrentDeliveryLocation.getTitle());
                        break;
                    case "address":
                        appendStringToBuilder(sb, R.string.delivery_address, mCurrentDeliveryLocation.getAddress());
                        break;
                    case "country":
                        appendStringToBuilder(sb, R.string.delivery_address_country, mCurrentDeliveryLocation.getCountry());
                        break;
                    case "city":
                        appendStringToBuilder(sb, R.string.delivery_address_city, mCurrentDeliveryLocation.getCity());
                        break;
                    case "zipcode":
                        appendStringToBuilder(sb, R.string.delivery_address_zip, mCurrentDeliveryLocation.getZipcode());
                        break;
                    case "phone":
                        appendStringToBuilder(sb, R.string.delivery_address_phone, mCurrentDeliveryLocation.getPhone());
                        break;
                    case "company_number":
                        appendStringToBuilder(sb, R.string.delivery_address_company_number, mCurrentDeliveryLocation.getCompanyNumber());
                        break;
                    case "region":
                        appendStringToBuilder(sb, R.string.delivery_address_region, mCurrentDeliveryLocation.getRegion());
                        break;
                }
            }

            // A required custom field counts as missing unless the location has a field with the
            // same title and a non-empty value.
            if (mCustomFields != null) {
                for (DeliveryCustomField customField : mCustomFields) {
                    if (customField.isObligatory() && !isDeliveryLocationContainsCustomField(customField.getTitle())) {
                        sb.append("\n");
                        sb.append(customField.getTitle());
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Appends the label only when the value is null or empty; despite its name, the third
     * parameter holds the field's current value.
     */
    private void appendStringToBuilder(StringBuilder sb, int strId, String valueIfNull) {
        if (TextUtils.isEmpty(valueIfNull)) {
            sb.append("\n");
            sb.append(getString(strId));
        }
    }

    /**
     * Matches by title, and a match whose value is empty does not count. The caller has already
     * checked that mCurrentDeliveryLocation is not null.
     */
    private boolean isDeliveryLocationContainsCustomField(String key) {
        boolean contains = false;
        if (mCurrentDeliveryLocation.getCustomFields() != null) {
            for (DeliveryCustomField customField : mCurrentDeliveryLocation.getCustomFields()) {
                if (key.equals(customField.getTitle()) && !TextUtils.isEmpty(customField.getValue())) {
                    return true;
                }
            }
        }
        return contains;
    }

    private void startDeliveryLocationFragment(DeliveryLocation deliveryLocation) {
        // Opens the editor in a separate GadgetActivity, reusing this fragment's arguments so the
        // editor receives the gadget id; its result comes back through onActivityResult.
        Intent intent = GadgetActivity.getStartIntent(getActivity(),
                DeliveryLocationFragment.class.getName(),
                DeliveryLocationFragment.newInstanceArgs(getArguments(), deliveryLocation, true));
        startActivityForResult(intent, REQUEST_CODE, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // The adapter updates its list from the result first, so the checks below see the
                // new data.
                mAdapter.processActivityResult(resultCode, data);
                // For result code 5 the selection is dropped and the views are reset for the
                // current type; otherwise a location returned under "delivery_location_arg" is
                // selected.
                if(resultCode == 5) {
                    mCurrentDeliveryLocation = null;
                    checkViewsVisibility();
                } else if(data != null && data.hasExtra("delivery_location_arg")) {
                    final DeliveryLocation deliveryLocation = data.getParcelableExtra("delivery_location_arg");
                    selectLocation(deliveryLocation);
                }
                // If the list now holds exactly one entry, it is selected, even right after the
                // reset above.
                autoSelectOneLocation();
                break;
        }
    }

    private void checkViewsVisibility() {
        // The details are always hidden first, and each type then sets the icons, the list and
        // both buttons.
        rlDetailsContainer.setVisibility(View.GONE);
        switch (mCurrentDeliveryType) {
            case TYPE_NONE:
                ivDeliveryCheck.setVisibility(View.INVISIBLE);
                ivPickupCheck.setVisibility(View.INVISIBLE);
                rvDeliveryLocations.setVisibility(View.GONE);
                btnContinue.setVisibility(View.GONE);
                btnCreateLocation.setVisibility(View.GONE);
                break;
            case TYPE_PICKUP:
                ivPickupCheck.setVisibility(View.VISIBLE);
                ivDeliveryCheck.setVisibility(View.INVISIBLE);
                rvDeliveryLocations.setVisibility(View.GONE);
                btnContinue.setVisibility(View.VISIBLE);
                btnCreateLocation.setVisibility(View.GONE);
                break;
            case TYPE_DELIVERY:
                ivDeliveryCheck.setVisibility(View.VISIBLE);
                ivPickupCheck.setVisibility(View.INVISIBLE);
                rvDeliveryLocations.setVisibility(View.VISIBLE);
                btnCreateLocation.setVisibility(View.VISIBLE);
                // For delivery, continue is shown only when the list has at least one entry, since
                // a location is required.
                if(mAdapter == null || mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                    btnContinue.setVisibility(View.GONE);
                } else {
                    btnContinue.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Reads the price from the option named "delivery", where the last match wins. It also copies
     * the required keys and custom fields out of Realm into plain lists that stay usable without
     * the Realm instance.
     */
    private void loadSettings() {
        GadgetSettings settings = getGadgetSettings();
        if (settings != null) {
            if (!ListUtils.isEmpty(settings.getDeliveryOptions())) {
                for (DeliveryOption option : settings.getDeliveryOptions()) {
                    if ("delivery".equals(option.getName())) {
                        mDeliveryPrice = option.getPrice();
                    }
                }
            }

            if (!ListUtils.isEmpty(settings.getLocationObligatories())) {
                mObligatoryFields = getRealm().copyFromRealm(settings.getLocationObligatories());
            }

            if (!ListUtils.isEmpty(settings.getDeliveryCustomFields())) {
                mCustomFields = getRealm().copyFromRealm(settings.getDeliveryCustomFields());
            }
        }
    }

    /**
     * Notifies the listener with null every time the fragment is destroyed, including after a
     * result has already been sent.
     */
    @Override
    public void onDestroy() {
        Activity activity = getActivity();
        if (activity instanceof DeliveryChooserListener) {
            ((DeliveryChooserListener) activity).onDeliveryChosen(null);
        }
        super.onDestroy();
    }

    /**
     * Host activities implement this to receive the result Intent, or null when the fragment is
     * destroyed.
     */
    public interface DeliveryChooserListener {
        void onDeliveryChosen(Intent product);
    }

    /**
     * Joins "label: value" lines with newlines and skips null or empty values, so the text never
     * holds blank lines or a leading newline.
     */
    private class DetailsBuilder {
        private StringBuilder sb;

        public DetailsBuilder() {
            sb = new StringBuilder();
        }

        public DetailsBuilder add(int labelResId, String value) {
            return add(getString(labelResId), value);
        }

        public DetailsBuilder add(String label, String value) {
            if(!TextUtils.isEmpty(value)) {
                if(sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(label);
                sb.append(": ");
                sb.append(value);
            }
            return this;
        }

        public String getText() {
            return sb.toString();
        }
    }
}
