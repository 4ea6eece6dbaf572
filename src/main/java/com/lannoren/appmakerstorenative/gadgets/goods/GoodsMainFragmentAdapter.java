/*
 * Binds goods items to list rows showing a name and a large photo, and forwards row clicks to the
 * listener set on the base adapter. ViewHolder looks up the two views once per inflated row, so
 * binding only sets their contents.
 */
package com.lannoren.appmakerstorenative.gadgets.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmGoodsItem;
import com.bumptech.glide.Glide;

/**
 * GoodsMainFragment adapter
 */
public class GoodsMainFragmentAdapter extends BaseRealmAdapter<RealmGoodsItem>
{
    public GoodsMainFragmentAdapter(Context context)
    {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_gadget_goods_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position)
    {
        final RealmGoodsItem item = getItem(position);

        final ViewHolder holder = (ViewHolder) viewHolder;

        holder.textViewName.setText(item.getName());

        // Uses the large photo size for rows; a missing photo object or an empty URL both hide the
        // image view instead of loading nothing.
        String imageUrl = item.getPhoto() == null ? null : item.getPhoto().getLarge();

        if (TextUtils.isEmpty(imageUrl))
            holder.imageView.setVisibility(View.GONE);
        else
        {
            // Visibility is reset to VISIBLE because a recycled row may have been hidden by an
            // earlier item without a photo.
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(imageUrl).into(holder.imageView);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is looked up at click time, so one set after binding still gets
                // clicks; getAdapterPosition gives the row's current position, which may differ
                // from the bound position if the list changed since.
                if (getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(holder.getAdapterPosition(), item);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView textViewName;
        ImageView imageView;

        public ViewHolder(View itemView)
        {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageViewGoodsMainFragmentItem);
            textViewName = (TextView) itemView.findViewById(R.id.textViewNameGoodsMainFragmentItem);
        }
    }
}
