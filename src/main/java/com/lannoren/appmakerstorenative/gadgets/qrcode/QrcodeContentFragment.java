/*
 * Shows one QR code entry: its image, a text line, an HTML description and, for link, email, phone
 * and SMS entries, one action button that hands the value to IntentUtils. onCreateView loads the
 * entry, detaches a copy from Realm, and branches on the entry's type string to the matching
 * action method, each of which fills the text view and adds the button. The image loads through
 * Glide after the first layout pass, and a share menu item sends a link built from the API key and
 * the entry's id.
 */
package com.lannoren.appmakerstorenative.gadgets.qrcode;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmQrcodeItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.IntentUtils;
import com.lannoren.appmakerstorenative.utils.ShareUtils;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;

public class QrcodeContentFragment extends BaseRealmGadgetFragment {

    public static final String ARG_ITEM = "arg_item";
    /**
     * These values are matched against the entry's type in onCreateView; a type matching none of
     * them gets no button and no text.
     */
    public static final String TEXT = "text";
    public static final String URL = "url";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String SMS = "sms";
    public static final String APPM = "/appm/";
    public static final String QRCODE = "#qrcode-";

    private TextView textView;
    private LinearLayout linearLayout;
    private View rootView;
    private ImageView imageViewQrCode;

    private String phone;
    private RealmQrcodeItem mItem;
    /**
     * Set on the first layout pass so the image request is made once, since the layout listener is
     * never removed and fires on every later layout.
     */
    private boolean globalLayout;
    private Button btnAction;

    public QrcodeContentFragment() {
    }

    public static QrcodeContentFragment newInstance() {
        Bundle args = new Bundle();
        QrcodeContentFragment fragment = new QrcodeContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gadget_qrcode_content, container, false);
        imageViewQrCode = (ImageView) rootView.findViewById(R.id.imageViewQrCodeContentFragment);
        setHasOptionsMenu(true);

        // With no entry to show, the host activity is closed and no view is returned.
        mItem = getContentGadgetItem(RealmQrcodeItem.class);
        if (mItem == null) {
            getActivity().finish();
            return null;
        }

        // The click handlers and the layout callback read the entry later, so they work on this
        // unmanaged copy instead of the live Realm object.
        mItem = getRealm().copyFromRealm(mItem);

        textView = (TextView) rootView.findViewById(R.id.textViewQrCodeContentFragment);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutBottomContentFragment);
        getActivity().setTitle(mItem.getName());
        imageViewQrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!globalLayout) {
                    globalLayout = true;
                    // Runs once the ImageView has been laid out; an entry with no image passes a
                    // null URL, and R.drawable.ic_no_image is set as the error image.
                    String imageUrl = (mItem.getImage() == null ? null : mItem.getImage().getOriginal());
                    Glide.with(getActivity())
                            .load(imageUrl)
                            .error(R.drawable.ic_no_image)
                            .into(imageViewQrCode);
                }
            }
        });
        switch (mItem.getType()) {
            case URL:
                actionUrl();
                break;
            case EMAIL:
                actionEmail();
                break;
            case TEXT:
                actionText();
                break;
            case PHONE:
                actionPhone();
                break;
            case SMS:
                actionSms();
                break;
        }
        setDescription();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share_action, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_item_share: {
                // The link is the base address followed by "/appm/", the api_key string,
                // "#qrcode-" and the entry id, so an entry with id 42 ends in "#qrcode-42".
                String url = "https://apps.example" + APPM + getString(R.string.api_key) + QRCODE + String.valueOf(mItem.getId());
                ShareUtils.shareText(getActivity(), url);

                handled = true;
                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    private void actionUrl() {
        textView.setText(mItem.getLink());
        addButton();
        btnAction.setText(getString(R.string.go_site));
        final View.OnClickListener click = view -> {
            IntentUtils.openLink(getActivity(), mItem.getLink());
        };
        Linkify.addLinks(textView, Linkify.ALL);
        textView.getLinksClickable();
        btnAction.setOnClickListener(click);
    }

    private void actionEmail() {
        final String email = mItem.getEmail();
        textView.setText(email);
        addButton();
        btnAction.setText(getString(R.string.send_mail));
        final View.OnClickListener click = view -> {
            IntentUtils.sendEmail(getActivity(), email);
        };
        Linkify.addLinks(textView, Linkify.ALL);
        // The email text and the button share one handler, so tapping either opens the mail intent
        // with the same address.
        textView.setOnClickListener(click);
        btnAction.setOnClickListener(click);
    }

    private void actionText() {
        textView.setText(mItem.getText());
    }

    private void actionPhone() {
        // The phone value is turned into a string once and kept in a field that the button's
        // handler reads when tapped.
        phone = String.valueOf(mItem.getPhone());
        addButton();
        btnAction.setText(getString(R.string.call));
        btnAction.setOnClickListener(view -> {
            IntentUtils.callPhone(getActivity(), phone);
        });
    }

    private void actionSms() {
        final String smsPhone = mItem.getSmsPhone();
        final String smsText = mItem.getSmsText();
        textView.setText(smsText);
        addButton();
        btnAction.setText(getString(R.string.send_sms));
        btnAction.setOnClickListener(view -> {
            IntentUtils.sendSms(getActivity(), smsPhone, smsText);
        });
    }

    private void setDescription() {
        String description = mItem.getDescription();
        CustomWebView htmlTextView = (CustomWebView) rootView.findViewById(R.id.htmlTextViewQrCodeContentFragment);
        htmlTextView.loadData(description);
    }

    /**
     * Creates a new full-width button and appends it to the bottom layout; each action method
     * calls this once before using btnAction, and a fresh layout is inflated on every
     * onCreateView, so one view holds at most one button.
     */
    private void addButton() {
        btnAction = new Button(getActivity());
        btnAction.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(btnAction);
    }


}
