/*
 * Binds one information item's header into a recycled list row: title, an HTML description, a
 * photo that opens a zoom viewer when tapped, the address, one tappable row per contact, and a
 * tags line. The adapter also calls initRatingBar and initMapButton, which fill the rating strip
 * and append a map row. setHeaderView and initMapButton both write into the same contacts
 * container. setHeaderView empties that container first, so initMapButton must run after
 * setHeaderView, or its row is removed.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem;
import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.lannoren.appmakerstorenative.data.realm.RealmContact;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.utils.AppThemeUtils;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.ZoomImageViewerActivity;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.lannoren.appmakerstorenative.view.RatingView;
import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private ImageView ivPicture;
    private TextView tvTitle;
    private TextView tvAddress;
    /**
     * Holds the contact rows and the optional map row; only setHeaderView clears it, and the other
     * writers only append.
     */
    private LinearLayout llContacts;
    private TextView tvTags;
    private CustomWebView webViewDescription;
    private LinearLayout llRating;
    private Button btnRateIt;

    /**
     * Looks up every child view once, so each later bind reuses these references instead of
     * searching the layout again.
     */
    public HeaderViewHolder(View view) {
        super(view); //передаем вьюху суперклассу

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        webViewDescription = (CustomWebView) view.findViewById(R.id.webViewDescription);
        tvTags = (TextView) view.findViewById(R.id.tvTags);
        ivPicture = (ImageView) view.findViewById(R.id.ivPicture);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        llContacts = (LinearLayout) view.findViewById(R.id.llInformationContacts);
        llRating = (LinearLayout) view.findViewById(R.id.llRating);
        btnRateIt = (Button) view.findViewById(R.id.btnRateIt);
    }

    /**
     * Resets and fills every header part from infoItem, then delegates contacts and tags to
     * helpers; parts with no data are set to GONE so a recycled row keeps nothing from its
     * previous item.
     */
    public void setHeaderView(final Activity context, @NotNull RealmInformationItem infoItem) {

        // Clears the rows added for the previous item bound to this holder; without it, contacts
        // would pile up each time the row is rebound.
        llContacts.removeAllViews();

        String title = infoItem.getTitle();
        String description = infoItem.getDescription();
        String address = infoItem.getAddress();

        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);

        // A null or empty description hides the web view rather than loading blank HTML.
        if(!TextUtils.isEmpty(description)) {
            webViewDescription.setVisibility(View.VISIBLE);
            webViewDescription.loadData(description);
        } else
            webViewDescription.setVisibility(View.GONE);

        final String photoUrl = infoItem.getOriginalPhoto();
        if (!TextUtils.isEmpty(photoUrl)) {
            ivPicture.setVisibility(View.VISIBLE);

            // Glide decodes the photo as a bitmap and runs LogoTransformation on it before putting
            // it into ivPicture.
            Glide.with(context)
                    .load(photoUrl)
                    .asBitmap()
                    .transform(new LogoTransformation(context))
                    .into(ivPicture);

            // The lambda captures the final photoUrl, so a tap opens the photo of this bind even
            // after the holder is rebound.
            ivPicture.setOnClickListener(v -> ZoomImageViewerActivity.start(context, photoUrl));
        } else
            ivPicture.setVisibility(View.GONE);

        // A null or empty address hides the address line.
        if (address != null && !TextUtils.isEmpty(address)) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(address);
        } else
            tvAddress.setVisibility(View.GONE);

        initContacts(context, infoItem);

        initTagsText(infoItem);
    }

    /**
     * Hides only the picture, address, description and title; tags, contacts and the rating views
     * keep whatever state they already had.
     */
    void hideViews() {
        ivPicture.setVisibility(View.GONE);
        tvAddress.setVisibility(View.GONE);
        webViewDescription.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
    }

    /**
     * Adds one inflated row per contact, showing the label, the value and an icon chosen by the
     * item type; a null or empty contact list adds nothing.
     */
    private void initContacts(final Activity context, RealmInformationItem infoItem) {

        List<RealmContact> contacts = infoItem.getContacts();

        if (!ListUtils.isEmpty(contacts)) {
            llContacts.setVisibility(View.VISIBLE);

            // The order of the attributes in this array fixes the indices read below: 0 is email,
            // 1 is phone and 2 is link.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    new int[] {R.attr.emailDrawable, R.attr.phoneDrawable, R.attr.linkDrawable});

            Drawable emailDrawable = typedArray.getDrawable(0);
            Drawable phoneDrawable = typedArray.getDrawable(1);
            Drawable linkDrawable = typedArray.getDrawable(2);

            // The TypedArray is recycled once all three drawables are read, and those drawables
            // stay in use after that.
            typedArray.recycle();

            for (RealmContact contact : contacts) {

                View button = getButtonView(context);

                String label = contact.getLabel();
                String value = contact.getValue();
                String itemType = contact.getItemType();

                // ContactClickListener gets the raw value and type, so the action taken on a tap
                // depends on the type string, as the icon does.
                button.setOnClickListener(new ContactClickListener(context, value, itemType));

                ((TextView) button.findViewById(R.id.text1)).setText(label);
                ((TextView) button.findViewById(R.id.text2)).setText(value);

                ImageView ivIcon = (ImageView)button.findViewById(R.id.ivIcon);
                // A null item type is treated as unknown, since a switch on a null String throws;
                // unknown types hide the icon and keep the row.
                switch (itemType == null ? "" : itemType) {
                    case "email":
                        ivIcon.setImageDrawable(emailDrawable);
                        break;
                    case "phone":
                        ivIcon.setImageDrawable(phoneDrawable);
                        break;
                    case "link":
                        ivIcon.setImageDrawable(linkDrawable);
                        break;
                    default:
                        ivIcon.setVisibility(View.GONE);
                        break;
                }

                // Each row is inflated fresh in getButtonView, so hiding an icon for an unknown
                // type affects only that row.
                llContacts.addView(button);
            }
        }

    }

    /**
     * Shows the text from getTagsFromList only when the tag list has entries; otherwise the tag
     * line is hidden.
     */
    private void initTagsText(RealmInformationItem infoItem) {
        // tag list text
        List<RealmString> tags = infoItem.getTags();
        if (!ListUtils.isEmpty(tags)) {
            tvTags.setVisibility(View.VISIBLE);
            tvTags.setText(infoItem.getTagsFromList());
        } else {
            tvTags.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a rate button when there are no ratings yet, or a strip with the average rating and
     * the count when there are some. When isItemRated is true and there are no ratings, the button
     * shows the moderation notice and gets no click listener here.
     */
    void initRatingBar(Activity context, RealmInformationItem infoItem, String ratingImagePath, InformationFragmentAdapter.OnItemClickListener onItemClickListener, boolean isItemRated) {
        List<InfoRating> ratings = infoItem.getRatings();

        // Shared by the button and the strip; a null listener turns taps into no-ops instead of
        // throwing.
        View.OnClickListener createRatingClickListener = v -> {
            if (onItemClickListener != null)
                onItemClickListener.onRatingClick();
        };

        if (ratings.isEmpty()) {
            if (isItemRated)
                btnRateIt.setText(R.string.your_feedback_is_waiting_for_moderation);
            else
                btnRateIt.setOnClickListener(createRatingClickListener);

            btnRateIt.setVisibility(View.VISIBLE);
            llRating.setVisibility(View.GONE);
        } else {
            // Removes the views added by an earlier bind, so rebinding does not add a second
            // rating view and count.
            llRating.removeAllViews();
            llRating.setVisibility(View.VISIBLE);
            llRating.setOnClickListener(createRatingClickListener);

            // The rating view is built in code at the dimension-resource height, with the average
            // from RatingBarUtils and the image at ratingImagePath.
            int rating = RatingBarUtils.getAverageRating(ratings);
            int imageViewHeight = context.getResources().getDimensionPixelSize(R.dimen.info_gadget_rating_img_size);
            RatingView ratingView = new RatingView(context, imageViewHeight, rating);
            ratingView.loadImage(ratingImagePath);
            llRating.addView(ratingView);

            TextView textView = new TextView(context);
            // For example, three ratings give the text " (3)"; the leading space separates it from
            // the rating image.
            String text = " (" + ratings.size() + ")";
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            llRating.addView(textView);
        }
    }

    /**
     * Inflates one contact-style row and gives it the theme's rounded background; both contacts
     * and the map entry use it.
     */
    private View getButtonView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating against llContacts with attachToRoot false gives the row the parent's layout
        // params but leaves adding it to the caller.
        View button = inflater.inflate(R.layout.fragment_gadget_info_contact_item, llContacts, false);

        // rounded background taken from the app theme
        Drawable drawable = AppThemeUtils.getRoundedButtonDrawable(context);

        ViewCompat.setBackground(button, drawable);

        return button;
    }

    /**
     * Appends an "open on map" row that calls onShowMapClick when tapped; if either coordinate is
     * null it returns before touching any view.
     */
    void initMapButton(final Context context, Double latitude, Double longitude, InformationFragmentAdapter.OnItemClickListener onItemClickListener) {
        if (latitude == null || longitude == null) {
            return;
        }

        llContacts.setVisibility(View.VISIBLE);

        // The pin drawable comes from the theme, so it follows the active app theme like the
        // contact icons.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.pinDrawable});
        Drawable mapDrawable = typedArray.getDrawable(0);
        typedArray.recycle();

        View button = getButtonView(context);

        button.setOnClickListener(view -> {
            if (onItemClickListener != null)
                onItemClickListener.onShowMapClick();
        });

        ((TextView) button.findViewById(R.id.text1)).setText(R.string.poi_open_on_map);
        // The map row has no value line, so the second text view is hidden.
        button.findViewById(R.id.text2).setVisibility(View.GONE);

        ImageView ivIcon = (ImageView) button.findViewById(R.id.ivIcon);
        ivIcon.setImageDrawable(mapDrawable);

        llContacts.addView(button);
    }
}
