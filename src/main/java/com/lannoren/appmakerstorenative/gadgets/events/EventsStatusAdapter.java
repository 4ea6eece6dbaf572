/*
 * Shows an event's guest status list in a RecyclerView, with an optional header describing the
 * event and an optional footer showing its description in a web view. Positions run in this order:
 * the header when an event item is set, then one row per status entry, then the footer when that
 * event's description is non-empty. setData, setEventsItem and setPeopleCount each replace their
 * state and rebind every row through notifyDataSetChanged. Rows can show a refuse button that
 * hands the row's entry to the listener, and the showAllUsers flag decides which rows may show it.
 */
package com.lannoren.appmakerstorenative.gadgets.events;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.EventsCheckGuestStatusResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEventsItem;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.TagLog;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EventsStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private EventsCheckGuestStatusResponse.EventsCheckGuestStatusResponseList mData;
    private final LayoutInflater mInflater;
    /**
     * When true, only rows whose entry reports isI() go through setButton, and the rest hide the
     * button. When false, every row goes through setButton.
     */
    private boolean mShowAllUsers;
    /**
     * Hides the participant count and its label in the header.
     */
    private boolean mHideAttendButton;
    private EventsRefusedListener mRefusedListener;
    /**
     * Resource type name passed to getIdentifier when looking up a status label by name.
     */
    public static final String STRING = "string";
    private RealmEventsItem mEventsItem;
    /**
     * Shown in the header's participant count. It is set apart from mData, so it need not match
     * the number of rows.
     */
    private int mPeopleCount;
    private Context mContext;

    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    public EventsStatusAdapter(Context context, boolean showAllUsers, boolean hideAttendButton) {
        mShowAllUsers = showAllUsers;
        mHideAttendButton = hideAttendButton;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an event item set, a non-empty description and 3 entries, getItemCount is
        // 5. Position 0 is the header, 1 to 3 are items and 4 is the footer.
        return position < getHeadersCount()
                    ? VIEW_TYPE_HEADER
                    : getFootersCount() > 0 && position >= getItemCount() - getFootersCount()
                        ? VIEW_TYPE_FOOTER
                        : VIEW_TYPE_ITEM;
    }

    public void setPeopleCount(int peopleCount) {
        mPeopleCount = peopleCount;
        notifyDataSetChanged();
    }

    public int getPeopleCount() {
        return mPeopleCount;
    }

    public void setData(EventsCheckGuestStatusResponse.EventsCheckGuestStatusResponseList data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setRefusedListener(EventsRefusedListener refusedListener) {
        mRefusedListener = refusedListener;
    }

    /**
     * Turns an adapter position into an mData index by removing the header offset, so position 1
     * maps to index 0 when a header exists. mData must be non-null, and only item positions may be
     * passed.
     */
    public EventsCheckGuestStatusResponse getItem(int position) {
        return mData.get(position - getHeadersCount());
    }

    public void setEventsItem(RealmEventsItem eventsItem){
        mEventsItem = eventsItem;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if the view type matches none of the three constants.
        RecyclerView.ViewHolder holder = null;
        View convertView;
        if (viewType == VIEW_TYPE_ITEM) {
            convertView = mInflater.inflate(R.layout.fragment_gadget_events_status_item, parent, false);
            holder = new ViewHolder(convertView);
        } else if (viewType == VIEW_TYPE_HEADER) {
            convertView = mInflater.inflate(R.layout.fragment_gadget_events_detail_list_header, parent, false);
            holder = new HeaderViewHolder(convertView);
        } else if (viewType == VIEW_TYPE_FOOTER){
            convertView = mInflater.inflate(R.layout.fragment_gadget_events_detail_list_footer, parent, false);
            holder = new FooterViewHolder(convertView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                setItemView((ViewHolder) holder, position);
                break;
            case VIEW_TYPE_HEADER:
                setHeaderView((HeaderViewHolder) holder, position);
                break;
            case VIEW_TYPE_FOOTER:
                setFooterView((FooterViewHolder) holder, position);
                break;
        }
    }

    private void setItemView(final ViewHolder holder, int position) {
        final EventsCheckGuestStatusResponse response = getItem(position);
        holder.tvEmail.setText(response.getEmail());
        try {
            // The status label is a string resource whose name is built from the status value
            String stringResId = mContext.getString(R.string.events_) + response.getStatus();
            @SuppressWarnings("ConstantConditions")
            int stringResources = mContext.getResources().getIdentifier(stringResId, STRING, mContext.getPackageName());
            holder.tvStatus.setText(stringResources);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        String message = response.getMessage();
        if (!TextUtils.isEmpty(message)) {
            holder.tvMessage.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(message);
        } else {
            holder.tvMessage.setVisibility(View.GONE);
        }
        // In show-all mode only the current user's own entry can be refused.
        if(mShowAllUsers){
            if(response.isI()){
                setButton(holder, response);
            } else {
                // Hidden explicitly because a recycled holder may still have the button visible
                // from an earlier bind.
                holder.btnRefuse.setVisibility(View.GONE);
            }
        } else {
            setButton(holder, response);
        }
        // getPhoto() must be non-null here. An empty URL hides the avatar instead of loading it.
        String avatar = response.getPhoto().getOriginal();
        if(!TextUtils.isEmpty(avatar)){
            holder.ivAvatar.setVisibility(View.VISIBLE);
            Glider.show(mContext, avatar, holder.ivAvatar);
        } else {
            holder.ivAvatar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null mData still yields the header and footer slots, so the event details show before
        // any statuses arrive.
        return mData == null
                ? getHeadersCount() + getFootersCount()
                : mData.size() + getHeadersCount() + getFootersCount();
    }

    private void setButton(final ViewHolder holder, final EventsCheckGuestStatusResponse response) {
        // A refused entry gets no button. Any other entry gets a new listener on each bind that
        // captures this row's response, so a recycled button never reports an earlier row.
        if ("refused".equals(response.getStatus())) {
            holder.btnRefuse.setVisibility(View.GONE);
        } else {
            holder.btnRefuse.setVisibility(View.VISIBLE);
            holder.btnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, so a click does nothing until setRefusedListener
                    // has been called.
                    if (mRefusedListener != null) {
                        mRefusedListener.refusedAttend(response);
                    }
                }
            });
        }
    }

    private int getHeadersCount () {
        // The header exists exactly when an event item is set, and getItem's offset depends on
        // this count.
        return mEventsItem == null ? 0 : 1;
    }

    private int getFootersCount () {
        // The footer needs both an event item and a non-empty description. Without a description,
        // no empty web view is added.
        return mEventsItem == null || TextUtils.isEmpty(mEventsItem.getDescription()) ? 0 : 1;
    }

    private void setFooterView(FooterViewHolder holder, int position) {
        // Only reached when getFootersCount() is 1, which guarantees mEventsItem is non-null.
        holder.webView.loadData(mEventsItem.getDescription());
    }

    private void setHeaderView(HeaderViewHolder holder, int position) {
        holder.title.setText(mEventsItem.getName());
        if(!ListUtils.isEmpty(mEventsItem.getGroupStatuses())){
            holder.llGroupStatuses.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Null entries are skipped, and each message is followed by a newline, so the body
            // ends with a trailing line break.
            for (GroupStatus groupStatus : mEventsItem.getGroupStatuses()) {
                if(groupStatus != null){
                    sb.append(groupStatus.message);
                    sb.append("\n");
                }
            }
            holder.tvGroupStatusBody.setText(sb);
        } else {
            holder.llGroupStatuses.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mEventsItem.getAddress())){
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(mEventsItem.getAddress());
        }
        // The pattern puts the weekday, day, full month name and year on the first line and the
        // 24-hour time on the second. The formatter uses the device locale.
        SimpleDateFormat mTimeFormat = new SimpleDateFormat("E, d MMMM yyy\nHH:mm", Locale.getDefault());
        // With no configured timezone the formatter keeps the device default. TimeZone.getTimeZone
        // returns GMT for an unrecognized ID rather than throwing.
        String timezone = AppContentSettings.getInstance().getTimezone();
        if(!TextUtils.isEmpty(timezone)){
            try {
                mTimeFormat.setTimeZone(TimeZone.getTimeZone(timezone));
            } catch (Exception e) {
                TagLog.e(this, "Timezone " + timezone + " not correct " + e.getMessage());
            }
        }
        // getStartAtMillis is read as epoch milliseconds, which is the unit Date expects.
        holder.date.setText(mTimeFormat.format(new Date(mEventsItem.getStartAtMillis())));
        String imageUrl = mEventsItem.getImageUrl();
        if(TextUtils.isEmpty(imageUrl)){
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // The image is loaded as a bitmap so that LogoTransformation can reshape it before it
            // is shown.
            Glide.with(mContext)
                    .load(mEventsItem.getImageUrl())
                    .asBitmap()
                    .transform(new LogoTransformation(mContext))
                    .into(holder.image);
        }
        // The same flag that names the attend button here hides the participant count and its
        // label.
        if (mHideAttendButton) {
            holder.tvParticipantsCount.setVisibility(View.GONE);
            holder.tvParticipantsCountLabel.setVisibility(View.GONE);
        } else {
            holder.tvParticipantsCount.setVisibility(View.VISIBLE);
            holder.tvParticipantsCountLabel.setVisibility(View.VISIBLE);
            // Shows the value from setPeopleCount, not the number of rows in mData.
            holder.tvParticipantsCount.setText(String.valueOf(mPeopleCount));
        }
    }

    /**
     * Holds the header's views, looked up once when the holder is created and reused on every
     * bind.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView address;
        TextView tvParticipantsCount;
        TextView date;
        TextView tvParticipantsCountLabel;
        LinearLayout llGroupStatuses;
        TextView tvGroupStatusBody;

        public HeaderViewHolder(View header) {
            super(header);
            image = (ImageView) header.findViewById(R.id.image);
            title = (TextView) header.findViewById(R.id.header);
            address = (TextView) header.findViewById(R.id.address);
            tvParticipantsCount = (TextView) header.findViewById(R.id.participants_count);
            date = (TextView) header.findViewById(R.id.date);
            tvParticipantsCountLabel = (TextView) header.findViewById(R.id.participants_count_label);
            llGroupStatuses = (LinearLayout) header.findViewById(R.id.llGroupStatuses);
            tvGroupStatusBody = (TextView) header.findViewById(R.id.tvStatusBody);
        }
    }

    /**
     * Holds the web view that setFooterView fills with the event description.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private CustomWebView webView;

        public FooterViewHolder(View convertView) {
            super(convertView);
            webView = (CustomWebView) convertView.findViewById(R.id.description);
        }
    }

    /**
     * Holds one status row's email, status label, message, refuse button and avatar.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvEmail;
        TextView tvStatus;
        TextView tvMessage;
        Button btnRefuse;
        ImageView ivAvatar;

        public ViewHolder(View convertView) {
            super(convertView);
            tvEmail = (TextView) convertView.findViewById(R.id.events_email);
            tvStatus = (TextView) convertView.findViewById(R.id.events_status);
            tvMessage = (TextView) convertView.findViewById(R.id.events_message);
            btnRefuse = (Button) convertView.findViewById(R.id.events_button_refuse);
            ivAvatar = (ImageView) convertView.findViewById(R.id.events_avatar);
        }
    }

    /**
     * Receives the entry whose refuse button was tapped. The adapter does not change its data in
     * response.
     */
    public interface EventsRefusedListener {
        void refusedAttend(EventsCheckGuestStatusResponse guestStatusResponse);
    }
}
