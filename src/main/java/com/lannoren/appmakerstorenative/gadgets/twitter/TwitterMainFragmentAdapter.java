/*
 * Adapter that shows each `TwitterUser` as a row with a profile image and a display name. Rows
 * reuse their views through a cached holder.
 */
package com.lannoren.appmakerstorenative.gadgets.twitter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterUser;
import com.lannoren.appmakerstorenative.utils.Glider;

import java.util.List;

public class TwitterMainFragmentAdapter extends BaseAdapter
{
    private Context mContext;
    private List<TwitterUser> data;
    private LayoutInflater layoutInflater;

    public TwitterMainFragmentAdapter(Context context, List<TwitterUser> data)
    {
        this.mContext = context;
        this.data = data;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    /**
     * `getItem` returns `TwitterUser` so the fragment's click handler can read the screen name
     * without a cast.
     */
    @Override
    public TwitterUser getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.fragment_gadget_twitter_main_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewTwitterMainFragmentItem);
            holder.textViewUserName = (TextView) convertView.findViewById(R.id.textViewTwitterMainFragmentItem);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        TwitterUser user = getItem(position);

        String urlImageUser = user.getProfileImageUrl();
        // When the profile URL is null, no image load is started for this row.
        if (urlImageUser != null)
        {
            // Every "_normal" substring is removed, so ".../abc_normal.jpg" becomes ".../abc.jpg"
            // before loading.
            urlImageUser = urlImageUser.replace("_normal", "");
            Glider.show(mContext, urlImageUser, holder.imageView);
        }

        final String name = user.getName();
        // When the user has no name, the row shows the screen name instead.
        if (name != null)
        {
            holder.textViewUserName.setText(name);
        }
        else
        {
            holder.textViewUserName.setText(user.getScreenName());
        }

        return convertView;
    }

    class ViewHolder
    {
        ImageView imageView;
        TextView textViewUserName;
    }
}
