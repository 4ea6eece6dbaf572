/*
 * Adapts a live RealmResults to a RecyclerView. setData swaps the source and refreshes it,
 * getItemCount reports zero until data is set, and onBindViewHolder fills each row with a
 * RealmListItem's list title or with the item's String.valueOf text. Taps go through the optional
 * OnItemClickListener. Each click reads the listener field when it happens, so the listener can be
 * set or replaced at any time. Subclasses use the context and inflater accessors to build their
 * own rows.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmListItem;

import io.realm.RealmResults;

/**
 * RecyclerView adapter over live Realm results. Used as is, it shows one text row per item (the
 * list title of a RealmListItem); subclasses bind their own rows.
 */
public class BaseRealmAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private RealmResults<T> mData;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseRealmAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The results stay live: a later notifyDataSetChanged shows their current content.
     */
    public void setData(RealmResults<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // A null source means setData has not been called yet. Counting zero keeps RecyclerView
        // from calling getItem, which would dereference the null field.
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    protected Context getContext() {
        return mContext;
    }

    protected LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params of the RecyclerView
        // without adding it to the parent, which RecyclerView does itself.
        View view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final T item = getItem(position);
        // An item that is not a RealmListItem falls back to String.valueOf, so a null item shows
        // "null". The cast below expects a TitleViewHolder, so a subclass that overrides
        // onCreateViewHolder must also override this method.
        String title = item instanceof RealmListItem ? ((RealmListItem) item).getListTitle() : String.valueOf(item);
        ((TitleViewHolder) holder).tvTitle.setText(title);
        // A new listener is set on every bind. It replaces the one left by the recycled row's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it reflects moves made since binding,
                    // while item is the object captured at bind time.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        TitleViewHolder(View itemView) {
            super(itemView);
            // text1 is the single TextView of simple_list_item_1.
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
