package com.lannoren.appmakerstorenative.adapters.gadget_list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;

/**
 * Binds flat gadget rows: the title, the events counter and a plain colour background that changes
 * when pressed. That background covers the whole item view, which also takes the click. When
 * isTransparentColors is set, both colours are drawn partly see-through.
 */
public class GadgetListAdapterLondon extends HeaderFooterGadgetListBaseAdapter {
    public GadgetListAdapterLondon(Context context) {
        super(context);
    }

    @Override
    RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RealmGadget gadget = getItem(position);
        ((ViewHolder) holder).tvTitle.setText(gadget.getTitle());
        setTextViewStyle(((ViewHolder) holder).tvTitle);
        setEventsCounter(gadget, ((ViewHolder) holder).tvEventsCount);

        // A new state list is set on each bind, so a recycled row always picks up the current
        // colours and transparency flag.
        ViewCompat.setBackground(holder.itemView, getStateListDrawable());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(gadget);
            }
        });
    }

    private StateListDrawable getStateListDrawable() {
        // Replaces the colour's own alpha rather than scaling it. With the flag set, 0xFF336699
        // becomes 0x46336699, where 70 is 0x46 and is about 27% opaque. Without the flag, every
        // colour becomes fully opaque.
        int colorOpacity = isTransparentColors ? 70 : 255;

        ColorDrawable background = new ColorDrawable(Color.argb(colorOpacity, Color.red(normalColor),
                Color.green(normalColor), Color.blue(normalColor)));
        ColorDrawable pressedBackground = new ColorDrawable(Color.argb(colorOpacity, Color.red(pressedColor),
                Color.green(pressedColor), Color.blue(pressedColor)));

        StateListDrawable states = new StateListDrawable();
        // Pressed is added first; the empty set after it matches any state and acts as the
        // default.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        states.addState(new int[]{}, background);
        return states;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvEventsCount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
            tvEventsCount = (TextView) itemView.findViewById(R.id.text_view_title_events_count);
        }
    }
}
