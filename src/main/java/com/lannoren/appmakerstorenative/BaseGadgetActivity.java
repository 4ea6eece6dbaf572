/*
 * Abstract host activity for one gadget screen. It reads the gadget id and flags from the intent's
 * nested bundle, sets its title, and places the fragment named in the intent into the container.
 * Unless the "not show menu" flag is set, it also adds a background image, a right-hand sliding
 * menu of top-level finished gadgets, and an ad banner. Subclasses call setContentView, initBaseUI
 * and loadGadgets after super.onCreate, in that order, because initBaseUI looks up layout views
 * and queries the Realm opened in onCreate. Back and up navigation first close the menu, then let
 * visible fragments or their child back stacks handle the event.
 */
package com.lannoren.appmakerstorenative;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lannoren.appmakerstorenative.adapters.SlidingMenuAdapter;
import com.lannoren.appmakerstorenative.adapters.gadget_list.OnGadgetItemClickListener;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmAdmobItem;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.fragments.OnGadgetChildFragmentInteractionListener;
import com.lannoren.appmakerstorenative.fragments.OnGadgetFragmentInteractionListener;
import com.lannoren.appmakerstorenative.glide_transformations.BackgroundTransformation;
import com.lannoren.appmakerstorenative.glide_transformations.GlideBackgroundTarget;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

