/*
 * Shows every rating of one item: a header with the average rating, the count and a rate button,
 * followed by the ratings in a RecyclerView. The gadget and item ids come from the arguments that
 * newInstance builds. Ratings are copied out of Realm before the adapter gets them. The rate
 * button opens InfoCreateRatingFragment through the host activity.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.InfoRatingsAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem;
import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.lannoren.appmakerstorenative.fragments.OnGadgetChildFragmentInteractionListener;
import com.lannoren.appmakerstorenative.view.RatingView;

import java.util.List;

public class InfoRatingsListFragment extends BaseAppFragment  {

    public static final String CURRENT_ITEM_KEY = "current_item_id";
    public static final String GADGET_ID_KEY = "gadget_id";

    private long mGadgetId;
    private long mItemId;

    public InfoRatingsListFragment() {
    }

    public static InfoRatingsListFragment newInstance(long gadgetId, long currentItemId) {
        Bundle args = new Bundle();
        args.putLong(GADGET_ID_KEY, gadgetId);
        args.putLong(CURRENT_ITEM_KEY, currentItemId);

        InfoRatingsListFragment myFragment = new InfoRatingsListFragment();
        myFragment.setArguments(args);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gadget_information_ratings_list, container, false);

        // Must run before the id fields are used below, since both start at 0.
        extractArgs();

        RecyclerView rvRatings = (RecyclerView) view.findViewById(R.id.rvRatings);
        rvRatings.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRatings.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        String imagePath = RatingBarUtils.getImageUrl(getRealm(), mGadgetId);
        final InfoRatingsAdapter adapter = new InfoRatingsAdapter(getActivity(), imagePath);
        // Inflated against rvRatings without attaching it; the adapter places it as the list
        // header.
        final View header = inflater.inflate(R.layout.fragment_gadget_information_ratings_header, rvRatings, false);
        LinearLayout llRating = (LinearLayout) header.findViewById(R.id.llRating);
        adapter.setHeaderView(header);

        RealmInformationItem infoItem = getRealm().where(RealmInformationItem.class).equalTo("id", mItemId).findFirst();

        // copyFromRealm gives detached copies, so the average, the count and the adapter all use
        // the same snapshot.
        List<InfoRating> ratings = getRealm().copyFromRealm(infoItem.getRatings());

        // Same construction as the header strip in HeaderViewHolder: average rating image plus a "
        // (n)" count at 21sp.
        int rating = RatingBarUtils.getAverageRating(ratings);
        int imageViewHeight = getResources().getDimensionPixelSize(R.dimen.info_gadget_rating_img_size);
        RatingView ratingView = new RatingView(getActivity(), imageViewHeight, rating);
        ratingView.loadImage(imagePath);
        llRating.addView(ratingView);

        TextView textView = new TextView(getActivity());
        String text = " (" + ratings.size() + ")";
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        llRating.addView(textView);

        adapter.setData(ratings);
        rvRatings.setAdapter(adapter);

        boolean isItemRated = RatingBarUtils.isItemRated(getRealm(), mItemId);

        Button btnRateIt = (Button) header.findViewById(R.id.btnRateIt);

        // rating was send but not confirmed yet
        if (isItemRated) {
            // If already rated and there are no ratings yet, the button shows the moderation
            // notice and gets no click listener.
            if (ratings.isEmpty()){
                btnRateIt.setVisibility(View.VISIBLE);
                btnRateIt.setText(R.string.your_feedback_is_waiting_for_moderation);
            }

        } else {
            // Not rated yet: the button is shown and opens the create-rating screen.
            btnRateIt.setVisibility(View.VISIBLE);

            btnRateIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCreateRatingFragment();
                }
            });

        }

        return view;
    }

    private void extractArgs() {
        mGadgetId = getArguments().getLong(GADGET_ID_KEY);
        mItemId = getArguments().getLong(CURRENT_ITEM_KEY);
    }

    private void openCreateRatingFragment() {
        Activity activity = getActivity();
        // If the host activity does not implement the listener, the tap does nothing.
        if (activity instanceof OnGadgetChildFragmentInteractionListener) {
            // The fragment is built only to reuse newInstance's arguments; the host gets its class
            // and Bundle and creates the screen itself.
            InfoCreateRatingFragment fragment = InfoCreateRatingFragment.newInstance(mGadgetId, mItemId);

            ((OnGadgetChildFragmentInteractionListener) activity).onGadgetChildSelected(fragment.getClass(), fragment.getArguments(), true);
        }
    }

}
