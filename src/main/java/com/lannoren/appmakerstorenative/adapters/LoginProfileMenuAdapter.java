/*
 * Holds a small list of profile menu entries kept sorted by numeric id, and shows each entry as a
 * title with an optional subtitle. The constructor seeds the edit-profile entry. addMenuItem
 * replaces the entry with the same id in place, or appends the new entry and re-sorts, and then
 * refreshes the view. getMenuIem returns the live entry, so direct edits to its public fields only
 * appear after a later refresh. A row click reports only the entry's id to the listener.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginProfileMenuAdapter extends RecyclerView.Adapter<LoginProfileMenuAdapter.ViewHolder> {
    /**
     * These ids double as display order, because compareTo compares ids: edit profile, then
     * addresses, then my points.
     */
    public static final int MENU_EDIT_PROFILE = 0;
    public static final int MENU_ADDRESSES = 1;
    public static final int MENU_MY_POINTS = 2;

    private Context mContext;
    private List<ProfileMenuItem> mData;
    private OnItemClickListener mOnItemClickListener;

    public LoginProfileMenuAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mData.add(new ProfileMenuItem(MENU_EDIT_PROFILE, mContext.getString(R.string.edit_profile)));
    }

    @Override
    public LoginProfileMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_login_profile_item, parent, false);
        return new LoginProfileMenuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoginProfileMenuAdapter.ViewHolder holder, int position) {
        final ProfileMenuItem menuItem = mData.get(position);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(menuItem.id);
                }
            }
        });
        holder.tvTitle.setText(menuItem.title);
        String subtitle = menuItem.subtitle;
        // Visibility is set on both branches because recycled holders may still carry the state of
        // a previous row.
        if (subtitle == null) {
            holder.tvSubtitle.setVisibility(View.GONE);
        } else {
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            holder.tvSubtitle.setText(subtitle);
        }
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null when none matches.
     */
    public ProfileMenuItem getMenuIem(int menuId) {
        if (mData != null) {
            for (ProfileMenuItem item : mData) {
                if (item.id == menuId) {
                    return item;
                }
            }
        }
        return null;
    }

    public void addMenuItem(ProfileMenuItem menuItem) {
        // Replacing an entry keeps its position, so no re-sort is needed because the id is
        // unchanged.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == menuItem.id) {
                mData.set(i, menuItem);
                notifyDataSetChanged();
                return;
            }
        }
        mData.add(menuItem);
        // Keeps id order after an append. Adding id 2 and then id 1 to [0] gives [0, 1, 2].
        Collections.sort(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSubtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSubtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
        }
    }

    public interface OnItemClickListener {
        void onClick(int menuId);
    }

    /**
     * subtitle starts as null, which hides it, until a caller assigns it.
     */
    public static class ProfileMenuItem implements Comparable<ProfileMenuItem> {
        public int id;
        public String title;
        public String subtitle;

        public ProfileMenuItem(int id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public int compareTo(ProfileMenuItem another) {
            // Orders entries by ascending id. Subtraction is enough for small ids such as the menu
            // constants 0 to 2.
            return this.id - another.id;
        }
    }
}
