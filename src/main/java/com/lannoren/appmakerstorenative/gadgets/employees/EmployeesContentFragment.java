/*
 * Shows the detail page for one employee and lets the user reach them or save them to the device
 * contacts. onViewCreated finds the employee by gadget id and parent id, detaches a copy from
 * Realm, and passes it to setViews. setViews fills in the views and also stores name, email,
 * phone, photo URL and QR code in fields. The click handlers read those fields later: the QR
 * button, the email and phone buttons, and the add-contact flow that may load the photo before
 * starting the contacts insert screen.
 */
package com.lannoren.appmakerstorenative.gadgets.employees;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEmployeesItem;
import com.lannoren.appmakerstorenative.data.realm.RealmContact;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.gadgets.poi.QrcodeDialogFragment;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.utils.IntentUtils;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class EmployeesContentFragment extends BaseRealmGadgetFragment {

    public static final int REQUEST_CODE_ADD_CONTACT = 1;

    private TextView tvName;
    private ImageView imageView;
    private TextView tvEmployeesPosition;
    private ImageButton btnEmail;
    private ImageButton btnPhone;
    private Button btnAddContact;
    private ExpandableLayout expandableLayout;
    private CustomWebView webViewDescription;
    private Button btnQrcode;

    private String email;
    private String phone;
    private String qrcode;
    private String name;
    private String urlImage;


    /**
     * The arguments bundle created here is empty; the gadget and parent ids the lookup needs are
     * not set in this method.
     */
    public static EmployeesContentFragment newInstance() {
        Bundle args = new Bundle();
        EmployeesContentFragment fragment = new EmployeesContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_employees_content, container, false);
        tvName = (TextView) rootView.findViewById(R.id.textViewNameEmployeesContent);
        imageView = (ImageView) rootView.findViewById(R.id.imageViewEmployeesContent);
        tvEmployeesPosition = (TextView) rootView.findViewById(R.id.textViewEmployeesPositionEmployeesContent);
        btnEmail = (ImageButton) rootView.findViewById(R.id.buttonEmailEmployeesContent);
        btnPhone = (ImageButton) rootView.findViewById(R.id.buttonPhoneEmployeesContent);
        expandableLayout = (ExpandableLayout) rootView.findViewById(R.id.expandableLayout);
        btnAddContact = (Button) rootView.findViewById(R.id.buttonAddToAddressBookEmployeesContent);
        webViewDescription = (CustomWebView) rootView.findViewById(R.id.htmlTextViewDescriptionEmployeesContent);
        btnQrcode = (Button) rootView.findViewById(R.id.buttonQrcodeEmployeesContent);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RealmGadgetItem gadgetItem = getGadgetItem();
        if (gadgetItem != null) {
            initSubgadgets(gadgetItem.getSubGadgetIds());
        }
        // Matches on both gadgetId and id, and takes only the first hit; if nothing matches, the
        // views stay empty.
        RealmEmployeesItem employeesItem = getRealm().where(RealmEmployeesItem.class)
                .equalTo("gadgetId", getGadgetId())
                .equalTo("id", getParentId())
                .findFirst();
        if (employeesItem != null) {
            // A detached copy can still be read after the Realm instance changes or closes, which
            // matters because click handlers run later.
            RealmEmployeesItem copyFromRealm = getRealm().copyFromRealm(employeesItem);
            setViews(copyFromRealm);
        }
    }

    /**
     * Writes the email, phone, name, urlImage and qrcode fields. addContact, the QR button and
     * putExtraAndStartActivity read them later, so setViews must run before any of those clicks.
     */
    private void setViews(RealmEmployeesItem employeesItem) {
        name = employeesItem.getName();
        String employeesPosition = employeesItem.getEmployeePosition();

        ActionBarUtils.setTitle(getActivity(), name);
        tvName.setText(name);

        // A missing photo gives a null URL. Glide still runs the load, and LogoTransformation is
        // applied to whatever image it produces.
        urlImage = employeesItem.getPhoto() == null ? null : employeesItem.getPhoto().getLarge();
        Glide.with(getActivity())
                .load(urlImage)
                .asBitmap()
                .transform(new LogoTransformation(getActivity()))
                .into(imageView);
        tvEmployeesPosition.setText(employeesPosition);

        String description = employeesItem.getDescription();
        // A null or empty description hides the web view instead of loading empty content.
        if (TextUtils.isEmpty(description)) {
            webViewDescription.setVisibility(View.GONE);
        } else {
            webViewDescription.loadData(description);
        }

        btnAddContact.setOnClickListener(view -> addContact());

        qrcode = employeesItem.getQrCode() == null ? null : employeesItem.getQrCode().getOriginal();
        // qrcode is read when the button is clicked, not when the listener is attached; it may be
        // null when there is no QR code.
        btnQrcode.setOnClickListener(view -> QrcodeDialogFragment.newInstance(qrcode).show(getFragmentManager(), "qrcode"));

        List<RealmContact> contacts = employeesItem.getContacts();

        if (!contacts.isEmpty()) {


            // The first contact's value becomes the email, whatever its item type. The second
            // fills the phone button only if its type is "phone". Worked example: [email, phone]
            // ends with iCon = 2, which equals the size, so there is no expandable list. [email,
            // phone, link] ends with iCon = 2 < 3, so the list appears. [email, link] ends with
            // iCon = 1 < 2, so the list appears.
            int size = contacts.size();
            int iCon = 0;
            email = contacts.get(iCon++).getValue();

            if (!TextUtils.isEmpty(email)) {
                setEmailClick(btnEmail, email);
            }

            if (size > iCon) {
                RealmContact c2 = contacts.get(iCon);
                if ("phone".equals(c2.getItemType())) {
                    phone = c2.getValue();

                    // TextUtils.isEmpty already treats null as empty, so this condition amounts to
                    // "not empty"; an empty phone leaves the button in its layout-defined
                    // visibility.
                    if (phone != null && !TextUtils.isEmpty(phone)) {
                        btnPhone.setVisibility(View.VISIBLE);
                        setPhoneClick(btnPhone, phone);
                    }
                    iCon++;
                }
            }

            if (size > iCon) {
                expandableLayout.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = (LinearLayout) expandableLayout.getContentLayout().findViewById(R.id.content_layout);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // When the list is shown it lists every contact, including the ones already bound
                // to the email and phone buttons, not only the leftovers after iCon.
                for (RealmContact contact : contacts) {
                    String value = contact.getValue();
                    TwoLineListItem twoLineListItem = (TwoLineListItem) inflater.inflate(android.R.layout.simple_list_item_2, null);
                    TextView tv1 = twoLineListItem.getText1();
                    tv1.setText(contact.getLabel());
                    TextView tv2 = twoLineListItem.getText2();
                    tv2.setText(value);

                    // A null type would throw in a switch on String, so it is checked first.
                    // Unknown types still get a row, but with no click action.
                    if (contact.getItemType() != null) {
                        switch (contact.getItemType()) {
                            case "phone":
                                setPhoneClick(twoLineListItem, value);
                                break;
                            case "email":
                                setEmailClick(twoLineListItem, value);
                                break;
                            case "link":
                                setLinkClick(twoLineListItem, value);
                                break;
                        }
                    }
                    linearLayout.addView(twoLineListItem);
                }
            }
        }
    }


    /**
     * With a photo URL, the bitmap is loaded at full size, encoded as PNG at quality 100, and
     * added as a Photo data row under Insert.DATA. If the load fails, the insert screen still
     * opens without a photo. Each path calls putExtraAndStartActivity once.
     */
    private void addContact() {
        final Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

        if (!TextUtils.isEmpty(urlImage)) {
            Glide.with(this)
                    .load(urlImage)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            putExtraAndStartActivity(intent);
                            // Returning false lets Glide carry on with its normal handling of the
                            // target; the activity has already been started.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] byteArray = stream.toByteArray();

                            ArrayList<ContentValues> data = new ArrayList<ContentValues>();

                            ContentValues row = new ContentValues();
                            row.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                            row.put(ContactsContract.CommonDataKinds.Photo.PHOTO, byteArray);
                            data.add(row);
                            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
                            putExtraAndStartActivity(intent);
                            return false;
                        }

                    })
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        } else {
            putExtraAndStartActivity(intent);
        }
    }

    private void setPhoneClick(View view, String phone) {
        view.setOnClickListener(view1 -> IntentUtils.callPhone(getActivity(), phone));
    }

    private void setLinkClick(View view, String link) {
        view.setOnClickListener(view1 -> IntentUtils.openLink(getActivity(), link));
    }

    private void setEmailClick(View view, String email) {
        view.setOnClickListener(view1 -> IntentUtils.sendEmail(getActivity(), email));
    }

    /**
     * Name is always added. Phone and email are added only when non-empty, so the insert form
     * leaves those fields blank instead of empty strings.
     */
    private void putExtraAndStartActivity(Intent intent) {
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        if (phone != null && !TextUtils.isEmpty(phone)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        }
        if (email != null && !TextUtils.isEmpty(email)) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        }
        startActivity(intent);
    }
}
