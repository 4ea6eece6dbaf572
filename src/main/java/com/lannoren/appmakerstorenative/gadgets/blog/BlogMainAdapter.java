/*
 * Binds stored blog posts to list rows showing the list title, an optional photo and the creation
 * time formatted in the device's locale. A row tap goes to the base adapter's item-click listener
 * with the current position and the bound post.
 */
package com.lannoren.appmakerstorenative.gadgets.blog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmBlogItem;
import com.lannoren.appmakerstorenative.utils.Glider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BlogMainAdapter extends BaseRealmAdapter<RealmBlogItem> {

    /**
     * The pattern gives the day, the full month name, a four-digit year and 24-hour time, with
     * month names in the default locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("d MMMM yyyy HH:mm", Locale.getDefault());

    public BlogMainAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_gadget_blog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, int position) {
        final ViewHolder holder = (ViewHolder) genericHolder;
        final RealmBlogItem item = getItem(position);

        holder.tvTitle.setText(item.getListTitle());
        String urlImage = item.getOriginalPhoto();
        if (!TextUtils.isEmpty(urlImage)) {
            // Visibility is set in both branches because a recycled holder may still carry the
            // state of an earlier item.
            holder.ivPicture.setVisibility(View.VISIBLE);
            Glider.show(getContext(), urlImage, holder.ivPicture);
        } else {
            // GONE removes the image from layout, so rows without a photo collapse to the text
            // alone.
            holder.ivPicture.setVisibility(View.GONE);
        }

        Long updatedAt = item.getCreatedAt();
        // getCreatedAt() is in seconds. Multiplying by SECOND_IN_MILLIS (1000) gives the
        // milliseconds Date expects, e.g. 90 becomes 90000.
        Date date = new Date(updatedAt * DateUtils.SECOND_IN_MILLIS);
        holder.tvDate.setText(mDateFormat.format(date));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // getAdapterPosition() is read at click time, so it reflects any moves since
                    // binding.
                    getOnItemClickListener().onItemClick(genericHolder.getAdapterPosition(), item);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPicture;
        TextView tvTitle;
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPicture = (ImageView) itemView.findViewById(R.id.ivPicture);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }
}
