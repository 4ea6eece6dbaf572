/*
 * Shows one place's details on a screen with a collapsing toolbar. onCreate looks the place up in
 * Realm and keeps a detached copy. onCreateView binds the views, then either fills them or
 * finishes the activity when no place was found. Each contact button is wired and shown only when
 * its active flag is set, and a click builds a URI that is opened with an ACTION_VIEW intent. The
 * options menu shares a map link or opens the map screen, and the QR dialog opens from its button
 * or once, on its own, from the ARG_SHOW_QR_CODE argument.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lannoren.appmakerstorenative.GadgetActivityNoActionBar;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPoiItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.ShareUtils;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;
import com.etiennelawlor.trestle.library.Span;
import com.etiennelawlor.trestle.library.Trestle;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailFragment extends BaseRealmGadgetFragment implements View.OnClickListener {
    public static final String ARG_ITEM = "arg_item";

    /**
     * Boolean argument set by the geofence notification; when true, initViews opens the QR dialog
     * and then clears the flag in the arguments bundle.
     */
    public static final String ARG_SHOW_QR_CODE = "show_qr_code";

    private CollapsingToolbarLayout mCollapsingToolBar;

    private ImageView mImageBackdrop;

    private CustomWebView mInfoTextView;

    private View mInfoLabelView;

    private Button mCallButton;
    private Button mContactsButton;
    private Button mQrCodeButton;
    private Button mSmsButton;
    private Button mYoutubeButton;
    private Button mFacebookButton;

    /**
     * Detached copy of the place, or null when no item matched, in which case onCreateView
     * finishes the activity.
     */
    private RealmPoiItem mPoiItem;

    private boolean mShowQrCode;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PoiDetailFragment() {
    }

    /**
     * Starts with an empty arguments bundle, so getArguments is never null for instances made
     * here.
     */
    public static PoiDetailFragment newInstance() {
        Bundle args = new Bundle();
        PoiDetailFragment fragment = new PoiDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the share and map actions.
        setHasOptionsMenu(true);
        // A notification names the place by its current item id (its parent id is the gadget's).
        if (GadgetParamBundle.getCurrentItemId(getArguments()) > 0) {
            setParentId(GadgetParamBundle.getCurrentItemId(getArguments()));
        }
        mPoiItem = getContentGadgetItem(RealmPoiItem.class);
        if (mPoiItem != null) {
            // copyFromRealm returns an unmanaged object, so its fields can be read without
            // depending on the Realm instance staying open.
            mPoiItem = getRealm().copyFromRealm(mPoiItem);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_poi_detail_item, container, false);

        mCollapsingToolBar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        mImageBackdrop = (ImageView) rootView.findViewById(R.id.backdrop);

        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbarPoi);

        mInfoTextView = (CustomWebView) rootView.findViewById(R.id.info);
        mInfoLabelView = rootView.findViewById(R.id.info_label);

        mFacebookButton = (Button) rootView.findViewById(R.id.facebook);
        mSmsButton = (Button) rootView.findViewById(R.id.sms);
        mYoutubeButton = (Button) rootView.findViewById(R.id.youtube);
        mContactsButton = (Button) rootView.findViewById(R.id.contacts);
        mCallButton = (Button) rootView.findViewById(R.id.call);
        mQrCodeButton = (Button) rootView.findViewById(R.id.qrcode);

        // The layout's own toolbar becomes the action bar before onCreateOptionsMenu sets up its
        // home button.
        getSupportActivity().setSupportActionBar(toolbar);

        if (mPoiItem != null) {
            initViews(mPoiItem);
        } else {
            // With no place there is nothing to show, so the host activity closes; the inflated
            // view is still returned.
            getActivity().finish();
        }

        return rootView;
    }

    private void initViews(RealmPoiItem mPoiItem) {
        mCollapsingToolBar.setTitle(mPoiItem.getName());
        // A missing logo passes null to Glide instead of dereferencing the absent image object.
        Glide.with(this).load(mPoiItem.getLogo() == null ? null : mPoiItem.getLogo().getOriginal()).centerCrop().into(mImageBackdrop);
        // When the description is empty, only the label view is set GONE here; the web view is
        // left as it is.
        if (TextUtils.isEmpty(this.mPoiItem.getDescription())) {
            mInfoLabelView.setVisibility(View.GONE);
        } else {
            mInfoTextView.loadData(this.mPoiItem.getDescription());
        }
        // Each channel follows the same pattern: the listener and the two-line text are set only
        // when the channel is active, and visibility is set on every call so inactive channels are
        // GONE.
        if (mPoiItem.isFacebookIsActive()) {
            mFacebookButton.setOnClickListener(this);
            mFacebookButton.setText(formatWithLabel(R.string.poi_facebook, this.mPoiItem.getFacebookUrl()));
        }
        mFacebookButton.setVisibility(mPoiItem.isFacebookIsActive() ? View.VISIBLE : View.GONE);
        if (mPoiItem.isSmsIsActive()) {
            mSmsButton.setOnClickListener(this);
            // The number is formatted only for display; onClick opens the raw stored value.
            mSmsButton.setText(formatWithLabel(R.string.poi_sms, PhoneNumberUtils.formatNumber(this.mPoiItem.getSmsPhone())));
        }
        mSmsButton.setVisibility(mPoiItem.isSmsIsActive() ? View.VISIBLE : View.GONE);
        if (mPoiItem.isYoutubeIsActive()) {
            mYoutubeButton.setOnClickListener(this);
            mYoutubeButton.setText(formatWithLabel(R.string.poi_youtube, this.mPoiItem.getYoutubeUrl()));
        }
        mYoutubeButton.setVisibility(mPoiItem.isYoutubeIsActive() ? View.VISIBLE : View.GONE);
        if (mPoiItem.isContactIsActive()) {
            mContactsButton.setOnClickListener(this);
            mContactsButton.setText(formatWithLabel(R.string.poi_contacts, this.mPoiItem.getEmail()));
        }
        mContactsButton.setVisibility(mPoiItem.isContactIsActive() ? View.VISIBLE : View.GONE);
        if (mPoiItem.isCallIsActive()) {
            mCallButton.setOnClickListener(this);
            mCallButton.setText(formatWithLabel(R.string.poi_call, PhoneNumberUtils.formatNumber(this.mPoiItem.getCallPhone())));
        }
        mCallButton.setVisibility(mPoiItem.isCallIsActive() ? View.VISIBLE : View.GONE);

        // The QR button keeps its layout text; only its listener and its visibility depend on the
        // flag.
        if (this.mPoiItem.isQrIsActive()) {
            mQrCodeButton.setOnClickListener(this);
        }
        mQrCodeButton.setVisibility(this.mPoiItem.isQrIsActive() ? View.VISIBLE : View.GONE);

        Bundle arguments = getArguments();
        // The arguments stay with the fragment, so clearing the flag keeps the dialog from opening
        // again when the views are recreated, for example after rotation.
        if (arguments != null && arguments.getBoolean(ARG_SHOW_QR_CODE, false)) {
            arguments.putBoolean(ARG_SHOW_QR_CODE, false);
            showQrCode(mPoiItem);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.poi_details_menu, menu);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        assert actionBar != null;
        // Up presses arrive in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up only finishes the activity, which returns to whatever is below it in the
                // task, such as the main list the notification stack adds.
                getActivity().finish();
                break;
            case R.id.menu_item_share:
                // Builds a maps search link from the coordinates, e.g. latitude 55.75 and
                // longitude 37.61 give ".../search/55.75,37.61", then shares it with the place
                // name in front.
                String mapString = "https://www.google.com/maps/search/" + mPoiItem.getLatitude() + "," + mPoiItem.getLongitude();
                String urlBody = mPoiItem.getName() + " " + mapString;
                ShareUtils.shareText(getActivity(), urlBody);
                break;
            case R.id.open_on_map:
                GadgetParamBundle gadgetParamBundle = new GadgetParamBundle(getArguments());

                // Passes this fragment's gadget arguments, with this place's coordinates added, to
                // the map fragment.
                GadgetActivityNoActionBar.start(getActivity(),
                        PoiMapFragment.class.getCanonicalName(),
                        PoiMapFragment.addLatLonParamsToBundle(gadgetParamBundle.getBundle(), mPoiItem.getLatitude(), mPoiItem.getLongitude()));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        // Guards clicks that arrive without a place; listeners are only set when one exists.
        if (mPoiItem == null) {
            return;
        }

        Context context = getActivity();
        switch (v.getId()) {
            case R.id.call:
                // A bare value gets its scheme added, e.g. "12345" becomes "tel:12345"; the
                // Facebook and YouTube values are opened as stored.
                launchActivityView(context, checkAndAddProtocol(mPoiItem.getCallPhone(), "tel"));
                break;
            case R.id.contacts:
                launchActivityView(context, checkAndAddProtocol(mPoiItem.getEmail(), "mailto"));
                break;
            case R.id.facebook:
                launchActivityView(context, mPoiItem.getFacebookUrl());
                break;
            case R.id.qrcode:
                showQrCode(mPoiItem);
                break;
            case R.id.sms:
                launchActivityView(context, checkAndAddProtocol(mPoiItem.getSmsPhone(), "sms"));
                break;
            case R.id.youtube:
                launchActivityView(context, mPoiItem.getYoutubeUrl());
                break;
        }

    }

    private void showQrCode(RealmPoiItem realmPoiItem) {
        // Uses the large QR image, or null when the place has none.
        String src = realmPoiItem.getQrImage() == null ? null : realmPoiItem.getQrImage().getLarge();
        getFragmentManager()
                .beginTransaction()
                .add(QrcodeDialogFragment.newInstance(src), "QrcodeDialog")
                .commitAllowingStateLoss();
    }


    private static String checkAndAddProtocol(String url, String protocol) {
        // A plain prefix test on the scheme name, so "tel:123" and "tel123" both stay unchanged; a
        // null url throws NullPointerException.
        if (!url.startsWith(protocol)) {
            url = protocol + ":" + url;
        }
        return url;
    }

    private static void launchActivityView(Context context, String url) {
        // Any exception, such as ActivityNotFoundException when no app handles the URI, is logged
        // and dropped, so a failed launch never propagates out of onClick.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e("PoDetail", "Cant start view with url: " + url);
        }
    }

    private CharSequence formatWithLabel(@StringRes int stringRes, String main) {
        Context context = getActivity();

        // Two spans make two lines: a label at 70% size in secondary gray, ending in a newline,
        // and then the value at normal size.
        List<Span> spanList = new ArrayList<>(2);

        String label = context.getString(stringRes);
        spanList.add(new Span.Builder(label + "\n").relativeSize(0.7f).foregroundColor(R.color.secondary_gray).build());
        spanList.add(new Span.Builder(main).build());

        return Trestle.getFormattedText(context, spanList);
    }

}
