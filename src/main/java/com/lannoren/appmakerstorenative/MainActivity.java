/*
 * Root screen that loads app content and then shows a lock screen, a login screen or the gadget
 * list in its container. onCreate applies the theme when content is already ready, and on a fresh
 * start it adds the headless subscription and geofence fragments and requests content; after a
 * restore it finds the subscription fragment again by tag. initViews runs from onCreate and again
 * on every change of an async Realm query over the content, inflating the layout once and
 * reloading the background each time. The request listener shows the lock fragment on an
 * "app_blocked" error, or rebuilds the screen after a success that follows a lock. The Realm
 * opened in onCreate is closed, after its listeners are removed, in onDestroy.
 */
package com.lannoren.appmakerstorenative;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.AppContentRequest;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmAppContent;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.fragments.GadgetListFragment;
import com.lannoren.appmakerstorenative.fragments.SubscriptionFragment;
import com.lannoren.appmakerstorenative.fragments.login.LoginFragment;
import com.lannoren.appmakerstorenative.gadgets.poi.PoiGeofencesRetainFragment;
import com.lannoren.appmakerstorenative.gcm.DeviceRegister;
import com.lannoren.appmakerstorenative.glide_transformations.BackgroundTransformation;
import com.lannoren.appmakerstorenative.glide_transformations.GlideBackgroundTarget;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.AppLocker;
import com.lannoren.appmakerstorenative.utils.CustomAppVerifier;
import com.lannoren.appmakerstorenative.utils.TagLog;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.realm.Realm;
import io.realm.RealmResults;

public class MainActivity extends BaseAppActivity {
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Request code for the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Kept as a field so its change listener stays registered for the activity's lifetime;
     * listeners are removed in onDestroy.
     */
    private RealmResults<RealmAppContent> mContentResults;

    private Fragment mSubscriptionFragment;

    /**
     * True once activity_main is inflated; it stops each content change from re-inflating the
     * layout, and the request listener resets it to force a rebuild.
     */
    private boolean mIsContentSet;

    /**
     * Lets checkAppStatus, which also runs later from the change listener, open the first screen
     * only on a fresh start, because after a restore the fragment manager brings back the previous
     * fragment.
     */
    private boolean mSavedInstanceStateIsNull;

    /**
     * Written by checkAppStatus and read by the request listener to decide whether a successful
     * load must rebuild the screen.
     */
    private boolean mIsAppLocked;

    private Realm mRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final AppContentSettings appContentSettings = AppContentSettings.getInstance();
        if (appContentSettings.isContentReady()) {
            // Set before super.onCreate so the window uses the content theme; when content is not
            // ready yet, initViews sets it later before inflating.
            setTheme(appContentSettings.getCurrentTheme());
        }

        super.onCreate(savedInstanceState);

        mRealm = Realm.getDefaultInstance();
        mSavedInstanceStateIsNull = savedInstanceState == null;

        // Has to follow the assignment above, since checkAppStatus reads
        // mSavedInstanceStateIsNull.
        initViews();

        if (mSavedInstanceStateIsNull) {
            mSubscriptionFragment = new SubscriptionFragment();
            // Both headless fragments are added only on a fresh start; SubscriptionFragment is
            // tagged so it can be found again after recreation.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(mSubscriptionFragment, "SubscriptionFragment")
                    .add(new PoiGeofencesRetainFragment(), PoiGeofencesRetainFragment.TAG)
                    .commitAllowingStateLoss();

            // Content is requested only on a fresh start; a restored activity relies on the
            // content already stored.
            getSpiceManager().execute(new AppContentRequest(this), new AppContentRequestListener(this));

            if (CustomAppVerifier.Companion.isWeGou()) {
                GadgetUpdateService.Companion.start(this, null);
            }

        } else {
            // Sometimes (when SubscriptionFragment is dead and recreated again) we need to be sure
            // what our subscription fragment is our activity property
            mSubscriptionFragment = getSupportFragmentManager().findFragmentByTag("SubscriptionFragment");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        checkGoogleServices();

        // The async query delivers its results later, and the listener runs initViews when they
        // load and after each later change, so the layout appears once content arrives.
        mContentResults = mRealm.where(RealmAppContent.class).findAllAsync();

        mContentResults.addChangeListener(realmAppContents -> initViews());
    }

    private void checkGoogleServices() {
        if (checkPlayServices()) {
            DeviceRegister.registerInBackground(MainActivity.this);
        } else {
            TagLog.i(this, "No valid Google Play Services APK found.");
        }
    }

    private void initViews() {
        final AppContentSettings appContentSettings = AppContentSettings.getInstance();
        if (appContentSettings.isContentReady()) {
            // The layout is inflated and the app status checked only once per activity, unless the
            // request listener clears this flag.
            if (!mIsContentSet ) {
                mIsContentSet = true;
                setTheme(appContentSettings.getCurrentTheme());
                setContentView(R.layout.activity_main);

                checkAppStatus();
            }

            // Runs on every content change, even after the layout exists, so background color and
            // image follow updated content.
            loadBackground();
        }
    }

