/*
 * Builds the main list from a live Realm query and picks a list adapter from the mobile theme
 * string. onCreate starts the gadget update service on first creation. onViewCreated sets up the
 * header, footer, adapter and the async query, whose change listener refreshes the adapter, and
 * opens a gadget passed in the activity's intent. List item, banner and menu clicks all go through
 * one GadgetTransactionImpl, which opens gadgets by key and id. A logout reported by the profile
 * screen clears the user Realm and the static user state, and a protected app then shows the login
 * fragment again.
 */
package com.lannoren.appmakerstorenative.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.BaseGadgetActivity;
import com.lannoren.appmakerstorenative.GadgetTransactionImpl;
import com.lannoren.appmakerstorenative.GadgetUpdateService;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.ShowUserActivity;
import com.lannoren.appmakerstorenative.adapters.gadget_list.GadgetListAdapterHongKong;
import com.lannoren.appmakerstorenative.adapters.gadget_list.GadgetListAdapterLondon;
import com.lannoren.appmakerstorenative.adapters.gadget_list.GadgetListAdapterMonteCarlo;
import com.lannoren.appmakerstorenative.adapters.gadget_list.GadgetListAdapterNewYork;
import com.lannoren.appmakerstorenative.adapters.gadget_list.GadgetListAdapterSydney;
import com.lannoren.appmakerstorenative.adapters.gadget_list.GadgetListBaseAdapter;
import com.lannoren.appmakerstorenative.adapters.gadget_list.OnGadgetItemClickListener;
import com.lannoren.appmakerstorenative.data.realm.Banner;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.fragments.login.LoginFragment;
import com.lannoren.appmakerstorenative.managers.BannerSwitcher;
import com.lannoren.appmakerstorenative.managers.FacebookManager;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.IntentUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * The app's main screen: the root gadgets (not sub gadgets, finished ones only) in their position
 * order, drawn in the list style of the app's mobile theme, with the logo and banners above them
 * and the "powered by" logo below.
 */
