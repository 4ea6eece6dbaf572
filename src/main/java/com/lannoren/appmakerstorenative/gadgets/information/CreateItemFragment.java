/*
 * Shows a form that either creates a new information article in a category or edits an existing
 * one, then sends it to the server. In edit mode the form is filled from the Realm copy of the
 * item. The picture, place and tags are picked on other screens, and their results come back
 * through onActivityResult into fields. Contact rows are added on demand, each backed by a
 * ContactHolder in mContactHolders. Save checks the title and contacts, builds a JSON body from
 * the fields and holders, runs a create or update request and goes back on success.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.InfoCreateUpdateItemRequest;
import com.lannoren.appmakerstorenative.data.realm.RealmContact;
import com.lannoren.appmakerstorenative.utils.ChooseImageHelper;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateItemFragment extends BaseAppFragment implements View.OnClickListener {
    /**
     * Argument key that chooses between editing an existing item and creating a new one;
     * extractArgs reads it back.
     */
    public static final String ARG_EDIT = "arg_edit";

    /**
     * Request code for the place picker. The tags dialog uses 22, and the image helper's results
     * arrive under 111 or 112.
     */
    private static final int PLACE_PICKER_REQUEST = 1;
    private long mGadgetId;
    private EditText etTitle;
    private TextInputLayout tilTitle;
    private EditText etDescription;
    private ImageView ivPicture;
    private TextView tvCreateLocation;
    private TextView tvTags;
    private LinearLayout llContactsContainer;
    private boolean mIsEdit;
    private long mItemId;
    private long mCategoryId;

    /**
     * One holder per contact row added to the form, in the order the rows were added. In edit
     * mode, removed rows stay here flagged for deletion so their ids can be sent to the server.
     */
    private List<ContactHolder> mContactHolders = new ArrayList<>();
    private ChooseImageHelper mChooseImageHelper;
    /**
     * Local path of a newly chosen picture. It stays null unless one is picked, even in edit mode,
     * where the saved photo is only displayed.
     */
    private String mPicturePath;
    private String mAddress;
    private String mTags;
    /**
     * Coordinates are boxed so they can be null when no place is chosen or stored; saveItem sends
     * them as they are.
     */
    private Double mLatitude;
    private Double mLongitude;

    /**
     * itemId means the item to edit when edit is true, and the category to create in otherwise;
     * extractArgs splits it into mItemId or mCategoryId.
     */
    public static CreateItemFragment newInstance(long gadgetId, long itemId, boolean edit) {
        Bundle args = new Bundle();
        args.putLong("gadget_id", gadgetId);
        args.putLong("current_item_id", itemId);
        args.putBoolean(ARG_EDIT, edit);
        CreateItemFragment fragment = new CreateItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gadget_information_create_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is created and the arguments read before the views are wired, because
        // initViews relies on mIsEdit and mItemId, and image clicks need the helper.
        mChooseImageHelper = new ChooseImageHelper(this);
        extractArgs();
        setHasOptionsMenu(true);
        etTitle = (EditText) view.findViewById(R.id.etTitle);
        tilTitle = (TextInputLayout) view.findViewById(R.id.tilTitle);
        etDescription = (EditText) view.findViewById(R.id.etDescription);
        ivPicture = (ImageView) view.findViewById(R.id.ivPicture);
        tvCreateLocation = (TextView) view.findViewById(R.id.tvCreateLocation);
        tvTags = (TextView) view.findViewById(R.id.tvTags);
        llContactsContainer = (LinearLayout) view.findViewById(R.id.llContactsContainer);
        TextView tvAddPhone = (TextView) view.findViewById(R.id.tvAddPhone);
        TextView tvAddEmail = (TextView) view.findViewById(R.id.tvAddEmail);
        TextView tvAddLink = (TextView) view.findViewById(R.id.tvAddLink);

        ivPicture.setOnClickListener(this);
        tvCreateLocation.setOnClickListener(this);
        tvTags.setOnClickListener(this);
        tvAddPhone.setOnClickListener(this);
        tvAddEmail.setOnClickListener(this);
        tvAddLink.setOnClickListener(this);
        // Only edit mode pre-fills the form from Realm.
        if (mIsEdit) {
            ActionBarUtils.setTitle(getActivity(), getString(R.string.edit_article));
            initViews();
        } else {
            ActionBarUtils.setTitle(getActivity(), getString(R.string.create_article));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to the image helper, which runs the image selection.
        mChooseImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initViews() {
        // Looks up the saved item by id, limited to records whose type is item. If none is found,
        // the form stays empty.
        RealmInformationItem savedItem = getRealm().where(RealmInformationItem.class)
                .equalTo("type", "item")
                .equalTo("id", mItemId).findFirst();
        if (savedItem != null) {
            etTitle.setText(savedItem.getTitle());
            etDescription.setText(savedItem.getDescription());
            if (!ListUtils.isEmpty(savedItem.getTags())) {
                // mTags is set here too, so saving without reopening the tags dialog keeps the
                // existing tags.
                mTags = savedItem.getTagsFromList().toString();
                tvTags.setText(mTags);
            }
            List<RealmContact> contacts = savedItem.getContacts();
            if (contacts != null && !contacts.isEmpty()) {
                for (RealmContact contact : contacts) {
                    // An unknown or missing contact type falls back to the phone layout; its stored
                    // type is still copied onto the holder below.
                    int typeId = R.id.tvAddPhone;
                    switch (contact.getItemType() == null ? "" : contact.getItemType()) {
                        case "phone":
                            typeId = R.id.tvAddPhone;
                            break;
                        case "email":
                            typeId = R.id.tvAddEmail;
                            break;
                        case "link":
                            typeId = R.id.tvAddLink;
                            break;
                    }
                    // addContactView appends the row and registers its holder. The holder is then
                    // filled with the saved label, value, stored type and server id; a non-zero id
                    // is sent along with the contact on save.
                    ContactHolder holder = addContactView(typeId);
                    holder.etTitle.setText(contact.getLabel());
                    holder.etValue.setText(contact.getValue());
                    holder.type = contact.getItemType();
                    holder.id = contact.getId();
                }
            }
            if (savedItem.getOriginalPhoto() != null) {
                Glider.show(getActivity(), savedItem.getOriginalPhoto(), ivPicture);
            }
            if (!TextUtils.isEmpty(savedItem.getAddress())) {
                mAddress = savedItem.getAddress();
                tvCreateLocation.setText(mAddress);
            }
            // Copied even when null, so an item without coordinates is sent back with null
            // latitude and longitude.
            mLatitude = savedItem.getLatitude();
            mLongitude = savedItem.getLongitude();
        }
    }

    private void extractArgs() {
        Bundle args = getArguments();
        // Missing keys fall back to 0 or false, since Bundle getters return defaults.
        mGadgetId = args.getLong("gadget_id");
        mIsEdit = args.getBoolean(ARG_EDIT);
        if (mIsEdit) {
            mItemId = args.getLong("current_item_id");
        } else {
            mCategoryId = args.getLong("current_item_id");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or dialog changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PLACE_PICKER_REQUEST:
                processPlacePickerResults(data);
                break;
            case 22:
                processTagsResults(data);
                break;
            case 111:
            case 112:
                processImageChooserResults(requestCode, data);
                break;
        }
    }

    private void processTagsResults(Intent data) {
        // An empty or missing result clears the tags and restores the placeholder label, so no
        // tag_list is sent on save.
        mTags = data.getStringExtra("tags_arg");
        if (TextUtils.isEmpty(mTags)) {
            tvTags.setText(R.string.tags_title);
        } else {
            tvTags.setText(mTags);
        }
    }

    private void processPlacePickerResults(Intent data) {
        // The address and coordinates are replaced together from the picked place.
        Place place = PlacePicker.getPlace(getActivity(), data);
        if (place != null) {
            mAddress = place.getAddress().toString();
            LatLng latLng = place.getLatLng();
            mLatitude = latLng.latitude;
            mLongitude = latLng.longitude;
            tvCreateLocation.setText(mAddress);
        }
    }

    private void processImageChooserResults(int requestCode, Intent data) {
        // The helper's result replaces any earlier path, and the preview is redrawn only for a
        // non-null path.
        mPicturePath = mChooseImageHelper.onActivityResult(requestCode, data);
        if (mPicturePath != null) {
            Glider.show(getActivity(), new File(mPicturePath), ivPicture);
        }
    }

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
            case R.id.tvAddPhone:
            case R.id.tvAddEmail:
            case R.id.tvAddLink:
                // The clicked view's id doubles as the contact type selector in addContactView.
                addContactView(v.getId());
                break;
            case R.id.tvTags:
                DialogFragment fragment = InformationDialogAddTagsFragment.newInstance(mTags);
                // Targets this fragment with code 22, which onActivityResult routes to
                // processTagsResults.
                fragment.setTargetFragment(this, 22);
                fragment.show(getFragmentManager(), null);
                break;
        }
    }

    private void runPlacePicker() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            // If Play services are missing or need repair, the exception is only logged and no
            // picker appears.
            startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one contact row, attaches validators by type and registers its holder. Only the
     * three add-contact view ids set a type, icon and input type; any other id gives a row with a
     * null type and just the empty-field checks. For example, R.id.tvAddEmail gives type email,
     * the email icon, an email input type and an extra email format check.
     */
    private ContactHolder addContactView(int id) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gadget_information_contact, llContactsContainer, false);
        final ContactHolder contactHolder = new ContactHolder(view);
        // One empty validator instance is shared by the label and value fields of the row.
        MaterialEditTextMassValidator.EmptyValidator emptyValidator = new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));
        contactHolder.etTitle.addValidator(emptyValidator);
        contactHolder.etValue.addValidator(emptyValidator);
        int resId = 0;
        switch (id) {
            case R.id.tvAddPhone:
                contactHolder.type = "phone";
                resId = R.drawable.ic_phone_dark;
                contactHolder.etValue.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.tvAddEmail:
                contactHolder.type = "email";
                resId = R.drawable.ic_email_dark;
                contactHolder.etValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                MaterialEditTextMassValidator.EmailValidator emailValidator
                        = new MaterialEditTextMassValidator.EmailValidator(getString(R.string.formvalidations_not_email));
                contactHolder.etValue.addValidator(emailValidator);
                break;
            case R.id.tvAddLink:
                contactHolder.type = "link";
                resId = R.drawable.ic_link_dark;
                contactHolder.etValue.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
                MaterialEditTextMassValidator.LinkValidator linkValidator
                        = new MaterialEditTextMassValidator.LinkValidator(getString(R.string.formvalidations_not_link));
                contactHolder.etValue.addValidator(linkValidator);
                break;
        }
        if (resId > 0) {
            contactHolder.etValue.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        llContactsContainer.addView(view);
        mContactHolders.add(contactHolder);
        // Removal differs by mode. When editing, the holder stays in the list, flagged, so
        // saveItem can report its server id in remove_contacts. When creating, there is nothing on
        // the server, so the holder is simply dropped.
        view.findViewById(R.id.ivRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llContactsContainer.removeView(contactHolder.view);
                if (mIsEdit) {
                    contactHolder.isMarkedForDestroy = true;
                } else {
                    mContactHolders.remove(contactHolder);
                }
            }
        });
        return contactHolder;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.information_create_item_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the save item is consumed here; other menu items go to the base implementation.
        if (item.getItemId() == R.id.menu_item_save) {
            saveItem();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Checks the input, builds the request body and sends it. widget_information_data holds title,
     * an optional tag_list, address, latitude, longitude, an optional description, optional
     * contacts_attributes and, on create, category_id. remove_contacts sits beside it at the top
     * level.
     */
    private void saveItem() {
        String title = etTitle.getText().toString();
        // An empty title stops the save before any contact is checked.
        if (title.isEmpty()) {
            tilTitle.setError(getString(R.string.formvalidations_empty));
            return;
        }
        tilTitle.setErrorEnabled(false);
        boolean contactsHasErrors = false;
        if (mContactHolders != null) {
            // The loop does not stop at the first failure, so every visible row runs its
            // validators and shows its own errors. Rows flagged for deletion are skipped.
            for (ContactHolder contactHolder : mContactHolders) {
                if (!contactHolder.isMarkedForDestroy && !contactHolder.validate()) {
                    contactsHasErrors = true;
                }
            }
        }
        if (contactsHasErrors) {
            Toaster.showError(getActivity(), R.string.please_fix_errors_and_try_again);
        } else {
            JsonObject infoItem = new JsonObject();
            JsonObject widgetInfo = new JsonObject();
            infoItem.add("widget_information_data", widgetInfo);
            widgetInfo.addProperty("title", title);
            if (!TextUtils.isEmpty(mTags)) {
                widgetInfo.addProperty("tag_list", mTags);
            }
            // Gson stores a null address or coordinate as JSON null, so these keys are present
            // even when no place was chosen.
            widgetInfo.addProperty("address", mAddress);
            widgetInfo.addProperty("latitude", mLatitude);
            widgetInfo.addProperty("longitude", mLongitude);

            String description = etDescription.getText().toString();
            if (!TextUtils.isEmpty(description)) {
                widgetInfo.addProperty("description", description);
            }
            if (mContactHolders != null && !mContactHolders.isEmpty()) {
                JsonArray contacts = new JsonArray();
                List<Long> contactsToRemove = new ArrayList<>();
                // Example: editing an item with saved contacts 5 and 7, removing 7 and adding an
                // email row gives contacts_attributes holding contact 5 and the new email without
                // an id, plus remove_contacts [7]. A row added and then removed in the same
                // session has id 0 and appears in neither array.
                for (int i = 0; i < mContactHolders.size(); i++) {
                    ContactHolder holder = mContactHolders.get(i);
                    if (holder.isMarkedForDestroy) {
                        if (holder.id > 0L) {
                            contactsToRemove.add(holder.id);
                        }
                    } else {
                        String label = holder.etTitle.getText().toString();
                        String value = holder.etValue.getText().toString();
                        JsonObject contact = new JsonObject();
                        if (holder.id > 0L) {
                            contact.addProperty("id", holder.id);
                        }
                        contact.addProperty("item_type", holder.type);
                        contact.addProperty("label", label);
                        contact.addProperty("value", value);
                        contact.addProperty("as_typed", true);
                        contacts.add(contact);
                    }
                }
                // An empty array is left out, for example when every row was removed.
                if (contacts.size() != 0) {
                    widgetInfo.add("contacts_attributes", contacts);
                }
                if (!contactsToRemove.isEmpty()) {
                    JsonArray array = new JsonArray();
                    for (Long id : contactsToRemove) {
                        array.add(new JsonPrimitive(id));
                    }
                    infoItem.add("remove_contacts", array);
                }
            }
            // Progress stays on until one of the three listener callbacks stops it.
            startProgress();
            InfoCreateUpdateItemRequest request;
            if (mIsEdit) {
                request = new InfoCreateUpdateItemRequest(getActivity(), mGadgetId, infoItem, mPicturePath, mItemId);
            } else {
                // Only new items carry a category; updates are addressed by mItemId instead.
                widgetInfo.addProperty("category_id", mCategoryId);
                request = new InfoCreateUpdateItemRequest(getActivity(), mGadgetId, infoItem, mPicturePath);
            }
            getSpiceManager().execute(request, new AppSpiceManager.ErrorRequestListener<RealmInformationItem>() {
                @Override
                public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                    // A failure without a readable error message just ends the progress, with no
                    // toast.
                    if (errorResponse != null && errorResponse.error != null) {
                        Toaster.showError(getActivity(), errorResponse.error.message);
                    }
                    stopProgress(false);
                }

                @Override
                public void onRequestSuccess(RealmInformationItem item) {
                    stopProgress(false);
                    // Success leaves the form by going back; the returned item is not used here.
                    getActivity().onBackPressed();
                }

                @Override
                public void onNoNetwork() {
                    stopProgress(false);
                }
            });
        }
    }

    /**
     * Ties one inflated contact row to its fields and to the server-side state needed when saving.
     * id is 0 for rows not yet on the server, and type is phone, email, link or the type stored
     * with the contact. isMarkedForDestroy flags rows removed in edit mode.
     */
    private class ContactHolder {
        View view;
        MaterialEditText etTitle;
        MaterialEditText etValue;
        long id;
        String type;
        boolean isMarkedForDestroy;

        ContactHolder(View view) {
            this.view = view;
            this.etTitle = (MaterialEditText) view.findViewById(R.id.etTitle);
            this.etValue = (MaterialEditText) view.findViewById(R.id.etValue);
        }

        boolean validate() {
            // Short-circuits: when the label fails, the value field is not validated and shows no
            // error yet.
            return etTitle.validate() && etValue.validate();
        }
    }
}
