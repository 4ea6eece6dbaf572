/*
 * Shows the tweets of one screen name: a header with the name, a list of stored tweets, and a
 * footer button that opens the profile on the web. The list is backed by an async Realm query on
 * `user.screenName`, and the fragment listens to it for changes. A network request runs alongside
 * it and replaces the stored tweets in one transaction. That write fires the change listener,
 * which refreshes the adapter. The Realm instance is opened in `onCreate`, queried from
 * `onActivityCreated` on, and closed in `onDestroy` after the listener is removed.
 */
package com.lannoren.appmakerstorenative.gadgets.twitter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TwitterRequest;
import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterResponse;
import com.lannoren.appmakerstorenative.utils.Toaster;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class TwitterContentFragment extends ListFragment implements RealmChangeListener<RealmResults<TwitterResponse>> {
    public static final String ARG_SCREEN_NAME = "arg_screen_name";
    public static final String HTTPS_TWITTER_COM = "https://twitter.com/";
    private TwitterContentFragmentAdapter mAdapter;
    private Realm mRealm;
    private RealmResults<TwitterResponse> mResponsesResults;

    /**
     * Build the fragment only through this factory: `onActivityCreated` reads the screen name from
     * the arguments, and `getArguments()` is null on a fragment created without them.
     */
    public static TwitterContentFragment newInstance(String screenName) {
        Bundle args = new Bundle();
        args.putString(ARG_SCREEN_NAME, screenName);
        TwitterContentFragment fragment = new TwitterContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here so it exists before `onActivityCreated` queries it; this fragment owns the
        // instance and closes it in `onDestroy`.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String screenName = getArguments().getString(ARG_SCREEN_NAME);

        View header = View.inflate(getActivity(), R.layout.fragment_gadget_facebook_list_header_text_view, null);
        TextView textViewUserName = (TextView) header.findViewById(R.id.header);
        textViewUserName.setText(screenName);
        // The header and footer are added before `setAdapterData` sets the adapter, because on
        // older platform versions `ListView` rejects `addHeaderView` once an adapter is set.
        getListView().addHeaderView(header);


        View footer = View.inflate(getActivity(), R.layout.fragment_gadget_list_footer_button, null);
        Button button = (Button) footer.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HTTPS_TWITTER_COM + screenName));
                startActivity(intent);
            }
        });
        getListView().addFooterView(footer);

        // The local query is bound first so cached tweets show at once; `fetchTwits` then
        // refreshes them from the network.
        setAdapterData(screenName);
        fetchTwits(screenName);
    }

    private void setAdapterData(String screenName) {
        // `findAllAsync` returns empty results at first and fills them in the background. The
        // change listener fires when they load and after each later write, and that is how the
        // adapter, which holds these same live results, learns of new rows.
        mResponsesResults = mRealm.where(TwitterResponse.class).equalTo("user.screenName", screenName).findAllAsync();
        mResponsesResults.addChangeListener(this);
        mAdapter = new TwitterContentFragmentAdapter(getActivity(), mResponsesResults);
        setListAdapter(mAdapter);
    }

    private void fetchTwits(final String screenName) {
        AppSpiceManager spiceManager = ((BaseAppActivity) getActivity()).getSpiceManager();
        spiceManager.execute(new TwitterRequest(getActivity(), screenName), new BaseErrorRequestListener<TwitterResponse.TwitterResponseList>(getActivity()) {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                // On failure the user gets an error toast and the screen is popped with a back
                // press, so an empty tweet list is not left on screen.
                Toaster.showError(getActivity(), screenName + " no loading data");
                getActivity().onBackPressed();
            }

            @Override
            public void onRequestSuccess(final TwitterResponse.TwitterResponseList twits) {
                if (mRealm != null) {
                    mRealm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The old tweets of this screen name are deleted through the live
                            // results before the new list is inserted, all in one transaction. The
                            // stored set is replaced rather than merged, and the listener sees a
                            // single change.
                            mResponsesResults.deleteAllFromRealm();
                            realm.insertOrUpdate(twits);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onChange(RealmResults<TwitterResponse> element) {
        // Guards the case where the listener fires before `setAdapterData` has assigned the
        // adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the Realm is closed, so no change callback reaches this
        // fragment after it is destroyed.
        if (mResponsesResults != null) {
            mResponsesResults.removeAllChangeListeners();
        }
        mRealm.close();
        super.onDestroy();
    }
}
