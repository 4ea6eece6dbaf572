/*
 * Builds a data-driven form for one gadget, sends the entered values to the server and keeps
 * chosen values so they refill the form later. onViewCreated reads the keep rows for the gadget
 * and token, copies the stored field records and conditional-logic records out of Realm, and then
 * runs three steps in order: setLayout inflates one view per field, setShowField applies the
 * show/hide rules, and showLayout attaches the visible views. Select and checkbox changes run the
 * last two steps again. sendData walks the visible fields, collects a key/value map, validates it
 * and posts it, and saves keep rows along the way. All these methods share the item list, the keep
 * map and a scratch layout field.
 */
package com.lannoren.appmakerstorenative.gadgets.form_editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmFormEditorItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.FormEditorSendRequest;
import com.lannoren.appmakerstorenative.data.realm.ConditionalLogicFormEditor;
import com.lannoren.appmakerstorenative.data.realm.FormEditorLocation;
import com.lannoren.appmakerstorenative.data.realm.FormEditorSelectOption;
import com.lannoren.appmakerstorenative.data.realm.Info;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.Rules;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.managers.LocationChecker;
import com.lannoren.appmakerstorenative.utils.BitmapUtils;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.ChooseImageHelper;
import com.lannoren.appmakerstorenative.utils.CustomDatePicker;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Fragment that also handles clicks for its reset, send and cancel buttons, which onCreateView
 * wires to this listener.
 */
public class FormEditorMainFragment extends BaseRealmGadgetFragment implements View.OnClickListener {

    /**
     * Request code for the system location-settings screen; onActivityResult ignores results with
     * this code, so they never reach the image helper.
     */
    private static final int REQUEST_CODE_GPS_SETTINGS = 1122;
    /**
     * Marks "no real choice": the placeholder entry in the place spinner, a location built from
     * the device position, and a select field with nothing chosen all use -1, and sendData omits
     * ids equal to it.
     */
    public static final int CHOOSER_ITEM_ID = -1;
    /**
     * Type strings compared with each item's getType() in the switches of setLayout, setShowField
     * and sendData; an item whose type matches none of them is skipped by all three.
     */
    private static final String LOCATION = "location";
    private static final String IMAGE = "image";
    private static final String SELECT = "select";
    private static final String TEXTAREA = "textarea";
    private static final String INPUT = "input";
    private static final String DATESELECT = "dateselect";
    private static final String MULTISELECT = "multiselect";
    /**
     * Prefix of request keys, so an item with id 12 is sent as "field[12]" and a location item as
     * "field[12][title]", "field[12][latitude]" and so on.
     */
    private static final String FIELD = "field[";
    /**
     * Bundle key under which only the id of the pending image item is saved, because item objects
     * are rebuilt after recreation.
     */
    private static final String KEY_IMAGE_ITEM_ID = "form_editor_image_item_id";

