/*
 * Fills the photo grid. Each cell's ImageView is loaded by Glide from the item's small image URL,
 * or from its main image URL when there is no small one, with a placeholder shown until it
 * arrives. Cells are reused through a ViewHolder kept in the view tag.
 */
package com.lannoren.appmakerstorenative.gadgets.flickr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannoren.appmakerstorenative.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class FlickrContentFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<FlickrItem> data;
    private LayoutInflater layoutInflater;

    public FlickrContentFragmentAdapter(Context context, List<FlickrItem> data) {
        this.context = context;
        this.data = data;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fragment_gadget_flickr_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Get data
        FlickrItem flickrItem = data.get(position);

        // ImageView
        String urlSmallImage = flickrItem.getUrlSmallImage();
        // Both branches load into the same ImageView. Glide replaces any earlier request on that
        // view, so a recycled cell starts again from the placeholder.
        if (urlSmallImage != null) {
            Glide.with(context)
                    .load(urlSmallImage)
                    .placeholder(R.drawable.photo_placeholder)
                    .into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(flickrItem.getUrlImage())
                    .placeholder(R.drawable.photo_placeholder)
                    .into(holder.imageView);
        }

        return view;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