public class GadgetListFragment extends BaseAppFragment implements OnGadgetItemClickListener,
        RealmChangeListener<RealmResults<RealmGadget>>, BannerSwitcher.BannerClickListener {

    /**
     * Compared with the mobile theme from AppContentSettings; any other value falls to the Hong
     * Kong adapter.
     */
    private static final String THEME_LONDON = "london";
    private static final String THEME_MONTE_CARLO = "monte_carlo";
    private static final String THEME_NEW_YORK = "new_york";
    private static final String THEME_SYDNEY = "sydney";

    /**
     * Gadget key for the search screen, opened with gadget and item ids 0.
     */
    private static final String SEARCH_KEY = "search";

    /**
     * Ids for the menu items added in onCreateOptionsMenu; onOptionsItemSelected compares against
     * them.
     */
    private static final int MENU_ITEM_SEARCH = Menu.FIRST;
    private static final int MENU_ITEM_PROFILE = Menu.FIRST + 1;

    private RecyclerView mRecyclerView;
    private GadgetListBaseAdapter<?> mAdapter;
    /**
     * Kept so onDestroyView can remove the change listener.
     */
    private RealmResults<RealmGadget> mGadgetResults;
    private BannerSwitcher mBannerSwitcher;
    private GadgetTransactionImpl mGadgetTransaction;

    public static GadgetListFragment newInstance() {
        return new GadgetListFragment();
    }

    public GadgetListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created in onCreate, since it needs the activity; it is shared by list, banner and menu
        // clicks.
        mGadgetTransaction = new GadgetTransactionImpl(getActivity());
        // Only on first creation, so recreating the screen, for example on rotation, does not
        // start the service again.
        if (savedInstanceState == null) {
            // The gadgets are stored by the update service; the list follows them in Realm.
            GadgetUpdateService.Companion.start(getActivity(), null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gadget_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Both are built before the theme is checked because each branch places them differently;
        // the footer may be null.
        final View header = createHeader();
        final View footer = createFooter();

        if (THEME_NEW_YORK.equals(AppContentSettings.getInstance().getMobileTheme())) {
            // A horizontal strip at the bottom; header and footer sit outside the list.
            mAdapter = new GadgetListAdapterNewYork(getActivity());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // The strip is as tall as one item of a horizontal list is wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.width_item_in_horizontal_list_view));
            mRecyclerView.setLayoutParams(params);
            // Header and footer go into their own containers, which become visible only when a
            // view is added.
            addToContainer((FrameLayout) view.findViewById(R.id.header), header);
            addToContainer((FrameLayout) view.findViewById(R.id.footer), footer);
        } else {
            mAdapter = newVerticalAdapter(AppContentSettings.getInstance().getMobileTheme());
            // Hong Kong's first and last rows count on the header row being there.
            mAdapter.setHeaderView(header);
            mAdapter.setFooterView(footer);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        mAdapter.setOnGadgetItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Async, so the results start empty and load later; the change listener added below
        // refreshes the adapter when they arrive and on every later write.
        mGadgetResults = getRealm().where(RealmGadget.class)
                .equalTo(RealmGadget.FIELD_IS_SUB, false)
                .equalTo(RealmGadget.FIELD_IS_FINISHED, true)
                .findAllSortedAsync(RealmGadget.FIELD_POSITION);
        mAdapter.setData(mGadgetResults);
        mGadgetResults.addChangeListener(this);

        // Opens the gadget from the intent only on first creation; a recreated screen must not
        // open it again.
        if (savedInstanceState == null) {
            openGadgetFromIntent();
        }
    }

    /**
     * Any theme not listed, Hong Kong included, gets the Hong Kong adapter.
     */
    private GadgetListBaseAdapter<?> newVerticalAdapter(String mobileTheme) {
        switch (mobileTheme) {
            case THEME_LONDON:
                return new GadgetListAdapterLondon(getActivity());
            case THEME_MONTE_CARLO:
                return new GadgetListAdapterMonteCarlo(getActivity());
            case THEME_SYDNEY:
                return new GadgetListAdapterSydney(getActivity());
            default:
                return new GadgetListAdapterHongKong(getActivity());
        }
    }

    /**
     * The logo of the app and its banners; parts that the content does not have stay hidden.
     */
    private View createHeader() {
        // Inflated without a parent, so its root layout parameters take effect only once it is
        // placed in the list or a container.
        final View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gadget_list_header, null);
        final AppContentSettings settings = AppContentSettings.getInstance();

        ImageView ivLogo = (ImageView) header.findViewById(R.id.ivLogo);
        Photo logo = settings.getLogo();
        if (logo != null && !TextUtils.isEmpty(logo.getOriginal())) {
            ivLogo.setVisibility(View.VISIBLE);
            Glider.show(getActivity(), logo.getOriginal(), ivLogo);
        } else {
            ivLogo.setVisibility(View.GONE);
        }

        ImageView ivBanner = (ImageView) header.findViewById(R.id.imageViewBanner);
        // A new switcher for every header; onDestroyView destroys it along with the view.
        mBannerSwitcher = new BannerSwitcher(getActivity(), ivBanner);
        mBannerSwitcher.setBannerClickListener(this);
        mBannerSwitcher.initBanners(settings.getBanners());
        return header;
    }

    /**
     * The "powered by" logo, only when the app status asks for it and names one.
     */
    private View createFooter() {
        final RealmAppStatus appStatus = RealmAppStatus.getInstance();
        // Null means no footer at all; addToContainer and the adapter then show nothing below the
        // list.
        if (appStatus == null || !appStatus.isPoweredByAms() || TextUtils.isEmpty(appStatus.getPoweredByUrl())) {
            return null;
        }
        final View footer = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gadget_list_footer, null);
        Glider.show(getActivity(), appStatus.getPoweredByUrl(), (ImageView) footer.findViewById(R.id.ivPoweredBy));
        return footer;
    }

    private static void addToContainer(FrameLayout container, View child) {
        // With a null child the container keeps the visibility the layout gave it.
        if (child != null) {
            container.addView(child);
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The sliding menu of a gadget screen comes back here with the chosen gadget in the extras
     * (see BaseGadgetActivity.onGadgetClicked). They are removed once used, so the gadget opens
     * one time only.
     */
    private void openGadgetFromIntent() {
        final Intent intent = getActivity().getIntent();
        // The key's presence decides whether a gadget opens; the id defaults to 0 when absent.
        final String gadgetKey = intent.getStringExtra(BaseGadgetActivity.GADGET_KEY_EXTRA);
        if (gadgetKey != null) {
            final long gadgetId = intent.getLongExtra(BaseGadgetActivity.GADGET_ID_EXTRA, 0);
            intent.removeExtra(BaseGadgetActivity.GADGET_KEY_EXTRA);
            intent.removeExtra(BaseGadgetActivity.GADGET_ID_EXTRA);
            mGadgetTransaction.onNewGadgetSelected(gadgetKey, gadgetId);
        }
    }

    @Override
    public void onChange(RealmResults<RealmGadget> gadgets) {
        if (mAdapter != null) {
            // The adapter already holds the live results, so a full refresh is enough.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGadgetClicked(RealmGadget gadget) {
        if (gadget != null) {
            mGadgetTransaction.onNewGadgetSelected(gadget.getKey(), gadget.getId());
        }
    }

    /**
     * A widget banner opens its gadget, a category banner the gadget at that category, an item
     * banner the item, and a url banner the browser.
     */
    @Override
    public void onBannerClick(Banner banner) {
        // A url banner with an empty url does nothing; a non-url banner without a gadget key also
        // does nothing.
        if (Banner.TYPE_URL.equals(banner.getType())) {
            if (!TextUtils.isEmpty(banner.getUrl())) {
                IntentUtils.openLink(getActivity(), banner.getUrl());
            }
        } else if (!TextUtils.isEmpty(banner.getGadgetKey())) {
            // Item and category banners differ only in the last flag passed to openGadget, true
            // for an item.
            if (Banner.TYPE_ITEM.equals(banner.getType())) {
                mGadgetTransaction.openGadget(banner.getGadgetKey(), banner.getGadgetId(), banner.getItemId(), true);
            } else if (Banner.TYPE_CATEGORY.equals(banner.getType())) {
                mGadgetTransaction.openGadget(banner.getGadgetKey(), banner.getGadgetId(), banner.getItemId(), false);
            } else {
                mGadgetTransaction.onNewGadgetSelected(banner.getGadgetKey(), banner.getGadgetId());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final RealmAppStatus appStatus = RealmAppStatus.getInstance();
        // Search is only offered when the app status allows it, while the profile item is always
        // added.
        if (appStatus != null && appStatus.isSearchInAppAvailable()) {
            menu.add(Menu.NONE, MENU_ITEM_SEARCH, Menu.NONE, R.string.base_fragment_search_view)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        menu.add(Menu.NONE, MENU_ITEM_PROFILE, Menu.NONE, R.string.profile)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ITEM_SEARCH:
                mGadgetTransaction.openGadget(SEARCH_KEY, 0, 0, false);
                return true;
            case MENU_ITEM_PROFILE:
                // The profile needs a signed-in user; a guest is asked to sign in first.
                if (TextUtils.isEmpty(UserToken.getStaticToken())) {
                    ShowUserActivity.startWithLogin(this);
                } else {
                    ShowUserActivity.startShowProfile(this);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile screen only reports the logout; the sign-out itself happens here.
        if (requestCode == ShowUserActivity.REQUEST_SHOW_PROFILE && resultCode == ShowUserActivity.RESULT_LOGOUT) {
            logout();
            // A protected app shows its login screen again.
            final RealmAppStatus appStatus = RealmAppStatus.getInstance();
            // getFragmentManager is null once the fragment is detached. commitAllowingStateLoss
            // lets the replace go through even after state was saved, at the cost of it not being
            // restored.
            if (appStatus != null && appStatus.isProtection() && getFragmentManager() != null) {
                Fragment loginFragment = LoginFragment.newInstance(GadgetListFragment.class.getCanonicalName(), null);
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, loginFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Forgets the token and the stored user (with what the user owns), and the Facebook session.
     */
    private void logout() {
        // A user Realm instance opened just for this write and closed right after it.
        final Realm userRealm = RealmUtils.getUserRealm();
        userRealm.executeTransaction(realm -> {
            // Only the first user is deleted, together with what it owns through deleteCascade.
            RealmUser user = realm.where(RealmUser.class).findFirst();
            if (user != null) {
                user.deleteCascade();
            }
            // All tokens go, not only the current one.
            realm.delete(UserToken.class);
        });
        userRealm.close();
        // The static token and the cached user are cleared after the Realm write, so code reading
        // them sees a signed-out user.
        UserToken.setStaticToken(null);
        RealmUser.clear();
        FacebookManager.logout(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Stops the banner switching with the view; the field is nulled so a second call does
        // nothing.
        if (mBannerSwitcher != null) {
            mBannerSwitcher.destroy();
            mBannerSwitcher = null;
        }
        if (mGadgetResults != null) {
            // Detached so that later async updates do not refresh an adapter whose view is gone.
            mGadgetResults.removeChangeListener(this);
            mGadgetResults = null;
        }
        super.onDestroyView();
    }
}
