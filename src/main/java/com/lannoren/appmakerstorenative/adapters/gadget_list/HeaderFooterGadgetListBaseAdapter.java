/*
 * Wraps the gadget rows of GadgetListBaseAdapter with at most one header and one footer. Both are
 * taken from getHeaderView and getFooterView, and each counts only when it is non-null. The row
 * count, the view type and getItem all shift by the header count, so subclasses create and bind
 * only gadget rows through getItemViewHolder and onBindItemViewHolder. Header and footer views are
 * wrapped unchanged in a FixedViewHolder and are never rebound.
 */
package com.lannoren.appmakerstorenative.adapters.gadget_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.data.realm.RealmGadget;

/**
 * Vertical gadget list with an optional header row before the gadgets and an optional footer row
 * after them. Positions passed to the item methods are adapter positions, header included;
 * getItem maps them back to the gadget list.
 */
public abstract class HeaderFooterGadgetListBaseAdapter extends GadgetListBaseAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    public HeaderFooterGadgetListBaseAdapter(Context context) {
        super(context);
    }

    abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent);

    abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public int getHeaderCount() {
        return getHeaderView() != null ? 1 : 0;
    }

    public int getFooterCount() {
        return getFooterView() != null ? 1 : 0;
    }

    public int getHeaderFooterCount() {
        return getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemCount() {
        // Example: 5 gadgets with both a header and a footer give 7 rows.
        return super.getItemCount() + getHeaderFooterCount();
    }

    @Override
    public RealmGadget getItem(int position) {
        // Example: with a header, adapter position 1 maps to gadget 0. Called on the header or
        // footer position, it would index outside the gadget list.
        return super.getItem(position - getHeaderCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 7 rows and both extras, row 0 is the header, row 6 is the footer (6 >= 7 -
        // 1) and rows 1 to 5 are gadgets.
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        } else if (position >= getItemCount() - getFooterCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The header view itself becomes the item view, so it must first leave any parent
                // it still has.
                return new FixedViewHolder(detach(getHeaderView()));
            case TYPE_FOOTER:
                return new FixedViewHolder(detach(getFooterView()));
            default:
                return getItemViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // Header and footer need no binding. The subclass receives the adapter position,
            // header included, and gets its gadget through getItem, which does the shift.
            onBindItemViewHolder(holder, position);
        }
    }

    /**
     * A header or footer view kept from an earlier list may still sit in its old parent.
     */
    private static View detach(View view) {
        // A view may have only one parent. Adding it to the RecyclerView while it still sits in
        // its old parent would throw IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A view never laid out has no params. It is given full width and content height so that
        // it spans the list.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
