/*
 * Lists the point-reward programs of take_away gadgets for the signed-in user. onCreateView builds
 * a RecyclerView backed by PointsAdapter and finds the empty-state text. onActivityCreated then
 * runs initTAGadgetNamesMapping, which reads gadgets from the fragment's realm and the user's
 * PointDetails from the user realm, merges them into PointsInfo objects keyed by gadget id, and
 * hands that array to the adapter. Fragment lifecycle order guarantees the view fields already
 * exist at that step.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.PointsAdapter;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.user_realm.PointDetails;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

import io.realm.Realm;
import io.realm.RealmResults;

public class LoginPointsListFragment extends BaseAppFragment {

    /**
     * Created in onCreateView and filled once by initTAGadgetNamesMapping, which passes the same
     * LongSparseArray instance to it as data.
     */
    private PointsAdapter mAdapter;
    private TextView tvNoResults;
    /**
     * Keyed by gadget id, so a gadget id seen twice keeps only the last PointsInfo put for it.
     */
    private LongSparseArray<PointsInfo> mPointInfos;

    /**
     * Arguments are an empty Bundle, so the fragment takes no parameters.
     */
    public static LoginPointsListFragment newInstance() {
        Bundle args = new Bundle();
        LoginPointsListFragment fragment = new LoginPointsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_login_points_list, container, false);
        tvNoResults = (TextView) contentView.findViewById(android.R.id.empty);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rvPointDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new PointsAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTAGadgetNamesMapping();
        ActionBarUtils.setTitle(getActivity(), getString(R.string.my_points));
    }

    /**
     * Builds a fresh array on each call, so a repeated call replaces the earlier entries rather
     * than adding to them.
     */
    private void initTAGadgetNamesMapping() {
        mPointInfos = new LongSparseArray<>();
        // The user realm is opened here and closed at the end of this method, so nothing read from
        // it may stay managed past that point.
        Realm userRealm = RealmUtils.getUserRealm();
        RealmResults<RealmGadget> realmGadgetList = getRealm().where(RealmGadget.class)
                .equalTo("key", "take_away")
                .findAll();
        for (RealmGadget realmGadget: realmGadgetList) {
            GadgetSettings settings = realmGadget.getSettings();
            // Only gadgets whose reward and spend threshold are both positive count as points
            // programs. For example, pointsReward 5 with amountForPoints 10 is kept, while either
            // value at 0 drops the gadget.
            if (settings.getPointsReward() > 0 && settings.getAmountForPoints() > 0) {
                PointsInfo pointsInfo = new PointsInfo(realmGadget.getId(), realmGadget.getTitle());
                pointsInfo.setCurrency(realmGadget.getCurrencySymbol());
                pointsInfo.setAmountForPoints(settings.getAmountForPoints());
                pointsInfo.setPointsReward(settings.getPointsReward());
                // Looks up the user's record for this gadget. A gadget the user has no record for
                // still appears, with pointDetails left null.
                PointDetails pointDetails = userRealm.where(PointDetails.class)
                        .equalTo("gadgetId", realmGadget.getId())
                        .findFirst();
                if (pointDetails != null) {
                    // copyFromRealm gives a detached copy, which keeps the details readable by the
                    // adapter after userRealm.close() below.
                    pointsInfo.setPointDetails(userRealm.copyFromRealm(pointDetails));
                }
                mPointInfos.put(realmGadget.getId(), pointsInfo);
            }
        }
        userRealm.close();
        // Shows the empty text when no gadget passed the filter and hides it otherwise.
        if (mPointInfos.size() == 0) {
            tvNoResults.setVisibility(View.VISIBLE);
        } else {
            tvNoResults.setVisibility(View.GONE);
        }
        mAdapter.setData(mPointInfos);
    }

    /**
     * Holder combining one gadget's id, title, currency symbol and points settings with the user's
     * optional PointDetails. Its fields are package-private and also reachable through the
     * accessors.
     */
    public static class PointsInfo {
        long id;
        String currency;
        String title;
        /**
         * Null when the user has no PointDetails for this gadget.
         */
        PointDetails pointDetails;
        int pointsReward;
        int amountForPoints;

        public PointsInfo(long id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public PointDetails getPointDetails() {
            return pointDetails;
        }

        public void setPointDetails(PointDetails pointDetails) {
            this.pointDetails = pointDetails;
        }

        public int getPointsReward() {
            return pointsReward;
        }

        public void setPointsReward(int pointsReward) {
            this.pointsReward = pointsReward;
        }

        public int getAmountForPoints() {
            return amountForPoints;
        }

        public void setAmountForPoints(int amountForPoints) {
            this.amountForPoints = amountForPoints;
        }
    }
}