    /**
     * Scratch reference that each builder, sendData and onActivityResult overwrite; it points only
     * at the last layout touched, so each item keeps its own layout through setLinearLayout.
     */
    private LinearLayout linearLayoutType;
    /**
     * Stays null when the gadget has no stored items; every method that walks it checks for null
     * first.
     */
    private ArrayList<FormEditorItem> mFormEditorItemList;
    private ChooseImageHelper mChooseImageHelper;
    private TextView tvTitle;
    private ImageView ivPicture;
    private CustomWebView webViewDescription;
    private LinearLayout llGadget;
    private CheckBox chbSendCopy;
    /**
     * The image item whose button was pressed last; onActivityResult writes the chosen file path
     * into this item's layout.
     */
    private FormEditorItem mFormEditorItemImage;
    /**
     * Reset to false at the start of each sendData and set by checkMandatory or by an empty
     * mandatory location; it blocks sending.
     */
    private boolean mIsMandatory;
    /**
     * Keyed by each logic record's own id; setShowField looks records up by the item id.
     */
    private HashMap<Long, ConditionalLogicFormEditor> mLogicFormEditorHashMap;
    /**
     * Field id to the value string stored at the last submit for this gadget and token; null until
     * at least one keep row has been loaded.
     */
    private HashMap<Long, String> mKeepAfterSubmitMap;
    private String mTitle;
    /**
     * Either the signed-in user's token or the fallback API key; keep rows are stored and read
     * under this value.
     */
    private String mToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_formeditor_main, container, false);

        tvTitle = (TextView) rootView.findViewById(R.id.text_view_title);
        ivPicture = (ImageView) rootView.findViewById(R.id.image);
        webViewDescription = (CustomWebView) rootView.findViewById(R.id.text_view_description);
        llGadget = (LinearLayout) rootView.findViewById(R.id.linear_layout);
        chbSendCopy = (CheckBox) rootView.findViewById(R.id.send_copy);

        rootView.findViewById(R.id.button_reset).setOnClickListener(this);
        rootView.findViewById(R.id.button_send).setOnClickListener(this);
        rootView.findViewById(R.id.button_cancel).setOnClickListener(this);

        mChooseImageHelper = new ChooseImageHelper(this);

        // Base-class setup, run before the view is returned.
        initRootSubgadgets();

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The image helper asks for permissions before it picks an image, so their results are
        // forwarded to it.
        mChooseImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no signed-in user the API key stands in as the keep-row token, and the send-copy
        // checkbox stays in its layout state; it is shown only when a token exists.
        mToken = UserToken.getStaticToken();
        if (mToken == null) {
            mToken = getString(R.string.api_key);
        } else {
            chbSendCopy.setVisibility(View.VISIBLE);
        }

        // Must come after mToken is set, because it filters by token, and before setLayout,
        // because the builders read mKeepAfterSubmitMap.
        loadKeepData();

        // Items must exist before setLayout, and initGadgetData builds the logic map that
        // setShowField needs.
        initItems();
        initGadgetData();

        setLayout();
        setShowField();
        showLayout();

        // The restored id is matched against the freshly built items, so a later image result goes
        // to the new object that has the same id.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_IMAGE_ITEM_ID) && mFormEditorItemList != null) {
            long imageItemId = savedInstanceState.getLong(KEY_IMAGE_ITEM_ID);
            for (FormEditorItem item : mFormEditorItemList) {
                if (item.getId() == imageItemId) {
                    mFormEditorItemImage = item;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFormEditorItemImage != null) {
            outState.putLong(KEY_IMAGE_ITEM_ID, mFormEditorItemImage.getId());
        }
    }

    /**
     * Fills the header from the gadget's form info and photo and copies its conditional-logic
     * records into a map; nothing happens when there is no gadget.
     */
    private void initGadgetData() {
        RealmGadget gadget = getRealmGadget();

        if (gadget != null) {
            Info info = gadget.getFormEditorInfo();
            if (info != null) {
                String infoTitle = info.getTitle();
                if (infoTitle != null) {
                    tvTitle.setText(infoTitle);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                String description = info.getDescription();
                if (description != null) {
                    webViewDescription.loadData(description);
                }

                // The gadget title is set only when form info exists; otherwise dialogs opened
                // later have a null title.
                mTitle = gadget.getTitle();
            }

            // Loads the original photo URL, or null when there is no photo, through Glide with the
            // logo transformation into the header image.
            String s = gadget.getFormEditorPhoto() == null ? null : gadget.getFormEditorPhoto().getOriginal();

            Glide.with(getActivity())
                    .load(s)
                    .asBitmap()
                    .transform(new LogoTransformation(getActivity()))
                    .into(ivPicture);

            if (gadget.getConditionalLogicContainer() != null) {
                List<ConditionalLogicFormEditor> logicList = gadget.getConditionalLogicContainer().getConditionalLogicFormEditorArrayList();
                // The map is created only for a non-empty rule list; while it is null,
                // setShowField changes no item's show flag.
                if (!logicList.isEmpty()) {
                    mLogicFormEditorHashMap = new HashMap<>();
                    for (ConditionalLogicFormEditor logic : logicList) {
                        // copyFromRealm gives an unmanaged copy, so the rules can be read later
                        // without an open Realm result.
                        mLogicFormEditorHashMap.put(logic.getId(), getRealm().copyFromRealm(logic));
                    }
                }
            }
        }
    }

    /**
     * Wraps an unmanaged copy of every stored item for this gadget; the list stays null when the
     * query is empty.
     */
    private void initItems() {
        List<RealmFormEditorItem> realmListFormEditorItem = getRealm()
                .where(RealmFormEditorItem.class)
                .equalTo("gadgetId", getGadgetId())
                .findAll();
        if (!realmListFormEditorItem.isEmpty()) {
            mFormEditorItemList = new ArrayList<>();
            for (RealmFormEditorItem item : realmListFormEditorItem) {
                mFormEditorItemList.add(new FormEditorItem(getRealm().copyFromRealm(item)));
            }
        }
    }

    /**
     * Loads the values saved by saveKeepAfterSubmit for this gadget and token into a map keyed by
     * field id; if two rows share a field id, the later one wins.
     */
    private void loadKeepData() {
        List<FormEditorItemKeep> realmKeepList = getRealm()
                .where(FormEditorItemKeep.class)
                .equalTo("gadgetId", getGadgetId())
                .equalTo("token", mToken)
                .findAll();
        // The map is replaced only when rows exist; with no rows the existing map, null or not, is
        // left as it is.
        if (!realmKeepList.isEmpty()) {
            mKeepAfterSubmitMap = new HashMap<>(realmKeepList.size());
            for (FormEditorItemKeep itemKeep : realmKeepList) {

                mKeepAfterSubmitMap.put(itemKeep.getFieldId(), itemKeep.getValue());

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reset rebuilds every field view, so fields with kept values show them again and all
        // other fields return to their initial empty state.
        switch (v.getId()) {
            case R.id.button_reset:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(mTitle)
                        .setMessage(getString(R.string.form_editor_reset_message))
                        .setNegativeButton(getString(R.string.cancel),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                })
                        .setPositiveButton(getString(R.string.ok),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    setLayout();
                                    setShowField();
                                    showLayout();
                                    // A TextView takes focus in touch mode only when it is
                                    // focusable in touch mode, so this step moves focus off the
                                    // rebuilt fields to the title.
                                    tvTitle.setFocusableInTouchMode(true);
                                    tvTitle.requestFocus();
                                });
                builder.show();
                break;
            case R.id.button_send:
                sendData();
                break;
            case R.id.button_cancel:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * Inflates a new view for each item according to its type, replacing any earlier one; an item
     * of unknown type keeps its old layout or null, and showLayout skips null layouts.
     */
    private void setLayout() {
        if (mFormEditorItemList != null) {
            for (FormEditorItem item : mFormEditorItemList) {//перебираем все итемы
                switch (item.getType()) {
                    case MULTISELECT:
                        multiselect(item);
                        break;
                    case DATESELECT:
                        dateselect(item);
                        break;
                    case INPUT:
                        input(item);
                        break;
                    case TEXTAREA:
                        textarea(item);
                        break;
                    case SELECT:
                        select(item);
                        break;
                    case IMAGE:
                        image(item);
                        break;
                    case LOCATION:
                        location(item);
                        break;
                }
            }
        }
    }

    /**
     * Sets each item's show flag from its logic record, found by item id. An "any" record is true
     * once one rule holds; otherwise every rule must hold. A "show" action uses that result and
     * any other action inverts it. Example: "show", "all", rules "field 5 is 3" and "field 7 is
     * 9", with field 5 on 3 and field 7 on 4: the first rule is true, the second false, so the
     * item is hidden. An empty rule list yields false. Items without logic or without a record
     * keep their flag.
     */
    private void setShowField() {
        if (mFormEditorItemList != null && mLogicFormEditorHashMap != null) {
            for (FormEditorItem item : mFormEditorItemList) {//перебираем все итемы
                if (item.isConditionalLogic()) {
                    ConditionalLogicFormEditor logicFormEditor = mLogicFormEditorHashMap.get(item.getId());
                    if (logicFormEditor != null) {
                        boolean actionType = "show".equals(logicFormEditor.getActionType());
                        boolean logicType = "any".equals(logicFormEditor.getLogicType());

                        boolean rulesLogic = false;
                        for (Rules rules : logicFormEditor.getRules()) {
                            boolean logic = false;
                            // Any operator other than "is" is treated as "is not".
                            boolean rulesOperator = "is".equals(rules.getOperator());

                            for (FormEditorItem itemFind : mFormEditorItemList) {
                                // Only select and multiselect target fields are evaluated; a rule
                                // that points at another type or at a missing id stays false.
                                if (itemFind.getId() == rules.getField()) {
                                    switch (itemFind.getType()) {
                                        case SELECT:
                                            // Select rules compare the rule input with the
                                            // target's selected id.
                                            if ((itemFind.getSelected() == rules.getInput()) && rulesOperator) {
                                                logic = true;
                                            } else if ((itemFind.getSelected() != rules.getInput()) && !rulesOperator) {
                                                logic = true;
                                            }
                                            break;
                                        case MULTISELECT:
                                            // Multiselect rules look up the rule input as an
                                            // option id in the target's checked-state map.
                                            if ((itemFind.getMultiselect().get(rules.getInput())) && rulesOperator) {
                                                logic = true;
                                            } else if (!(itemFind.getMultiselect().get(rules.getInput())) && !rulesOperator) {
                                                logic = true;
                                            }
                                            break;
                                    }
                                }
                            }

                            // rulesLogic always holds the result of the most recent rule, so the
                            // final value comes from the rule where the loop stopped.
                            rulesLogic = logic;

                            // The loop stops early: for "any" at the first true rule, for "all" at
                            // the first false one; if it never stops, the last rule decides.
                            if (logicType ? rulesLogic : !rulesLogic) {
                                break;
                            }
                        }

                        if (actionType) {
                            item.setShow(rulesLogic);
                        } else {
                            item.setShow(!rulesLogic);
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaches every field and re-adds only the visible ones in list order; hidden items keep
     * their views and entered values, which come back once they are shown again.
     */
    private void showLayout() {
        if (mFormEditorItemList != null) {
            llGadget.removeAllViews();

            for (FormEditorItem item : mFormEditorItemList) {
                if (item.getLinearLayout() != null && item.isShow()) {
                    llGadget.addView(item.getLinearLayout());
                }
            }
        }
    }

    /**
     * Fills a location field from the device position. The text and error are cleared first, and
     * the lookup starts only when checkConnectionAndGps passes, so progress is shown only for a
     * lookup that is actually running.
     */
    private void setCurrentLocation(FormEditorItem item, TextView textView) {
        final LocationChecker locationChecker = new LocationChecker(getActivity());

        textView.setText("");
        textView.setTextColor(Color.BLACK);
        textView.setError(null);

        locationChecker.setCallback(new LocationChecker.LocationCheckerCallback() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
            }

            @Override
            public void onError() {
                // An empty error string marks the view as in error without a message; the red text
                // carries the explanation.
                textView.setError("");
                textView.setText(R.string.form_editor_location_error);
                textView.setTextColor(Color.RED);
                stopProgress(false);
                // Called again after a failure so that, if GPS was switched off, the user is
                // offered the settings screen; its return value is ignored here.
                checkConnectionAndGps();
            }

            @Override
            public void onAddressReceived(Address address) {
                stopProgress(false);

                // The address alone has no coordinates, so latitude and longitude are read from
                // the checker's current location; without one, no value is stored.
                Location location = locationChecker.getCurrentLocation();

                if (location != null) {
                    String addressString = LocationChecker.getAddressAsString(address);
                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());

                    textView.setText(addressString);

                    FormEditorLocation currentFormEditorLocation = new FormEditorLocation("Current location", addressString, latitude, longitude);
                    // Id -1 makes sendData send title, address and coordinates but leave out the
                    // "[id]" key.
                    currentFormEditorLocation.id = CHOOSER_ITEM_ID;

                    item.setFormEditorLocation(currentFormEditorLocation);
                } else {
                    checkConnectionAndGps();
                }
            }
        });

        if (checkConnectionAndGps()) {
            startProgress();
            locationChecker.connect(false, true);
        }
    }

    /**
     * Returns true only when the device is online and the GPS provider is on. When online with GPS
     * off it shows a dialog that offers the settings screen and returns false; when offline it
     * returns false without a dialog.
     */
    private boolean checkConnectionAndGps() {
        if (CheckInternetConnection.isConnected(getActivity())) {

            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.setting))
                        .setMessage(getString(R.string.now_gps_off_enable_it))
                        .setNegativeButton(getString(R.string.cancel),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                })
                        .setPositiveButton(getString(R.string.ok),
                                (dialog, which) -> {
                                    Intent gpsOptionsIntent
                                            = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // The result of this screen is ignored by onActivityResult, so
                                    // after turning GPS on the user has to press the button again.
                                    startActivityForResult(gpsOptionsIntent, REQUEST_CODE_GPS_SETTINGS);
                                }).show();
            }
        }
        return false;
    }

    /**
     * Builds a location field: a "use my location" button plus, when the item has predefined
     * places, a spinner that lists them.
     */
    private void location(final FormEditorItem item) {
        linearLayoutType = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_gadget_formeditor_location, null);

        ((TextView) linearLayoutType.findViewById(R.id.header)).setText(item.getTitle());

        ((TextView) linearLayoutType.findViewById(R.id.tvHelp)).setText(item.getTitleHelp());

        final TextView tvCurrentLocation = (TextView) linearLayoutType.findViewById(R.id.tvCurrentLocation);

        final Spinner spinner = (Spinner) linearLayoutType.findViewById(R.id.spinner);

        // The rebuilt field shows no place until the kept one is selected again, and holds none.
        item.setFormEditorLocation(null);

        // Pressing the button moves the spinner back to its placeholder and drops the stored place
        // before the device position is requested.
        linearLayoutType.findViewById(R.id.btnUseMyLocation).setOnClickListener(v -> {
            spinner.setSelection(0);
            item.setFormEditorLocation(null);
            setCurrentLocation(item, tvCurrentLocation);
        });

        // Position 0 is a placeholder with id -1, so the place at spinner position i is entry i-1
        // of the item's list.
        if (item.getFormEditorLocationList().size() > 0) {
            final ArrayAdapter<FormEditorLocation> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item);
            List<FormEditorLocation> formEditorLocationList = new ArrayList<>();
            formEditorLocationList.add(new FormEditorLocation(CHOOSER_ITEM_ID, getString(R.string.choose_place)));
            formEditorLocationList.addAll(item.getFormEditorLocationList());
            arrayAdapter.addAll(formEditorLocationList);
            spinner.setAdapter(arrayAdapter);

            // The kept value is the id that sendData saved from getSelected(); the entry with that
            // id is selected, so "42" selects the place whose id is 42, and "-1" selects the
            // placeholder.
            if (item.isKeepAfterSubmit() && mKeepAfterSubmitMap != null) {
                String stringId = mKeepAfterSubmitMap.get(item.getId());
                if (!TextUtils.isEmpty(stringId)) {
                    int id = Integer.parseInt(stringId);
                    for (int i = 0; i < arrayAdapter.getCount(); i++) {
                        if (arrayAdapter.getItem(i).id == id) {
                            spinner.setSelection(i);
                        }
                    }
                }
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a real place stores the place and its id; choosing the placeholder
                    // resets only the selected id, and the stored location stays as it was.
                    if (position != 0) {
                        FormEditorLocation formEditorLocation = arrayAdapter.getItem(position);
                        item.setFormEditorLocation(formEditorLocation);
                        item.setSelected(formEditorLocation.id);
                    } else {
                        item.setSelected(CHOOSER_ITEM_ID);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // With no predefined places only the device-location button remains.
            linearLayoutType.findViewById(R.id.llChoosePlaceContainer).setVisibility(View.GONE);
        }
        item.setLinearLayout(linearLayoutType);
    }

    /**
     * Builds an image field; pressing its button starts the helper's picker and records this item
     * as the one that will receive the result.
     */
    private void image(final FormEditorItem item) {
        linearLayoutType = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_gadget_formeditor_image, null);

        ((TextView) linearLayoutType.findViewById(R.id.header)).setText(item.getTitle());

        linearLayoutType.findViewById(R.id.button).setOnClickListener(v -> {
            if (mChooseImageHelper != null) {
                mChooseImageHelper.selectImage();
            }
            mFormEditorItemImage = item;
        });

        // The kept value is a file path; it is shown only if the file still exists, and the "file
        // not chosen" text is skipped. The help text is used only when the keep branch is not
        // taken.
        if (item.isKeepAfterSubmit() && mKeepAfterSubmitMap != null) {
            String picturePath = mKeepAfterSubmitMap.get(item.getId());
            if (picturePath != null && !picturePath.equals(getString(R.string.file_not_chosen))) {
                File file = new File(picturePath);
                if (file.exists()) {
                    ((TextView) linearLayoutType.findViewById(R.id.text_view_path)).setText(picturePath);
                    Glider.show(getActivity(), file, (ImageView) linearLayoutType.findViewById(R.id.imageView));
                } else {
                    Log.e(getActivity().getPackageName(), "Keep image file not find!");
                }
            }
        } else if (!TextUtils.isEmpty(item.getTitleHelp())) {
            ((TextView) linearLayoutType.findViewById(R.id.text_view_help)).setText(item.getTitleHelp());
        }

        item.setLinearLayout(linearLayoutType);
    }

    /**
     * Builds a single-choice field from an AutoCompleteTextView used as a dropdown; the kept value
     * is the chosen option id as a string.
     */
    private void select(final FormEditorItem item) {
        linearLayoutType = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_gadget_formeditor_select_autocomplete, null);

        ((TextView) linearLayoutType.findViewById(R.id.header)).setText(item.getTitle());

        final AutoCompleteTextView spinner = (AutoCompleteTextView) linearLayoutType.findViewById(R.id.autoCompleteTextView);

        // -1 means no choice, so a field with no kept value starts with no option and sendData
        // sends nothing for it.
        long selectKeepId = -1L;

        if (item.isKeepAfterSubmit() && mKeepAfterSubmitMap != null) {
            String valueKeepAfterSubmit = mKeepAfterSubmitMap.get(item.getId());
            if (valueKeepAfterSubmit != null) {
                selectKeepId = Long.parseLong(valueKeepAfterSubmit);
            }
        }

        // The rebuilt field shows the kept option or none, and its rules read the same.
        item.setSelected(selectKeepId);

        List<FormEditorSelectOption> data = item.getSelectOptions();
        if (data != null) {
            for (FormEditorSelectOption option : data) {
                // Shows the title of the option whose id equals the kept id; with no match the
                // text stays empty.
                if (selectKeepId == option.getId()) {
                    spinner.setText(option.getTitle());
                }
            }
        }

        final FormEditorSpinnerAdapter adapter = new FormEditorSpinnerAdapter(getActivity(), data);
        spinner.setAdapter(adapter);

        // The list opens on a tap or on gaining focus, and the threshold of 1 lets typing filter
        // it from the first character.
        spinner.setOnClickListener(v -> {
            if (!spinner.isPopupShowing()) {
                spinner.showDropDown();
            }
        });

        spinner.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                spinner.showDropDown();
            }
        });

        // The adapter-supplied id becomes the selection, and the rules are run again so that
        // dependent fields appear or disappear at once.
        spinner.setOnItemClickListener((parent, view, position, id) -> selectedListener(item, id));

        spinner.setThreshold(1);

        item.setLinearLayout(linearLayoutType);
    }

    /**
     * A textarea uses the same input layout, so sendData's textarea branch finds the same
     * edit_text_input view.
     */
    private void textarea(final FormEditorItem item) {
        input(item);
    }

    /**
     * Builds a text field; kept text fills it, and the help text becomes a hint only when the keep
     * branch is not taken.
     */
    private void input(final FormEditorItem item) {
        linearLayoutType = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_gadget_formeditor_input, null);

        ((TextView) linearLayoutType.findViewById(R.id.header)).setText(item.getTitle());

        if (item.isKeepAfterSubmit() && mKeepAfterSubmitMap != null) {
            String text = mKeepAfterSubmitMap.get(item.getId());
            if (!TextUtils.isEmpty(text)) {
                ((EditText) linearLayoutType.findViewById(R.id.edit_text_input)).setText(text);
            }
        } else if (!TextUtils.isEmpty(item.getTitleHelp())) {
            ((EditText) linearLayoutType.findViewById(R.id.edit_text_input)).setHint(item.getTitleHelp());
        }

        item.setLinearLayout(linearLayoutType);
    }

    /**
     * Builds a date field. Kept dates use sendData's day.month.year format with a 1-based month,
     * so a month token of 3 becomes picker month 2.
     */
    private void dateselect(final FormEditorItem item) {
        linearLayoutType = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_gadget_formeditor_dateselect, null);

        ((TextView) linearLayoutType.findViewById(R.id.header)).setText(item.getTitle());

        if (item.isKeepAfterSubmit() && mKeepAfterSubmitMap != null) {
            String date = mKeepAfterSubmitMap.get(item.getId());
            if (!TextUtils.isEmpty(date)) {
                StringTokenizer tokenizer = new StringTokenizer(date, ".");
                int day = Integer.parseInt(tokenizer.nextToken());
                int month = Integer.parseInt(tokenizer.nextToken());
                int year = Integer.parseInt(tokenizer.nextToken());
                ((CustomDatePicker) linearLayoutType.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
                item.setDate(date);
            }
        }

        item.setLinearLayout(linearLayoutType);
    }

    /**
     * Builds a checkbox field with one checkbox per option. The kept value is sendData's ",
     * "-joined option ids; StringTokenizer treats the comma and the space each as a delimiter, so
     * "4, 9" gives ids 4 and 9.
     */
    private void multiselect(final FormEditorItem item) {
        linearLayoutType = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_gadget_formeditor_multiselect, null);

        ((TextView) linearLayoutType.findViewById(R.id.header)).setText(item.getTitle());

        HashMap<Long, Boolean> keepMultiselect = null;

        if (item.isKeepAfterSubmit() && mKeepAfterSubmitMap != null) {
            String value = mKeepAfterSubmitMap.get(item.getId());
            if (!TextUtils.isEmpty(value)) {
                StringTokenizer tokenizer = new StringTokenizer(value, ", ");
                keepMultiselect = new HashMap<>();
                do {
                    keepMultiselect.put(Long.valueOf(tokenizer.nextToken()), true);
                } while (tokenizer.hasMoreTokens());
            }
        }

        LinearLayout linearLayoutCheckBox = (LinearLayout) linearLayoutType.findViewById(R.id.linear_layout_check_box);

        List<FormEditorSelectOption> data = item.getSelectOptions();
        if (data != null) {

            // Every option gets an entry, true or false, so rule lookups and sendData find a value
            // for each option id.
            HashMap<Long, Boolean> multiselect = new HashMap<>();

            for (FormEditorSelectOption option : data) {
                CheckBox checkedTextView = (CheckBox) View.inflate(getActivity(), R.layout.fragment_gadget_formeditor_multiselect_item, null);
                checkedTextView.setText(option.getTitle());
                long id = option.getId();
                // The view id carries the option id, which checkBoxListener reads back as the map
                // key.
                checkedTextView.setId((int) id);
                checkedTextView.setOnClickListener(v -> checkBoxListener(item, v));

                if (keepMultiselect != null && keepMultiselect.get(id) != null) {
                    checkedTextView.setChecked(true);
                    multiselect.put(id, true);
                } else {
                    multiselect.put(id, false);
                }

                linearLayoutCheckBox.addView(checkedTextView);
            }

            item.setMultiselect(multiselect);
        }

        item.setLinearLayout(linearLayoutType);
    }

    /**
     * Only OK results other than the GPS-settings code go to the image helper; a non-null path is
     * written into the pending image item's path text, which sendData reads later, and shown as a
     * preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode != REQUEST_CODE_GPS_SETTINGS) {
            String picturePath = null;
            if (mChooseImageHelper != null) {
                picturePath = mChooseImageHelper.onActivityResult(requestCode, data);
            }
            if (picturePath != null && mFormEditorItemImage != null) {
                linearLayoutType = (LinearLayout) mFormEditorItemImage.getLinearLayout();
                ((TextView) linearLayoutType.findViewById(R.id.text_view_path)).setText(picturePath);
                Glider.show(getActivity(), new File(picturePath), (ImageView) linearLayoutType.findViewById(R.id.imageView));
            }
        }
    }

    /**
     * Copies the tapped checkbox's state into the item's map under the option id taken from the
     * view id, then runs the rules again and rebuilds the visible list.
     */
    private void checkBoxListener(FormEditorItem item, View view) {
        HashMap<Long, Boolean> hashMap = item.getMultiselect();
        hashMap.put((long) view.getId(), ((CheckBox) view).isChecked());
        item.setMultiselect(hashMap);
        setShowField();
        showLayout();
    }

    /**
     * Stores the option id chosen in the dropdown and runs the rules again so that dependent
     * fields update.
     */
    private void selectedListener(FormEditorItem item, long id) {
        item.setSelected(id);
        setShowField();
        showLayout();
    }

    /**
     * Collects values only from visible items, so hidden fields are neither sent nor kept.
     * Mandatory checks run during the loop and the email validators run after it; any failure
     * shows a dialog instead of sending. Keep rows are rewritten whatever the outcome of
     * validation.
     */
    private void sendData() {
        if (mFormEditorItemList != null) {
            /**
             * Цикл по всем итемам, сбор и обработка данных
             */
            Map<String, String> fields = new HashMap<>();

            mIsMandatory = false;

            MaterialEditTextMassValidator validator = new MaterialEditTextMassValidator();

            //delete old transient data
            getRealm().beginTransaction();
            // Old keep rows for this gadget and token are removed first, so afterwards only fields
            // kept during this send have rows.
            getRealm().where(FormEditorItemKeep.class).equalTo("gadgetId", getGadgetId()).equalTo("token", mToken).findAll().deleteAllFromRealm();
            getRealm().commitTransaction();

            for (FormEditorItem item : mFormEditorItemList) {//перебираем все итемы
                if (item.isShow()) {
                    String fieldString = FIELD + String.valueOf(item.getId()) + "]";
                    linearLayoutType = (LinearLayout) item.getLinearLayout();
                    switch (item.getType()) {
                        case MULTISELECT:
                            // Checked ids are joined in map iteration order, so checked 4 and 9
                            // give "4, 9, ", trimmed below to "4, 9"; with none checked an empty
                            // string is sent.
                            StringBuilder multiselect = new StringBuilder();
                            for (Map.Entry<Long, Boolean> entry : item.getMultiselect().entrySet()) {
                                if (entry.getValue()) {
                                    multiselect.append(entry.getKey()).append(", ");
                                }
                            }
                            // delete last 2 characters
                            if (multiselect.length() > 0 && multiselect.charAt(multiselect.length() - 2) == ',') {
                                multiselect.setLength(multiselect.length() - 2);
                            }
                            fields.put(fieldString, multiselect.toString());

                            if (item.isKeepAfterSubmit()) {
                                saveKeepAfterSubmit(item.getId(), MULTISELECT, multiselect.toString());
                            }
                            break;
                        case SELECT:
                            long selected = item.getSelected();
                            // Nothing is sent for a select left at -1, but the keep row stores
                            // "-1" so that the rebuilt field starts empty.
                            if (selected != CHOOSER_ITEM_ID) {
                                fields.put(fieldString, String.valueOf(selected));
                            }

                            if (item.isKeepAfterSubmit()) {
                                saveKeepAfterSubmit(item.getId(), SELECT, String.valueOf(selected));
                            }
                            break;
                        case LOCATION:
                            FormEditorLocation formEditorLocation = item.getFormEditorLocation();
                            TextView tvLocation = (TextView) item.getLinearLayout().findViewById(R.id.tvCurrentLocation);
                            // A previous error mark is cleared on every send, and it is set again
                            // only when a mandatory location is still empty.
                            tvLocation.setError(null);
                            if (formEditorLocation != null) {
                                fields.put(fieldString + "[title]", formEditorLocation.title);
                                fields.put(fieldString + "[latitude]", formEditorLocation.latitude);
                                fields.put(fieldString + "[longitude]", formEditorLocation.longitude);
                                fields.put(fieldString + "[address]", formEditorLocation.address);
                                if (formEditorLocation.id != -1) {
                                    fields.put(fieldString + "[id]", String.valueOf(formEditorLocation.id));
                                }
                            } else if (item.isMandatory()) {
                                tvLocation.setError("");
                                mIsMandatory = true;
                            }

                            if (item.isKeepAfterSubmit()) {
                                // Only the selected spinner id is kept, not the coordinates, so a
                                // device-position location comes back as the placeholder.
                                saveKeepAfterSubmit(item.getId(), LOCATION, String.valueOf(item.getSelected()));
                            }
                            break;
                        case DATESELECT:

                            CustomDatePicker datePicker = ((CustomDatePicker) linearLayoutType.findViewById(R.id.date_picker));

                            // The month from the picker is 0-based, so one is added: day 7 at
                            // picker month 2 gives "7.3." followed by the year, with no zero
                            // padding.
                            String date = String.valueOf(new StringBuilder()
                                    .append(datePicker.getDayOfMonth())
                                    .append(".")
                                    .append(String.valueOf(datePicker.getMonth() + 1))
                                    .append(".")
                                    .append(datePicker.getYear()));

                            item.setDate(date);

                            fields.put(fieldString, date);

                            if (item.isKeepAfterSubmit()) {
                                saveKeepAfterSubmit(item.getId(), DATESELECT, date);
                            }
                            break;
                        case INPUT:
                            MaterialEditText editText = ((MaterialEditText) linearLayoutType.findViewById(R.id.edit_text_input));

                            // Address and sender-email inputs get both an empty check and an email
                            // check; empty address fields skip checkMandatory because the
                            // validator already reports them.
                            if (item.isAddress() || item.isSenderEmail()) {
                                validator.add(editText, new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty)));
                                validator.add(editText, new MaterialEditTextMassValidator.EmailValidator(getString(R.string.formvalidations_not_email)));
                            }

                            String input = editText.getText().toString();

                            item.setInput(input);
                            if (!TextUtils.isEmpty(input)) {
                                fields.put(fieldString, input);
                            } else {
                                if (!item.isAddress()) {
                                    checkMandatory(editText, item);
                                }
                            }

                            if (item.isKeepAfterSubmit()) {
                                saveKeepAfterSubmit(item.getId(), INPUT, input);
                            }
                            break;
                        case TEXTAREA:
                            editText = ((MaterialEditText) linearLayoutType.findViewById(R.id.edit_text_input));
                            String text = editText.getText().toString();
                            item.setInput(text);
                            if (!TextUtils.isEmpty(text)) {
                                fields.put(fieldString, text);
                            } else {
                                checkMandatory(editText, item);
                            }

                            if (item.isKeepAfterSubmit()) {
                                saveKeepAfterSubmit(item.getId(), TEXTAREA, text);
                            }
                            break;
                        case IMAGE:
                            // The image path is read back from the path text; the "file not
                            // chosen" text means no image was picked.
                            String imagePath = ((TextView) linearLayoutType.findViewById(R.id.text_view_path)).getText().toString();
                            item.setImagePath(imagePath);

                            if (!getString(R.string.file_not_chosen).equals(imagePath)) {
                                File file = new File(imagePath);

                                // The picture is reduced to at most 512 by 512, compressed as JPEG
                                // at quality 90 and sent as Base64 text; if decoding fails, no key
                                // is sent.
                                Bitmap bitmap = BitmapUtils.resizeAndCrop(imagePath, 512, 512);
                                if (bitmap != null) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);

                                    fields.put(fieldString, Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
                                }
                            }

                            if (item.isKeepAfterSubmit()) {
                                saveKeepAfterSubmit(item.getId(), IMAGE, imagePath);
                            }
                            break;
                    }
                }
            }

            // validate() runs after all fields, so every invalid field is marked in one pass.
            boolean error = !validator.validate();

            if (mIsMandatory | error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(mTitle)
                        .setMessage(getString(R.string.please_fix_errors_and_try_again))
                        .setPositiveButton(getString(R.string.ok),
                                (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                })
                        .show();

            } else {
                // The send-copy flag is added only for an authorized user, whose token made the
                // checkbox visible.
                if (UserToken.isAuthorized()) {
                    fields.put("send_copy_to_user", String.valueOf(chbSendCopy.isChecked()));
                }

                // When offline nothing is sent and no message is shown.
                if (CheckInternetConnection.isConnected(getActivity())) {
                    sendRequest(fields);
                    // The form is rebuilt once the request succeeds. The rebuild reloads the
                    // just-saved keep values, so kept fields stay filled and other fields are
                    // cleared.
                }
            }
        }
    }

    /**
     * Shows progress and runs the send request; on success it reloads the keep rows and rebuilds
     * the form before confirming, and in every case progress is stopped.
     */
    private void sendRequest(Map<String, String> fields) {
        startProgress();
        getSpiceManager().execute(new FormEditorSendRequest(getContext(), getGadgetId(), fields), new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                super.onRequestFinished(success);
                stopProgress(false);
                if (success) {
                    loadKeepData();
                    setLayout();
                    setShowField();
                    showLayout();
                    new AlertDialog.Builder(getActivity()).setTitle(mTitle)
                            .setMessage(getString(R.string.data_sent_successfully))
                            .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {}).show();
                }
            }
        });
    }

    /**
     * Marks the field and sets the blocking flag only for mandatory items; optional empty fields
     * pass silently.
     */
    private void checkMandatory(EditText editText, FormEditorItem formEditorItem) {
        if (formEditorItem.isMandatory()) {
            editText.setError(getString(R.string.form_editor_check_mandatory));
            mIsMandatory = true;
        }
    }

    /**
     * Writes one keep row (gadget, token, field id, type, value) in its own transaction;
     * loadKeepData later reads these rows back by gadget and token.
     */
    private void saveKeepAfterSubmit(long id, String type, String value) {
        FormEditorItemKeep keep = new FormEditorItemKeep(getGadgetId(), mToken, id, type, value);
        getRealm().executeTransaction((realm) -> realm.insertOrUpdate(keep));
    }

}