    private void checkAppStatus() {
        // The lock check runs first; when locked, the lock fragment is already in the container
        // and no other screen is opened.
        mIsAppLocked = isAppLocked();
        if (!mIsAppLocked) {
            final RealmAppStatus appStatus = RealmAppStatus.getInstance();
            final String token = UserToken.getStaticToken();
            if (null != appStatus && mSavedInstanceStateIsNull) {
                // Example: protection on and an empty token opens login; protection off, or a
                // saved token, opens the gadget list.
                final boolean needAuthorization = appStatus.isProtection() && TextUtils.isEmpty(token);
                if (needAuthorization) {
                    openLoginFragment();
                } else {
                    openGadgetListFragment();
                }
            }
        }
    }

    private void openLoginFragment() {
        // Skipped during a configuration change.
        if (!isChangingConfigurations()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, LoginFragment.newInstance(GadgetListFragment.class.getCanonicalName(), null))
                    .commitAllowingStateLoss();
        }
    }

    private void openGadgetListFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, GadgetListFragment.newInstance())
                .commitAllowingStateLoss();
    }

    private boolean isAppLocked() {
        boolean locked = false;
        // A non-null fragment means the app is locked, and that fragment replaces the container
        // contents.
        final Fragment fragment = AppLocker.checkIfAppLockedAndGetLockFragment(this);
        if (null != fragment) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
            locked = true;
        }
        return locked;
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false; a user-recoverable error also shows the
        // resolution dialog, so device registration runs only with working Play Services.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                TagLog.i(this, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the headless subscription fragment before normal handling;
        // after a restore this field is the fragment found by tag.
        if (mSubscriptionFragment != null) {
            mSubscriptionFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void loadBackground() {
        // Without a view with this id, neither color nor image is applied.
        final View view = findViewById(android.R.id.background);
        if (view != null) {
            final AppContentSettings appContentSettings = AppContentSettings.getInstance();

            final int backgroundColor = appContentSettings.getMainBackgroundColor();
            view.setBackgroundColor(backgroundColor);

            final Photo backgroundImage = appContentSettings.getBackgroundImage(this);
            if (null != backgroundImage) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Required to be able to calculate view's width && height
                    @Override
                    public void onGlobalLayout() {
                        // Wait for laying out view
                        if (view.getHeight() > 0 && view.getWidth() > 0) {
                            // The transformation receives the view, whose width and height are
                            // non-zero at this point.
                            Glide.with(MainActivity.this)
                                 .load(backgroundImage.getOriginal())
                                 .transform(new BackgroundTransformation(MainActivity.this, view))
                                 .into(new GlideBackgroundTarget(view));
                            // The listener removes itself after the first sized layout, so each
                            // registration loads the image once.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mContentResults != null) {
            // Listeners are removed before the Realm closes so no callback runs on a closed
            // instance.
            mContentResults.removeAllChangeListeners();
        }
        if (mRealm != null) {
            mRealm.close();
        }
        super.onDestroy();
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity through
     * getActivity() and checks for null before touching its fields.
     */
    private final static class AppContentRequestListener extends BaseErrorRequestListener<RealmAppContent> {

        public AppContentRequestListener(MainActivity activity) {
            super(activity);
        }

        @Override
        public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
            final MainActivity activity = (MainActivity) getActivity();
            // An "app_blocked" error code locks the app; any other error only shows its message as
            // a long toast.
            if ("app_blocked".equals(errorResponse.error.code)) {
                AppLocker.lockApp(activity);
                if (null != activity) {
                    // Blocked from the first start, no content ever came: the layout holds the lock.
                    if (!activity.mIsContentSet) {
                        activity.mIsContentSet = true;
                        activity.setContentView(R.layout.activity_main);
                    }
                    // The lock fragment replaces whatever the container held.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, AppLocker.getLockFragment())
                            .commitAllowingStateLoss();
                }
            } else {
                if (null != activity) {
                    Toaster.showLong(activity, errorResponse.error.message);
                }
            }
        }

        @Override
        public void onRequestSuccess(RealmAppContent appContent) {
            final MainActivity activity = (MainActivity) getActivity();
            if (null != activity) {
                // A success clears any lock; if the screen was locked, clearing mIsContentSet
                // makes initViews re-inflate the layout and run checkAppStatus again, and the
                // locked flag is then set to false after that call.
                AppLocker.unlockApp(activity);
                if (activity.mIsAppLocked) {
                    activity.mIsContentSet = false;
                    activity.initViews();
                    activity.mIsAppLocked = false;
                }
            }
        }
    }
}
