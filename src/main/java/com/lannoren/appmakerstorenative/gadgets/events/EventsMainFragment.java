/*
 * Lists a gadget's events from Realm and opens EventsDetailFragment for the chosen one. The new
 * badge comes from an EventStatus row keyed by gadget id and event id. The adapter reads that row
 * when binding each row, and onItemClick clears its flag before the detail opens. The options menu
 * offers creation to signed-in users through CreateEventFragment.
 */
package com.lannoren.appmakerstorenative.gadgets.events;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEventsItem;
import com.lannoren.appmakerstorenative.data.realm.EventStatus;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.GadgetParentFragment;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;

import org.jetbrains.annotations.NotNull;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The events of a gadget by start, each with its guest count and a badge while it is new; a
 * signed-in user can create one from the menu.
 */
public class EventsMainFragment extends BaseRealmGadgetListFragment<RealmEventsItem> implements GadgetParentFragment {

    @NotNull
    @Override
    public Class<RealmEventsItem> getRealmClass() {
        return RealmEventsItem.class;
    }

    @Override
    public RealmResults<RealmEventsItem> findAllAsync() {
        // Realm sorts ascending by default, so the earliest start comes first. The query runs
        // asynchronously, and the results fill in once loaded.
        return getRealmQuery().findAllSortedAsync(RealmEventsItem.FIELD_START_AT);
    }

    @Override
    protected boolean isReplaceOneItem() {
        return false;
    }

    @Override
    public Fragment getChildFragment(RealmEventsItem item) {
        // The item is not used here; the detail finds its event itself through
        // getContentGadgetItem.
        return new EventsDetailFragment();
    }

    @Override
    public Class<? extends Fragment> getChildFragmentClass() {
        return EventsDetailFragment.class;
    }

    /**
     * An opened event is no longer new.
     */
    @Override
    public void onItemClick(int pos, RealmEventsItem item) {
        final long id = item.getId();
        // The flag is cleared inside a Realm write transaction, because managed objects can only
        // change within one. A missing status row already means no badge, so nothing is done in
        // that case.
        getRealm().executeTransaction(realm -> {
            EventStatus status = realm.where(EventStatus.class).equalTo(EventStatus.FIELD_GADGET_ID, getGadgetId())
                    .equalTo(EventStatus.PRIMARY_KEY, id).findFirst();
            if (status != null) {
                status.setNew(false);
            }
        });
        // executeTransaction is synchronous, so the cleared flag is committed before the base
        // class handles the click.
        super.onItemClick(pos, item);
    }

    @NotNull
    @Override
    public BaseRealmAdapter<RealmEventsItem> getNewAdapter() {
        return new BaseRealmAdapter<RealmEventsItem>(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Views
                // are looked up by id on each bind instead of being kept in the holder.
                return new RecyclerView.ViewHolder(getInflater().inflate(R.layout.fragment_gadget_events_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final RealmEventsItem item = getItem(position);
                View view = holder.itemView;
                ((TextView) view.findViewById(R.id.tvTitle)).setText(item.getName());
                // The date is shown in the app's configured time zone rather than the device's,
                // with names in the device's language. For example, a start at 18:00 in the app's
                // zone shows 18:00 on any device.
                SimpleDateFormat format = new SimpleDateFormat("E, d MMMM yyyy HH:mm", Locale.getDefault());
                format.setTimeZone(TimeZone.getTimeZone(AppContentSettings.getInstance().getTimezone()));
                ((TextView) view.findViewById(R.id.tvDate)).setText(format.format(new Date(item.getStartAtMillis())));
                ((TextView) view.findViewById(R.id.text_view_title_events_count)).setText(
                        getString(R.string.events_guests, item.getAttendsCount(), item.getParticipantsCount()));
                // This query runs on every bind, so the badge reflects the current EventStatus
                // each time a row is shown.
                EventStatus status = getRealm().where(EventStatus.class).equalTo(EventStatus.FIELD_GADGET_ID, getGadgetId())
                        .equalTo(EventStatus.PRIMARY_KEY, item.getId()).findFirst();
                view.findViewById(R.id.tvNew).setVisibility(status != null && status.isNew() ? View.VISIBLE : View.GONE);
                // The position is read at click time, not at bind time, so it matches the row's
                // current place even after the list has changed.
                view.setOnClickListener(v -> getOnItemClickListener().onItemClick(holder.getAdapterPosition(), item));
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (UserToken.getStaticToken() != null) {
            // This is the same menu id that the detail screen uses for editing; here it leads to
            // creation.
            menu.add(0, R.id.menu_item_save, 0, R.string.create_event).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_save) {
            // 0 is passed where the detail screen passes its event's parent id.
            replaceFragment(CreateEventFragment.newInstance(getGadgetId(), 0), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
