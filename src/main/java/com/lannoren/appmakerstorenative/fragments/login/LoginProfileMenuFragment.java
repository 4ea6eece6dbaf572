/*
 * Shows the signed-in user's profile menu as a list of rows and opens the chosen screen.
 * onCreateView opens the user realm and builds the RecyclerView in code. onActivityCreated adds a
 * points row when some take_away gadget rewards points, and a delivery row when some take_away
 * gadget lists "delivery_type" among its order obligatory fields. From onResume to onStop, a
 * change listener on the queried RealmUser results reruns updatePointsMenuItem. The user realm
 * stays open from onCreateView until onDestroyView. Row clicks replace the container fragment
 * through the back stack, and the options menu offers logout.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.LoginProfileMenuAdapter;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.fragments.MyDeliveryLocationsFragment;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

public class LoginProfileMenuFragment extends BaseAppFragment implements LoginProfileMenuAdapter.OnItemClickListener {

    private LoginProfileMenuAdapter mAdapter;
    /**
     * Opened in onCreateView and closed in onDestroyView. mUserRealmResults is queried from it, so
     * those results are only usable in between.
     */
    private Realm mUserRealm;
    /**
     * Null until initPointsMenuItem runs, which is why onResume and onStop check it.
     */
    private RealmResults<RealmUser> mUserRealmResults;

    public static LoginProfileMenuFragment newInstance() {
        Bundle args = new Bundle();
        LoginProfileMenuFragment fragment = new LoginProfileMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mUserRealm = RealmUtils.getUserRealm();
        // Required for onCreateOptionsMenu to be called, which is where the logout entry is
        // inflated.
        setHasOptionsMenu(true);

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new LoginProfileMenuAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), getString(R.string.profile));
        initPointsMenuItem();
        boolean showDelivery = isDeliveryMenuVisible();
        if (showDelivery) {
            initDeliveryMenuItem();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.profile_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Logout only sets result code 11 on the host activity and finishes it; this fragment does
        // nothing else to sign out.
        if (item.getItemId() == R.id.menu_item_user_logout) {
            getActivity().setResult(11);
            getActivity().finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onClick(int menuId) {
        switch (menuId) {
            case 0: //my profile
                openMenuItem(LoginShowProfile.newInstance());
                break;
            case 1: //delivery locations
                openMenuItem(MyDeliveryLocationsFragment.newInstance());
                break;
            case 2:
                openMenuItem(LoginPointsListFragment.newInstance());
                break;
            default:
                break;
        }
    }

    /**
     * Because of addToBackStack, Back pops this transaction and brings the menu back.
     */
    private void openMenuItem(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Returns true as soon as any take_away gadget has "delivery_type" in its order obligatory
     * fields. Gadgets with null settings, null obligatory fields or a null order list are skipped.
     */
    private boolean isDeliveryMenuVisible() {
        RealmResults<RealmGadget> shopGadgets = getRealm().where(RealmGadget.class)
                .equalTo("key", "take_away")
                .findAll();
        boolean result = false;
        for(RealmGadget gadget: shopGadgets) {
            GadgetSettings settings = gadget.getSettings();
            if(settings!=null && settings.getSettingsObligatoryFields()!=null) {
                if(settings.getSettingsObligatoryFields().getOrder() != null) {
                    RealmList<RealmString> orderObligatoryFields = settings.getSettingsObligatoryFields().getOrder();
                    for (RealmString field : orderObligatoryFields) {
                        if ("delivery_type".equals(field.getValue())) {
                            result = true;
                            break;
                        }
                    }
                    // Carries the inner break out of the gadget loop, so no further gadgets are
                    // scanned.
                    if (result) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Uses the same positive-reward and positive-threshold test that LoginPointsListFragment uses
     * to pick its entries, and skips gadgets without settings.
     */
    private boolean isPointsMenuVisible() {
        RealmResults<RealmGadget> shopGadgets = getRealm().where(RealmGadget.class)
                .equalTo("key", "take_away")
                .findAll();
        boolean result = false;
        for(RealmGadget gadget: shopGadgets) {
            GadgetSettings settings = gadget.getSettings();
            if(settings!=null && settings.getPointsReward() > 0 && settings.getAmountForPoints() > 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void initDeliveryMenuItem() {
        // No delivery row is added when RealmUser.getUser() returns null.
        RealmUser user = RealmUser.getUser();
        if (user != null) {
            int locationsCount = user.getLocationsCount();
            LoginProfileMenuAdapter.ProfileMenuItem menuItem = new LoginProfileMenuAdapter.ProfileMenuItem(1, getString(R.string.my_delivery_addresses));
            menuItem.subtitle = getString(R.string.you_have_delivery_addresses, locationsCount);
            mAdapter.addMenuItem(menuItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUserRealmResults!=null) {
            // Registered on every resume and dropped in onStop, so user changes only refresh the
            // row while the fragment is started.
            mUserRealmResults.addChangeListener(mRealmChangeListener);
        }
        // Each resume also asks LoginUpdateUserInfo to refresh the user from the server.
        LoginUpdateUserInfo loginUpdateUserInfo = new LoginUpdateUserInfo(getActivity(), getSpiceManager());
        loginUpdateUserInfo.updateUserFromServer();
    }

    /**
     * The total comes from the first RealmUser in the results, or 0 when there is none. A user
     * with 120 points yields the title "<my_points text> (120)". Nothing is added when
     * isPointsMenuVisible is false.
     */
    private void updatePointsMenuItem(RealmResults<RealmUser> realmUsers) {
        if (isPointsMenuVisible()) {
            int totalTAPoints = 0;
            if (!realmUsers.isEmpty()) {
                RealmUser realmUser = realmUsers.first();
                totalTAPoints = realmUser.getTotalPoints();
            }
            String btnPointsTitle = getString(R.string.my_points) + " (" + totalTAPoints + ")";
            mAdapter.addMenuItem(new LoginProfileMenuAdapter.ProfileMenuItem(2, btnPointsTitle));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mUserRealmResults!=null) {
            // Removes every listener on these results, not only mRealmChangeListener.
            mUserRealmResults.removeAllChangeListeners();
        }
    }

    private void initPointsMenuItem () {
        // Keeps the live results so the change listener can be attached to them in onResume.
        mUserRealmResults = mUserRealm.where(RealmUser.class).findAll();
        updatePointsMenuItem(mUserRealmResults);
    }

    /**
     * Runs on each change to the observed RealmUser results and rebuilds the points title from the
     * new total.
     */
    private RealmChangeListener<RealmResults<RealmUser>> mRealmChangeListener = new RealmChangeListener<RealmResults<RealmUser>>() {
        @Override
        public void onChange(RealmResults<RealmUser> element) {
            updatePointsMenuItem(element);
        }
    };

    @Override
    public void onDestroyView() {
        mUserRealm.close();
        super.onDestroyView();
    }
}
