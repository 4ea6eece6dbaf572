/*
 * Lists radio stations from Realm and starts, pauses or switches playback in MediaStreamingService
 * when a row is tapped. A status receiver is created once, registered in onResume and unregistered
 * in onPause, and asks the service for its state on resume and after each data change. Each
 * reported status updates both mCurrentPlayingId and the adapter's marked row, so the next tap
 * decides between pause and play from the service's real state.
 */
package com.lannoren.appmakerstorenative.gadgets.radio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmRadioItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.utils.Toaster;

import io.realm.RealmResults;

import org.jetbrains.annotations.NotNull;

public class RadioMainFragment extends BaseRealmGadgetListFragment<RealmRadioItem> {
    /**
     * Id value meaning no station is playing; it matches no item id.
     */
    private static final long NOTHING_PLAYING = -1L;
    private RadioStatusReceiver mRadioReceiver;
    /**
     * Set by a tap, and replaced by each id the service reports (NOTHING_PLAYING when not playing).
     */
    private long mCurrentPlayingId;

    public RadioMainFragment() { }

    @NotNull
    @Override
    public BaseRealmAdapter<RealmRadioItem> getNewAdapter() {
        return new RadioListAdapter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here so that onResume and onPause only register and unregister the same
        // receiver.
        mRadioReceiver = new RadioStatusReceiver(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        mRadioReceiver.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRadioReceiver.register();
        // Requests the current status at once, because changes made while the receiver was
        // unregistered were not received.
        mRadioReceiver.getStatusAsync();
    }

    @Override
    public Fragment getChildFragment(RealmRadioItem item) {
        return null;
    }

    @Override
    protected boolean isReplaceOneItem() {
        return false;
    }

    @NotNull
    @Override
    public Class<RealmRadioItem> getRealmClass() {
        return RealmRadioItem.class;
    }

    @Override
    public String getSearchableField() {
        return "title";
    }

    @Override
    public void onChange(RealmResults<RealmRadioItem> realmRadioItems) {
        super.onChange(realmRadioItems);
        // Asks again after the list data changes so the playing mark is applied to the refreshed
        // rows.
        mRadioReceiver.getStatusAsync();
    }

    @Override
    public void onItemClick(int position, RealmRadioItem item){
        Activity context = getActivity();
        long idPlayingRadio = item.getId();
        // Tapping the station already playing sends a pause and clears the local id; any other
        // station is started, which sends a new play intent to the service.
        if (idPlayingRadio == mCurrentPlayingId) {
            context.startService(MediaStreamingService.getPausePlayingIntent(context));
            mCurrentPlayingId = NOTHING_PLAYING;
        } else {
            // Prefers the Ogg stream URL and falls back to the plain URL when it is null or empty;
            // a URL that is still null is passed to the service unchanged.
            String url = item.getUrlOgg();
            if (TextUtils.isEmpty(url)) {
                url = item.getUrl();
            }

            if (url != null) {
                url = url.trim();
            }
            context.startService(MediaStreamingService.getStartServiceAndPlayIntent(context, url, idPlayingRadio, item.getTitle()));
            mCurrentPlayingId = idPlayingRadio;
        }
    }

    private class RadioStatusReceiver extends MediaStreamingService.MediaStreamingReceiver {

        public RadioStatusReceiver(Context context) {
            super(context);
        }

        @Override
        public void onStatusChanged(int newStatus, long idPlayingRadio) {
            RadioListAdapter adapter = (RadioListAdapter) getListAdapter();
            // Before the list adapter exists, the status is ignored and mCurrentPlayingId keeps
            // its value.
            if (adapter != null) {
                // status 1 means playing
                boolean isPlaying = newStatus == 1;
                if (!isPlaying) {
                    // Any status other than 1 is stored as NOTHING_PLAYING, so the next tap on
                    // that station starts it again.
                    idPlayingRadio = NOTHING_PLAYING;
                }
                // Syncs with the service, so playback stopped outside the app (e.g. from the
                // notification) is not paused again by the next tap.
                mCurrentPlayingId = idPlayingRadio;
                adapter.setPlayingStatus(idPlayingRadio);
            }
        }

        @Override
        public void onError(long id) {
            final String message = "Sorry, your phone cannot play radio stream";
            Toaster.showError(getActivity(), message);
        }
    }
}
