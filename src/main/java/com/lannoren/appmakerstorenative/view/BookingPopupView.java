/*
 * Shows a booking banner inside a sliding-up panel: an optional image, HTML text and a call
 * button, filled in from gadget settings. The host calls init first, which inflates the layout,
 * makes the banner container the drag handle, hides the panel and sets the background color.
 * setFromSettings then fills the parts and schedules the panel to expand. A panel listener swaps
 * the arrow icon on every state change and is removed when the view detaches. The mIsOnMainScreen
 * flag, set in init, picks main-screen or other settings for color, theme and visibility.
 */
package com.lannoren.appmakerstorenative.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.IntentUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BookingPopupView extends LinearLayout {

    private Button btnCall;
    private ImageView imageViewBanner;
    private CustomWebView htmlTextViewBanner;
    private SlidingUpPanelLayout panelLayout;
    private ImageView ivArrow;
    /**
     * Set once in init; it selects between main-screen and other settings for background color,
     * arrow theme and whether the banner shows at all.
     */
    private boolean mIsOnMainScreen;

    /**
     * Only state changes matter here: each one re-picks the arrow icon so it points down while
     * expanded and up in any other state.
     */
    private SlidingUpPanelLayout.PanelSlideListener mPanelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {

        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            updateSlidingPanelDrawable();
        }
    };

    public BookingPopupView(Context context) {
        super(context);
    }

    public BookingPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before setFromSettings, because it assigns the child views and the panel that
     * setFromSettings and openBanner use. Inflating with attachToRoot true adds the layout as
     * children of this view, so a second call would inflate a second copy and add a second
     * listener.
     */
    public void init(SlidingUpPanelLayout slidingUpPanelLayout, boolean isOnMainScreen) {
        mIsOnMainScreen = isOnMainScreen;
        panelLayout = slidingUpPanelLayout;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.booking_banner, this, true);

        imageViewBanner = (ImageView) rootView.findViewById(R.id.imageViewBanner);
        ivArrow = (ImageView) rootView.findViewById(R.id.imageArrow);
        htmlTextViewBanner = (CustomWebView) rootView.findViewById(R.id.htmlTextViewBanner);
        btnCall = (Button)rootView.findViewById(R.id.button);
        LinearLayout llBookingContainer = (LinearLayout)rootView.findViewById(R.id.llBannerRootContainer);

        slidingUpPanelLayout.setDragView(llBookingContainer);
        slidingUpPanelLayout.addPanelSlideListener(mPanelSlideListener);
        // Starts hidden so nothing shows until setFromSettings finds content; openBanner later
        // expands it.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        AppContentSettings contentSettings = AppContentSettings.getInstance();
        int colorId = mIsOnMainScreen ? contentSettings.getMainBackgroundColor() : contentSettings.getBackgroundColor();
        llBookingContainer.setBackgroundColor(colorId);
    }

    private void showImage(String urlBanner) {
        // Both callbacks return false, so Glide carries on with its default handling and still
        // sets the bitmap into imageViewBanner. The panel is expanded only once the image is
        // ready, so a failed load leaves it hidden.
        Glide.with(getContext())
                .load(urlBanner)
                .asBitmap()
                .transform(new LogoTransformation(getContext()))
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        openBanner();
                        return false;
                    }
                })
                .into(imageViewBanner);
    }

    private void openBanner() {
        // The no-argument Handler binds to the calling thread's Looper, so this needs a looper
        // thread such as the main thread; the panel expands 2000 ms later.
        new Handler().postDelayed(() ->
                panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED), 2000);
    }

    /**
     * Returns without touching the views when all three fields are empty or the banner is switched
     * off for this screen, which keeps the panel hidden. Example: on the main screen with the main
     * flag on, an empty URL, some text and an empty phone show the text, hide the button and
     * expand the panel after two seconds with no image.
     */
    public void setFromSettings(GadgetSettings settings) {
        String urlBanner = settings.getBannerUrl();
        String textBanner = settings.getBannerText();
        String phoneBanner = settings.getBannerPhone();
        boolean isEmptyBanner = TextUtils.isEmpty(phoneBanner) && TextUtils.isEmpty(textBanner) && TextUtils.isEmpty(urlBanner);
        boolean isShowBanner = mIsOnMainScreen ? settings.isBannerIsOnMain() : settings.isBannerIsOnBooking();

        if (isEmptyBanner || !isShowBanner) {
            return;
        }

        if (!TextUtils.isEmpty(urlBanner)) {
            showImage(urlBanner);
        }else {
            openBanner();
        }

        if (!TextUtils.isEmpty(textBanner)){
            htmlTextViewBanner.setVisibility(VISIBLE);
            htmlTextViewBanner.loadData(textBanner);
        }else{
            htmlTextViewBanner.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(phoneBanner)){
            btnCall.setVisibility(VISIBLE);
            btnCall.setText(getContext().getString(R.string.phone) + " " + phoneBanner);
            // getContext() must be an Activity here, or the cast throws ClassCastException when
            // the button is tapped.
            btnCall.setOnClickListener((view) -> IntentUtils.callPhone((Activity) getContext(), phoneBanner));
        }else{
            btnCall.setVisibility(GONE);
        }
    }

    /**
     * Guards against calls that arrive before init has set the panel and the arrow.
     */
    private void updateSlidingPanelDrawable() {
        if (panelLayout == null || ivArrow == null) {
            return;
        }
        boolean isExpanded = panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;

        AppContentSettings contentSettings = AppContentSettings.getInstance();

        boolean isDrawerMenuLight = mIsOnMainScreen ? contentSettings.isMainLight() : contentSettings.isLight();

        int drawableId;
        // Light themes get the dark arrows and dark themes the white ones.
        if (isDrawerMenuLight) {
            drawableId = isExpanded ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up;
        } else {
            drawableId = isExpanded ? R.drawable.ic_arrow_down_white : R.drawable.ic_arrow_up_white;
        }
        ivArrow.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener added in init so the panel stops calling into this detached view;
        // the null check covers a view whose init never ran.
        if (panelLayout != null) {
            panelLayout.removePanelSlideListener(mPanelSlideListener);
        }
    }
}