public abstract class BaseGadgetActivity extends BaseAppActivity
    implements OnGadgetFragmentInteractionListener, OnGadgetChildFragmentInteractionListener, OnGadgetItemClickListener, RealmChangeListener<RealmResults<RealmGadget>>{

    /**
     * Intent extra keys. BUNDLE holds the nested bundle, which is parsed here and also passed to
     * the gadget fragment as its arguments. NOT_SHOW_MENU_EXTRA is read from inside that nested
     * bundle, not from the intent itself.
     */
    public static final String BUNDLE = "bundle";
    public static final String FRAGMENT_NAME = "fragmentName";
    public static final String GADGET_KEY_EXTRA = "gadgetKey";
    public static final String GADGET_ID_EXTRA = "gadgetId";
    public static final String NOT_SHOW_MENU_EXTRA = "not_show_menu_extra";
    private RecyclerView rvMenuItems;
    private SlidingMenu slidingMenu;
    /**
     * Id of the gadget being shown; setTitle uses it to find the title. It is filled in by
     * extractArgs.
     */
    protected long mGadgetId;
    protected GadgetTransactionImpl gadgetTransactionImpl;
    /**
     * Decides up navigation when the fragment back stack is empty: true uses the default up
     * behaviour, false just finishes the activity.
     */
    private boolean mIsCallingFromRoot;
    /**
     * When true, initBaseUI skips the background, sliding menu and ad banner. It stays false when
     * the intent has no bundle.
     */
    private boolean mNotShowMenu;
    private Realm mRealm;
    /**
     * Live async query that backs the menu adapter. It is kept in a field so its change listener
     * can be removed in onDestroy.
     */
    private RealmResults<RealmGadget> mGadgetResults;
    private View backgroundView;
    private AdView adView;
    private FrameLayout flAdViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
        extractArgs();
        gadgetTransactionImpl = new GadgetTransactionImpl(this);
    }

    private void extractArgs() {
        // The bundle may be null; only the menu flag read below is guarded against that here.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        GadgetParamBundle gadgetParamBundle = new GadgetParamBundle(bundle);
        mGadgetId = gadgetParamBundle.getGadgetId();
        mIsCallingFromRoot = gadgetParamBundle.isCallingFromRoot();

        if (bundle != null) {
            mNotShowMenu = bundle.getBoolean(NOT_SHOW_MENU_EXTRA);
        }
    }

    /**
     * Must be called before super.onCreate and setContentView so that the inflated views pick up
     * the theme, as GadgetActivity does.
     */
    protected void applyTheme() {
        setTheme((AppContentSettings.getInstance().isLight()) ? R.style.AppTheme_Light : R.style.AppTheme_Dark);
    }

    protected void initBaseUI() {
        backgroundView = findViewById(android.R.id.background);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The no-action-bar subclass leaves the toolbar as the layout defines it and never
        // installs it as the support action bar. As a result, the home-as-up arrow appears only in
        // other subclasses.
        if (!(this instanceof GadgetActivityNoActionBar)) {
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            ActionBarUtils.setColor(getSupportActionBar());

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        // The title comes from the Realm gadget record; if no record matches mGadgetId, the
        // activity keeps its default title.
        setTitle();

        if (!mNotShowMenu) {
            loadBackground();
            adjustSlidingMenu();
            adjustAdmob();
        }
    }

    private void adjustAdmob() {
        // Only the first stored ad configuration is used. The banner is built only when that
        // configuration exists, the layout has the container, and both the app id and the unit id
        // are non-empty.
        RealmAdmobItem realmAdmobItem = mRealm.where(RealmAdmobItem.class).findFirst();
        flAdViewContainer = (FrameLayout) findViewById(R.id.flAdViewContainer);
        if (realmAdmobItem != null && flAdViewContainer != null) {
            if (!TextUtils.isEmpty(realmAdmobItem.getUnitId()) && !TextUtils.isEmpty(realmAdmobItem.getAppId())) {
                MobileAds.initialize(getApplicationContext(), realmAdmobItem.getAppId());
                String adUnitId = realmAdmobItem.getUnitId();
                AdRequest adRequest = new AdRequest.Builder().build();
                adView = new AdView(this);
                adView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // Clearing the container first means repeated calls leave a single banner in it.
                flAdViewContainer.removeAllViews();
                flAdViewContainer.addView(adView);
                flAdViewContainer.setBackgroundColor(AppContentSettings.getInstance().getBackgroundColor());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(adUnitId);
                adView.loadAd(adRequest);
            }
        }
    }

    /**
     * Runs only on a fresh start, because after recreation the fragment manager restores the
     * earlier fragment and adding it again would create a duplicate. The fragment class name and
     * arguments come from the extras that getStartIntent set.
     */
    protected void loadGadgets(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            try {
                Bundle bundle = getIntent().getBundleExtra(BUNDLE);
                String fragmentName = getIntent().getStringExtra(FRAGMENT_NAME);
                Fragment fragment = Fragment.instantiate(this, fragmentName, bundle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, fragment);
                ft.commit();
            } catch (Fragment.InstantiationException e) {
                Toaster.showError(this, "This gadget is not implemented yet");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open sliding menu is closed first and consumes the press. Otherwise, each visible
        // fragment that implements OnBackPressedListener may consume it; if that fragment declines
        // but has entries on its child back stack, the top child entry is popped. Default back
        // handling runs only when none of these applies.
        if (!closeSlidingMenu()) {
            FragmentManager fm = getSupportFragmentManager();
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null && fragment.isVisible() && fragment instanceof OnBackPressedListener) {
                    if (((OnBackPressedListener) fragment).onBackPressed()) {
                        return;
                    } else {
                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                        if (childFragmentManager.getBackStackEntryCount() > 0) {
                            childFragmentManager.popBackStack();
                            return;
                        }
                    }
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onNewGadgetSelected(String key, long id) {
        gadgetTransactionImpl.onNewGadgetSelected(key, id);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Pops the activity's own fragment back stack first. When that stack is empty,
        // mIsCallingFromRoot chooses between default up navigation and finish. The method returns
        // false in both the pop case and the finish case.
        boolean result = false;
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (mIsCallingFromRoot) {
                result = super.onSupportNavigateUp();
            } else {
                finish();
            }
        }

        return result;
    }

    @Override
    public void onGadgetChildSelected(Class<? extends Fragment> fragmentClass, Bundle bundle, boolean addToBackStack) {
        gadgetTransactionImpl.onGadgetChildSelected(fragmentClass, bundle, addToBackStack);
    }

    /**
     * Puts the fragment class name and its argument bundle into an intent for the given gadget
     * activity subclass; the subclasses expose typed wrappers around this.
     */
    @NonNull
    protected static Intent getStartIntent(Context context, String fragmentName, Bundle bundle, Class<?> gadgetActivityClass) {
        Intent intent = new Intent(context, gadgetActivityClass);
        intent.putExtra(FRAGMENT_NAME, fragmentName);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    private void loadBackground() {
        AppContentSettings appContentSettings = AppContentSettings.getInstance();
        FrameLayout subgadgets = (FrameLayout) findViewById(R.id.subgadgets);
        // The solid background colour is always applied to the subgadgets frame. The image and the
        // overlay are layered on top separately.
        subgadgets.setBackgroundColor(appContentSettings.getBackgroundColor());

        final Photo image = appContentSettings.getBackgroundImage(this);
        if (image != null && backgroundView != null) {
            // The background transformation needs the view's real size, so loading waits for a
            // layout pass where both width and height are positive. The listener then removes
            // itself, so the image is loaded only once.
            ViewTreeObserver vto = backgroundView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (backgroundView.getHeight() > 0 && backgroundView.getWidth() > 0) {

                        Glide.with(BaseGadgetActivity.this).load(image.getOriginal())
                                .transform(new BackgroundTransformation(BaseGadgetActivity.this, backgroundView))
                                .into(new GlideBackgroundTarget(backgroundView));

                        ViewTreeObserver vto = backgroundView.getViewTreeObserver();
                        vto.removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        View bgOverlay = findViewById(R.id.rlBgOverlay);
        if (bgOverlay != null) {
            float backgroundOpacity = appContentSettings.getBackgroundOpacity();
            // Opacity maps inversely to the alpha of a white overlay. For example, opacity 0.25
            // gives 255 * 0.75 = 191.25, which truncates to 191 and produces a mostly opaque white
            // wash. Opacity 1 gives alpha 0, so no overlay shows.
            final int alpha = (int) (255 * (1f - backgroundOpacity));
            int backgroundColor = Color.WHITE;
            int backgroundOverlayColor = Color.argb(alpha, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
            bgOverlay.setBackgroundColor(backgroundOverlayColor);
        }
    }

    private void setTitle() {
        RealmGadget realmGadget = mRealm.where(RealmGadget.class).equalTo("id", mGadgetId).findFirst();
        if (realmGadget != null) {
            setTitle(realmGadget.getTitle());
        }
    }

    private void adjustSlidingMenu() {
        final AppContentSettings appContentSettings = AppContentSettings.getInstance();

        slidingMenu = new SlidingMenu(this);
        // The menu slides in from the right and opens only on a swipe that starts inside a margin
        // strip. When it is open, 30% of the screen width of content stays visible; for example,
        // 324 px on a 1080 px wide screen.
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setTouchmodeMarginThreshold(getResources().getDimensionPixelSize(R.dimen.sliding_menu_margin));
        slidingMenu.setBehindOffset((int) (getResources().getDisplayMetrics().widthPixels * 0.3));

        boolean actionBarExists = !(this instanceof GadgetActivityNoActionBar);
        // The last argument tells the library whether this activity has an action bar; it is false
        // only for the no-action-bar subclass.
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT, actionBarExists);
        slidingMenu.setMenu(R.layout.sliding_menu);

        slidingMenu.setShadowWidthRes(R.dimen.sliding_menu_shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.sliding_menu_shadow);
        slidingMenu.setBackgroundColor(appContentSettings.getBackgroundColor());

        rvMenuItems = (RecyclerView) slidingMenu.getMenu().findViewById(R.id.rvMenuItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMenuItems.setLayoutManager(linearLayoutManager);
        rvMenuItems.setNestedScrollingEnabled(false);

        // Selects top-level (isSub false), finished gadgets sorted by position. The async query
        // starts out empty and fills later, and the change listener refreshes the menu whenever
        // the results load or change.
        mGadgetResults = getRealm().where(RealmGadget.class)
                .equalTo("isSub", false)
                .equalTo("isFinished", true)
                .findAllSortedAsync("position");
        setGadgetsMenu(mGadgetResults);
        mGadgetResults.addChangeListener(this);
    }

    @Override
    public void onChange(RealmResults<RealmGadget> gadgets) {
        setGadgetsMenu(gadgets);
    }

    /**
     * The first call creates the adapter with the given results. Later calls ignore their argument
     * and only notify the existing adapter, so menu updates arrive only through the results object
     * supplied at creation.
     */
    private void setGadgetsMenu(List<RealmGadget> gadgets) {
        if (rvMenuItems.getAdapter() != null) {
            rvMenuItems.getAdapter().notifyDataSetChanged();
        } else {
            SlidingMenuAdapter slidingMenuAdapter = new SlidingMenuAdapter(this);
            slidingMenuAdapter.setData(gadgets);
            slidingMenuAdapter.setOnGadgetItemClickListener(this);
            rvMenuItems.setAdapter(slidingMenuAdapter);
        }
    }

    /**
     * Returns true when it actually closed an open menu, which lets onBackPressed stop there.
     * Returns false when no menu was created or the menu is already hidden.
     */
    public boolean closeSlidingMenu() {
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle(true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onGadgetClicked(RealmGadget realmGadget) {
        // A menu selection returns to MainActivity with CLEAR_TOP, so an existing MainActivity in
        // the task is reused and the activities above it, including this one, are closed. The
        // gadget id and key are passed as extras. A null gadget still returns to MainActivity,
        // just without extras.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (realmGadget != null) {
            Bundle bundle = new Bundle();
            bundle.putLong(GADGET_ID_EXTRA, realmGadget.getId());
            bundle.putString(GADGET_KEY_EXTRA, realmGadget.getKey());
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    protected Realm getRealm() {
        return mRealm;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner follows the activity lifecycle, pausing and resuming with it. adView stays
        // null when no banner was built.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The listener is removed before the Realm is closed, because the results belong to that
        // Realm instance.
        if (mGadgetResults != null) {
            mGadgetResults.removeChangeListener(this);
        }
        mRealm.close();
        super.onDestroy();
    }

}
