/*
 * Entry screen of a Twitter gadget. It reads `gadget_id` from the arguments, places the gadget's
 * sub-gadget fragment, and loads the `RealmTwitterItem` rows for that gadget. With exactly one
 * account it swaps straight to that account's tweet fragment. With several, it lists the matching
 * `TwitterUser` records from an async query, fetches the tweets of each account once, and opens a
 * tweet fragment on the back stack when a row is tapped. The Realm instance lives from `onCreate`
 * to `onDestroy`; the change listener is removed in `onDestroyView`.
 */
package com.lannoren.appmakerstorenative.gadgets.twitter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.lannoren.appmakerstorenative.BaseAppActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTwitterItem;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TwitterRequest;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.fragments.SubGadgetFragment;
import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterResponse;
import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterUser;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

public class TwitterMainFragment extends ListFragment implements RealmChangeListener<RealmResults<TwitterUser>> {
    private Realm mRealm;

    /**
     * Set on the first fetch and kept on the fragment instance, so returning from a tweet fragment
     * re-runs `onViewCreated` without fetching every account again.
     */
    private boolean mTwitsUpdated;
    private RealmResults<TwitterUser> mTwitterResults;
    private TwitterMainFragmentAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // `getLong` returns 0 when the key is missing, so a gadget id of 0 then matches no gadget
        // unless one has id 0.
        long gadgetId = getArguments().getLong("gadget_id");
        initSubgadgets(gadgetId);
        List<RealmTwitterItem> gadgetTwitterItems = mRealm.where(RealmTwitterItem.class).equalTo("gadgetId", gadgetId).findAll();
        // A single account skips the list: the container is replaced without a back stack entry,
        // so back does not return to an empty list.
        if (gadgetTwitterItems.size() == 1) {
            String screenName = gadgetTwitterItems.get(0).getUsername();
            getFragmentManager().beginTransaction().replace(R.id.container, TwitterContentFragment.newInstance(screenName))
                    .commit();
        } else if (!gadgetTwitterItems.isEmpty()) {
            // Unmanaged copies are passed on, so `initAdapter` reads plain objects rather than
            // live Realm rows.
            gadgetTwitterItems = mRealm.copyFromRealm(gadgetTwitterItems);
            initAdapter(gadgetTwitterItems);
        }
    }

    private void initSubgadgets(long gadgetId) {
        RealmGadget gadget = mRealm.where(RealmGadget.class).equalTo("id", gadgetId).findFirst();
        if (gadget != null) {
            Fragment subGadgetsFragment = SubGadgetFragment.newInstance(getArguments(), gadget.getSubGadgetIds());
            // Committed allowing state loss, so this call does not throw if the activity state has
            // already been saved.
            getFragmentManager().beginTransaction().replace(R.id.subgadgets, subGadgetsFragment).commitAllowingStateLoss();
        }

    }

    private void initAdapter(List<RealmTwitterItem> gadgetTwitterItems) {
        // Each account's username is collected into an array, which is needed for the `in` query
        // below.
        String[] screenNames = new String[gadgetTwitterItems.size()];
        for (int i = 0; i < gadgetTwitterItems.size(); i++) {
            RealmTwitterItem item = gadgetTwitterItems.get(i);
            final String screenName = item.getUsername();
            screenNames[i] = screenName;
        }
        // For accounts "a" and "b", the first pass starts two requests; later passes over the same
        // fragment start none.
        if (!mTwitsUpdated) {
            mTwitsUpdated = true;
            for (String screenName : screenNames) {
                fetchTwits(screenName);
            }
        }

        // Rows appear only once `TwitterUser` records with these screen names are in Realm, for
        // example after fetched tweets are stored, so the list can start empty and fill through
        // `onChange`.
        mTwitterResults = mRealm.where(TwitterUser.class).in("screenName", screenNames).findAllAsync();
        mAdapter = new TwitterMainFragmentAdapter(getActivity(), mTwitterResults);
        setListAdapter(mAdapter);
        // The listener is added after `setListAdapter`, so `mAdapter` is set by the time any
        // change arrives.
        mTwitterResults.addChangeListener(this);
    }

    @Override
    public void onChange(RealmResults<TwitterUser> element) {
        // `isAdded` drops changes that arrive while the fragment is detached and has no activity.
        if (isAdded() && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // No header is added to this list, so the clicked position is the adapter index as it is.
        TwitterUser user = mAdapter.getItem(position);
        openContentFragment(user.getScreenName());
    }

    /**
     * Added to the back stack so back returns from the tweets to this account list.
     */
    private void openContentFragment(String screenName) {
        getFragmentManager().beginTransaction()
                .replace(R.id.container, TwitterContentFragment.newInstance(screenName))
                .addToBackStack(null)
                .commit();
    }

    private void fetchTwits(final String screenName) {
        AppSpiceManager spiceManager = ((BaseAppActivity) getActivity()).getSpiceManager();
        spiceManager.execute(new TwitterRequest(getActivity(), screenName), new BaseErrorRequestListener<TwitterResponse.TwitterResponseList>(getActivity()) {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                //no processed
            }

            @Override
            public void onRequestSuccess(final TwitterResponse.TwitterResponseList twits) {
                if (mRealm != null) {
                    mRealm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Inside one transaction, the old tweets of this account are deleted
                            // by screen name and then the fresh ones are inserted, so the stored
                            // set is replaced and listeners see one change.
                            realm
                                    .where(TwitterResponse.class)
                                    .equalTo("user.screenName", screenName)
                                    .findAll()
                                    .deleteAllFromRealm();
                            realm.insertOrUpdate(twits);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The listener is removed with the view, since `onChange` updates the list adapter, while
        // the Realm stays open until `onDestroy`.
        if (mTwitterResults != null) {
            mTwitterResults.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mRealm.close();
        super.onDestroy();
    }
}
