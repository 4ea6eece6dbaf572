/*
 * Lets the user send a rating from 1 to 5 with a comment, and a name field for guests, for one
 * item of one gadget. The ids come from the arguments that newInstance builds; onViewCreated reads
 * them, sets the default rating and loads the gadget's rating image. Tapping the rating opens a
 * dialog of five rating rows, and each choice goes through setCurrentRating. Send posts the data
 * through the spice manager; on success it may record the item as rated for the logged-in user and
 * store a confirmed rating in Realm, then leaves the screen.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.InfoRatingCreateRequest;
import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.lannoren.appmakerstorenative.data.realm.RatedInfoItem;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.view.RatingView;
import com.google.gson.JsonObject;

import io.realm.Realm;

public class InfoCreateRatingFragment extends BaseAppFragment implements View.OnClickListener {
    /**
     * Argument keys that newInstance writes and onViewCreated reads back.
     */
    public static final String CURRENT_ITEM_KEY = "current_item_id";
    public static final String GADGET_ID_KEY = "gadget_id";
    /**
     * Rating shown and sent when the user never opens the chooser.
     */
    public static final int DEFAULT_RATING = 5;

    private EditText etName;
    private EditText etComment;

    private RatingView ratingView;
    /**
     * Always kept in 1..5 by setCurrentRating; this value is sent as "rate".
     */
    private int mCurrentRating;
    private long mItemId;
    private int mRatingSize;
    private String mImagePath;
    private long mGadgetId;
    /**
     * Stays 0 unless initUserName finds a logged-in user; createRating marks the item as rated
     * only when this is above 0.
     */
    private long userId;

    public InfoCreateRatingFragment() {
    }

    /**
     * Ids travel in the arguments Bundle rather than the constructor, so the fragment can be
     * rebuilt from its arguments.
     */
    public static InfoCreateRatingFragment newInstance(long gadgetId, long currentItemId) {
        Bundle args = new Bundle();
        args.putLong(GADGET_ID_KEY, gadgetId);
        args.putLong(CURRENT_ITEM_KEY, currentItemId);

        // now actually create
        InfoCreateRatingFragment myFragment = new InfoCreateRatingFragment();
        myFragment.setArguments(args);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gadget_information_rate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etName = (EditText) view.findViewById(R.id.etName);
        etComment = (EditText) view.findViewById(R.id.etComment);

        mItemId = getArguments().getLong(CURRENT_ITEM_KEY);
        mGadgetId = getArguments().getLong(GADGET_ID_KEY);

        // Guests get the name field shown; for logged-in users initUserName fills it in.
        if (!UserToken.isAuthorized()) {
            etName.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnSend).setOnClickListener(this);
        view.findViewById(R.id.flRating).setOnClickListener(this);

        // Set before ratingView is looked up, so the view below starts at the default rating.
        setCurrentRating(DEFAULT_RATING);

        mRatingSize = getResources().getDimensionPixelSize(R.dimen.info_gadget_rating_img_size);

        // The same image path and height are reused by every row in the chooser dialog.
        mImagePath = RatingBarUtils.getImageUrl(getRealm(), mGadgetId);

        ratingView = (RatingView) view.findViewById(R.id.ratingView);

        ratingView.setRating(mCurrentRating);
        ratingView.setHeight(mRatingSize);
        ratingView.loadImage(mImagePath);

        initUserName();
    }

    /**
     * No row is preselected (-1); a tap applies the rating, updates the view and closes the
     * dialog.
     */
    private void openRatingChooser() {
        final BaseAdapter adapter = new RatingAdapter();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the zero-based row index, so the third row (2) gives rating 3.
                setCurrentRating(which + 1);
                ratingView.setRating(mCurrentRating);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Prefills the name from the stored user and saves its id; if there is no token or no user,
     * the field and userId stay as they were.
     */
    private void initUserName() {
        if (UserToken.isAuthorized()) {
            RealmUser user = RealmUser.getUser();
            if (user != null) {
                userId = user.getId();
                String firstName = user.getFirstName();
                String lastName = user.getLastName();
                // With only a first name, the space added after it is removed by trim, so no
                // trailing blank is sent.
                String defaultName = "";
                if (!TextUtils.isEmpty(firstName)) defaultName += firstName + " ";
                if (!TextUtils.isEmpty(lastName)) defaultName += lastName;

                etName.setText(defaultName.trim());
            }
        }
    }

    // keeps the rating within 1..5
    private void setCurrentRating(int i) {
        mCurrentRating = i;

        // For example, 0 becomes 1 and 7 becomes 5.
        if (mCurrentRating < 1) mCurrentRating = 1;
        else if (mCurrentRating > 5) mCurrentRating = 5;
    }

    /**
     * Sends name, comment and rate as a JSON body. On failure or with no network it only stops the
     * progress indicator, so the form stays filled in for another try.
     */
    private void createRating() {
        JsonObject postData = new JsonObject();
        postData.addProperty("name", etName.getText().toString());
        postData.addProperty("comment", etComment.getText().toString());
        postData.addProperty("rate", mCurrentRating);
        startProgress();
        getSpiceManager().execute(new InfoRatingCreateRequest(getActivity(), mGadgetId, mItemId, postData),
                new AppSpiceManager.ErrorRequestListener<InfoRating>() {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                stopProgress(false);
            }

            @Override
            public void onRequestSuccess(InfoRating infoRating) {
                stopProgress(false);
                // The item is recorded as rated even when the returned rating is not confirmed.
                if (UserToken.isAuthorized() && userId > 0) {
                    checkRatingAsAdded();
                }
                // Only confirmed ratings go into the item's local list; others are not stored
                // locally.
                if (infoRating.isConfirmed()) {
                    addRatingToRealm(infoRating);
                }
                getActivity().onBackPressed();
            }

            @Override
            public void onNoNetwork() {
                stopProgress(false);
            }
        });
    }

    /**
     * Finds or creates this user's RatedInfoItem record inside a transaction and adds the current
     * item id to it.
     */
    private void checkRatingAsAdded() {
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RatedInfoItem userItems = getRealm().where(RatedInfoItem.class)
                        .equalTo("userId", userId).findFirst();

                if (userItems == null) {
                    userItems = new RatedInfoItem(userId);
                    // The id is added to the managed object that copyToRealmOrUpdate returns, so
                    // the change is written as part of the transaction.
                    realm.copyToRealmOrUpdate(userItems).addRatedItem(mItemId);
                } else {
                    userItems.addRatedItem(mItemId);
                }
            }
        });
    }

    private void addRatingToRealm(final InfoRating infoRating) {
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // If the item is not in Realm, nothing is stored and the transaction still
                // finishes.
                RealmInformationItem infoItem = realm.where(RealmInformationItem.class).equalTo("id", mItemId).findFirst();

                if (infoItem != null) {
                    infoItem.getRatings().add(infoRating);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The default label comes first, but a switch matches on value, so its position does not
        // change the result.
        switch (v.getId()) {
            default:
                break;
            case R.id.btnCancel:
                getActivity().onBackPressed();
                break;
            case R.id.btnSend:
                createRating();
                break;
            case R.id.flRating:
                openRatingChooser();
                break;
        }
    }

    /**
     * Supplies MAX_RATE rows for the chooser, each showing the rating position + 1; rows have no
     * backing data objects.
     */
    private class RatingAdapter extends BaseAdapter {

        static final int MAX_RATE = 5;

        @Override
        public int getCount() {
            return MAX_RATE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row instead of reusing convertView, which is fine for five
            // items.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gadget_information_rate_spinner_item, parent, false);

            RatingView ratingView = (RatingView) convertView.findViewById(R.id.ratingView);

            ratingView.setRating(position + 1);
            ratingView.setHeight(mRatingSize);
            ratingView.loadImage(mImagePath);

            return convertView;
        }
    }
}
