/*
 * Expandable list adapter for search results: each group is a SearchItem and its children are that
 * item's datas entries. The group title background and the child circle share one color, taken
 * from AppContentSettings: the secondary background in a light theme, otherwise the main
 * background. Groups are forced open while they are drawn, so every group is shown expanded. Row
 * views are recycled through holders stored in each view's tag.
 */
package com.lannoren.appmakerstorenative.gadgets.search;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.SearchItem;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;

public class SearchAdapter extends BaseExpandableListAdapter {
    private SearchItem.SearchItemsList mData;
    private AppContentSettings mAppContentSettings;
    private int mColor;
    private ShapeDrawable mDrawable;

    /**
     * Starts with an empty list so the group count is 0 before any data arrives.
     */
    public SearchAdapter() {
        mData = new SearchItem.SearchItemsList();
        initSettings();
    }

    public void setData(SearchItem.SearchItemsList searchItemsList) {
        // A null list is ignored and the previous data stays.
        if (searchItemsList != null) {
            mData = searchItemsList;
            notifyDataSetChanged();
        }
    }

    public SearchItem.SearchItemsList getData() {
        return mData;
    }

    /**
     * Reads the settings at call time. It does not notify the list, so rows already shown keep the
     * old color until they are rebound.
     */
    public void initSettings() {
        mAppContentSettings = AppContentSettings.getInstance();
        if (mAppContentSettings.isLight()) {
            mColor = mAppContentSettings.getSecondaryBackgroundColor();
        } else {
            mColor = mAppContentSettings.getBackgroundColor();
        }
        // One oval drawable instance is set as the circle background in every child row.
        mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setColor(mColor);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        mDrawable.getPaint().setAntiAlias(true);
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).datas.size();
    }

    @Override
    public SearchItem getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public SearchItem.DataItem getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).datas.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are widget ids and child ids are data item ids; hasStableIds returns false, so
        // the list does not rely on them across changes.
        return getGroup(groupPosition).addWidgetId;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A view is inflated only when none is recycled; otherwise the holder saved in its tag is
        // reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_item_group, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.title.setText(getGroup(groupPosition).title);
        groupViewHolder.title.setBackgroundColor(mColor);
        // A group drawn collapsed is expanded at once. Together with the fragment's group click
        // handler, which consumes clicks, groups stay open.
        if (!isExpanded) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_item_child, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        SearchItem.DataItem dataItem = getChild(groupPosition, childPosition);
        childViewHolder.title.setText(dataItem.name);

        String description = dataItem.text;
        // Visibility is set in both branches because a recycled row may still carry the previous
        // child's state. A null or empty text hides the description.
        if (TextUtils.isEmpty(description)) {
            childViewHolder.description.setVisibility(View.GONE);
        } else {
            // Only the literal non-breaking space entity is replaced with a space; other HTML is
            // left as is.
            description = description.replace("&nbsp;", " ");
            childViewHolder.description.setText(description);
            childViewHolder.description.setVisibility(View.VISIBLE);
        }
        childViewHolder.circle.setBackground(mDrawable);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class ChildViewHolder {
        TextView title;
        TextView description;
        ImageView circle;

        public ChildViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.text_view_title);
            description = (TextView) view.findViewById(R.id.text_view_description);
            circle = (ImageView) view.findViewById(R.id.view_circle);
        }
    }

    public static class GroupViewHolder {
        TextView title;

        public GroupViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.text_view_title);
        }
    }
}
