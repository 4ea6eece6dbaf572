/*
 * Feeds a RecyclerView with one cell per string in the list, loading an image for each non-empty
 * URL and showing an empty card otherwise. Positions from the complete count onward are drawn half
 * transparent. Each cell's card uses the background color read from AppContentSettings when the
 * adapter is created.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.glide_transformations.RoundedCornersTransformation;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class StampDataAdapter extends RecyclerView.Adapter<StampDataAdapter.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private ArrayList<String> data;
    /**
     * Number of leading positions drawn at full opacity; every position whose index is equal to or
     * above it is faded.
     */
    private int complete;
    /**
     * Read once per adapter instance, so a later change to the background color is seen only by
     * adapters created afterwards.
     */
    private int mBackgroundColor = AppContentSettings.getInstance().getBackgroundColor();

    public StampDataAdapter(Context context, ArrayList<String> data, int complete) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.data = data;
        this.complete = complete;
    }

    /**
     * Returns the raw string at the position; an index out of range throws from ArrayList.get.
     */
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = layoutInflater.inflate(R.layout.fragment_gadget_stamp_item, viewGroup, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String url = data.get(i);
        // A null or empty string hides the image and shows the card instead; both visibilities are
        // set in each branch because holders are reused.
        if (!TextUtils.isEmpty(url)) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.cardView.setVisibility(View.GONE);
            // Glide crops the image to fill the view, then rounds its corners, and loads the
            // result into this holder's image view.
            Glide.with(mContext)
                    .load(url)
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, R.dimen.default_margin_small))
                    .into(viewHolder.imageView);
        } else {
            viewHolder.cardView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.GONE);
        }
        viewHolder.cardView.setCardBackgroundColor(mBackgroundColor);
        // Example: with complete 2 and five items, positions 0 and 1 are opaque and positions 2, 3
        // and 4 are drawn at half alpha.
        if(complete<=i){
            // Alpha is lowered here and reset to 1 otherwise, so a recycled holder does not keep
            // a faded look when it is bound to a completed slot.
            viewHolder.cardView.setAlpha(.5f);
            viewHolder.imageView.setAlpha(.5f);
        } else {
            viewHolder.cardView.setAlpha(1f);
            viewHolder.imageView.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            // Both views are looked up once per inflated item and reused on every later bind.
            cardView=(CardView) view.findViewById(R.id.cardView);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

}
