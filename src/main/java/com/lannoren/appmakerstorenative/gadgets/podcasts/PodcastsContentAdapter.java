/*
 * Binds a list of RSS podcast items to list rows. Each row shows a title, a formatted publication
 * date, a playing-status icon and a save button that starts a download. Rows reuse views through a
 * ViewHolder kept in the view tag. Every holder bound is also remembered by position, so
 * setPlayingStatus can later toggle the status icon on those rows without rebinding them. The save
 * button checks the storage write permission before handing the item to PodcastsDownloadFile.
 */
package com.lannoren.appmakerstorenative.gadgets.podcasts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.RssItem;
import com.lannoren.appmakerstorenative.utils.PermissionUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PodcastsContentAdapter extends BaseAdapter {
    /**
     * Formats as day, full English month name and four-digit year; the locale is fixed so month
     * names do not follow the device language.
     */
    private SimpleDateFormat simpleDateFormatTrue = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH);
    /**
     * Position of the row whose status icon was last set through setPlayingStatus; -1 means none,
     * which setStatusInternal skips.
     */
    private long mLastPlayingId = -1;

    private Activity mActivity;
    private List<RssItem> data;

    private LayoutInflater layoutInflater;
    /**
     * Maps a list position to the holder last bound there; it is filled in getView.
     */
    private SparseArray<ViewHolder> mHolderCache;

    public PodcastsContentAdapter(Activity activity, List<RssItem> data) {
        mActivity = activity;
        this.data = data;
        layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mHolderCache = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RssItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and PodcastsContentFragment uses this id to index its
        // own item list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_gadget_podcasts_list_item, parent, false);

            holder = new ViewHolder();
            holder.textViewTitle = (TextView) convertView.findViewById(android.R.id.text1);
            holder.textViewDate = (TextView) convertView.findViewById(android.R.id.text2);
            holder.imageViewStatus = (ImageView) convertView.findViewById(R.id.status);
            holder.buttonSaveFile = (ImageButton) convertView.findViewById(R.id.button);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recorded on every bind so the status icon of this row can be reached later by its
        // position.
        mHolderCache.put(position, holder);

        final RssItem podcastsItem = getItem(position);

        holder.textViewTitle.setText(podcastsItem.getTitle());
        // Only positive millisecond values are formatted; for zero or negative values the date
        // view is not written.
        if (podcastsItem.getPubDateMillis() > 0) {
            holder.textViewDate.setText(simpleDateFormatTrue.format(new Date(podcastsItem.getPubDateMillis())));
        }
        holder.buttonSaveFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission the tap only asks for it (request code 0), so a download
                // needs a second tap once the permission is granted.
                if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {

                    if (podcastsItem.getType() != null) {
                        new PodcastsDownloadFile(mActivity, podcastsItem.getUrl(), podcastsItem.getTitle(), podcastsItem.getType());
                    } else {

                        // Items with no type get a fallback whose first segment is "audio", so
                        // PodcastsDownloadFile saves the file with the .mp3 extension.
                        new PodcastsDownloadFile(mActivity, podcastsItem.getUrl(), podcastsItem.getTitle(), "audio/mp3");
                    }
                    Toaster.showShort(mActivity, "Loading started");

                }
            }
        });

        return convertView;
    }

    /**
     * Clears the icon on the previous row before setting the new one; e.g. with row 2 playing,
     * setPlayingStatus(5, true) hides row 2, stores 5 and shows row 5.
     */
    public void setPlayingStatus(long id, boolean isPlaying) {
        setStatusInternal(mLastPlayingId, false);
        mLastPlayingId = id;
        setStatusInternal(id, isPlaying);
    }

    private void setStatusInternal(long id, boolean isPlaying) {
        if (id >= 0) {
            // The id is treated as a list position; a row never bound has no cached holder and is
            // left alone.
            ViewHolder holder = mHolderCache.get((int) id);
            if (holder != null) {
                holder.imageViewStatus.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    private class ViewHolder {
        TextView textViewTitle;
        TextView textViewDate;
        ImageView imageViewStatus;
        ImageButton buttonSaveFile;
    }
}
