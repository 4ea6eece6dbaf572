/*
 * Shows one event and its guests. onCreateView reads the event from Realm, sets up the list
 * adapter and the attend button, and starts loadGuests. Each change the user makes here, attending
 * through the dialog or refusing, ends by calling loadGuests again, which replaces the adapter's
 * data with the server's list. Network results are applied only while the fragment is still added.
 */
package com.lannoren.appmakerstorenative.gadgets.events;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.EventsCheckGuestStatusResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEventsItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.EventsGuestStatusRequest;
import com.lannoren.appmakerstorenative.data.network.request.EventsRefuseRequest;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

/**
 * One event (its parent id, also when a push opens it): the details over its guests by status,
 * an attend button, and refusal for the user's own attendance.
 */
public class EventsDetailFragment extends BaseRealmGadgetFragment implements EventsStatusAdapter.EventsRefusedListener,
        EventsAttendDialogFragment.AttendeeActionsListener {

    private EventsStatusAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gadget_events_detail, container, false);
        RealmEventsItem item = getContentGadgetItem(RealmEventsItem.class);
        GadgetSettings settings = getGadgetSettings();
        // With no settings, both flags fall back to false, so the attend button shows and the
        // adapter is not told to show all users.
        boolean hideAttendButton = settings != null && settings.isHideAttendButton();
        mAdapter = new EventsStatusAdapter(getActivity(), settings != null && settings.isShowAllUsers(), hideAttendButton);
        mAdapter.setRefusedListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        View attend = view.findViewById(R.id.events_button_attend);
        // Without an event there is nothing to attend, so the button also hides when item is null.
        // The list then stays empty, because loadGuests is not called.
        attend.setVisibility(hideAttendButton || item == null ? View.GONE : View.VISIBLE);
        // Passing this makes the dialog report back through onAttendeeCreated, which reloads the
        // guests.
        attend.setOnClickListener(v -> EventsAttendDialogFragment.newInstance(getGadgetId(), getParentId(), this)
                .show(getFragmentManager(), EventsAttendDialogFragment.TAG));
        if (item != null) {
            ActionBarUtils.setTitle(getActivity(), item.getName());
            mAdapter.setEventsItem(item);
            // The count comes from the stored event, while the guest list itself arrives later
            // from the server.
            mAdapter.setPeopleCount(item.getAttendsCount());
            loadGuests();
        }
        return view;
    }

    private void loadGuests() {
        getSpiceManager().execute(new EventsGuestStatusRequest(getActivity(), getGadgetId(), getParentId()),
                new BaseErrorRequestListener<EventsCheckGuestStatusResponse.EventsCheckGuestStatusResponseList>(getActivity()) {
                    @Override
                    public void onRequestSuccess(EventsCheckGuestStatusResponse.EventsCheckGuestStatusResponseList guests) {
                        // The answer may arrive after the user has left the screen, in which case
                        // updating the adapter is skipped.
                        if (isAdded()) {
                            mAdapter.setData(guests);
                        }
                    }
                });
    }

    @Override
    public void onAttendeeCreated() {
        loadGuests();
    }

    @Override
    public void refusedAttend(EventsCheckGuestStatusResponse guestStatusResponse) {
        // The list is reloaded only after the server accepts the refusal, so a failed request
        // leaves the shown status as it was. Errors are handled by BaseErrorRequestListener.
        getSpiceManager().execute(new EventsRefuseRequest(getActivity(), getGadgetId(), getParentId(), guestStatusResponse.getId()),
                new BaseErrorRequestListener<Void>(getActivity()) {
                    @Override
                    public void onRequestSuccess(Void nothing) {
                        if (isAdded()) {
                            loadGuests();
                        }
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Editing is offered only to a signed-in user. The item reuses the menu_item_save id,
        // which onOptionsItemSelected checks for.
        if (UserToken.getStaticToken() != null) {
            menu.add(0, R.id.menu_item_save, 0, R.string.edit_event).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_save) {
            // The event's parent id is passed so that CreateEventFragment works on this event; the
            // list screen passes 0 instead.
            replaceFragment(CreateEventFragment.newInstance(getGadgetId(), getParentId()), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
