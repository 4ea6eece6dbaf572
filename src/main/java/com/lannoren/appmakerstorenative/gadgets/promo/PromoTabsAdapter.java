/*
 * Shows a row of promo tabs as a RecyclerView of CheckBoxes that share the screen width equally,
 * each row's title and top icon chosen by the integer code stored for that position. The adapter
 * keeps the selected code in mCurrentTab, and each bind marks the matching row as checked. Callers
 * seed the selection with setCurrentTab and receive changes through OnItemClickListener, which is
 * told the code of a newly selected tab.
 */
package com.lannoren.appmakerstorenative.gadgets.promo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lannoren.appmakerstorenative.R;

import java.util.List;

public class PromoTabsAdapter extends RecyclerView.Adapter<PromoTabsAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated row layout's root view must be a CheckBox, or this cast fails.
            checkBox = (CheckBox) itemView;
        }
    }

    private Context mContext;
    private List<Integer> mItems;
    /**
     * Holds a tab code from mItems, not an adapter position, because binding compares it against
     * the code at each position.
     */
    private int mCurrentTab;
    private OnItemClickListener mOnItemClickListener;

    public PromoTabsAdapter(Context context, List<Integer> items) {
        this.mContext = context;
        this.mItems = items;
    }

    public void setCurrentTab(int tab) {
        mCurrentTab = tab;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_promo_tab_item, parent, false);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Each cell takes an equal share of the full display width rather than the parent's width,
        // so a 1080 px wide screen with 4 items gives 270 px per tab.
        int w = metrics.widthPixels / getItemCount();
        v.setLayoutParams(new RecyclerView.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The stored integer selects which string and drawable resource the row shows, through the
        // switch below.
        final int menu = mItems.get(position);
        int title = 0;
        int icon = 0;
        switch (menu) {
            case 0:
                title = R.string.take_away_tab_all;
                icon = R.drawable.ic_tab_all;
                break;
            case 1:
                title = R.string.take_away_tab_new;
                icon = R.drawable.ic_tab_new;
                break;

            case 3:
                title = R.string.take_away_tab_sale;
                icon = R.drawable.ic_tab_sale;
                break;

            case 2:
                title = R.string.take_away_tab_hot;
                icon = R.drawable.ic_tab_hot;
                break;
        }
        // Checked state is always recomputed from mCurrentTab, so a recycled holder never keeps
        // the check from a row it showed before.
        holder.checkBox.setChecked(mCurrentTab == menu);
        holder.checkBox.setText(mContext.getString(title));
        Drawable drawableTop = ContextCompat.getDrawable(mContext, icon);
        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection only moves, and the listener only fires, when a listener is set
                // and a different tab was tapped, so tapping the current tab reports nothing.
                if (mOnItemClickListener != null && mCurrentTab != menu) {
                    mCurrentTab = menu;
                    mOnItemClickListener.onItemClicked(menu);
                }
                // Tapping a CheckBox toggles it on its own; rebinding every row resets each one
                // from mCurrentTab, so the tapped current tab stays checked and the old tab is
                // cleared.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mItems == null ? 0 : mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicked(int menu);
    }
}
