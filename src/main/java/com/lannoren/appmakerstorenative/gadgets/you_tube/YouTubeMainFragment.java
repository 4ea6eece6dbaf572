/*
 * Decides which child screen to show in its container, based on the gadget's stored YouTube items.
 * Videos and channels are read from Realm by gadget id and urlType. With both kinds present, two
 * tabs switch between a videos list and the channel screen; with one kind, that screen opens
 * directly. A single video skips the UI: the YouTube intent is started for a result, and its
 * return closes the gadget through the activity's Back. Tab changes first empty the child back
 * stack, and Back or the home button only pops that stack.
 */
package com.lannoren.appmakerstorenative.gadgets.you_tube;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.OnBackPressedListener;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmYouTubeItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.IntentUtils;

import java.util.List;

import io.realm.RealmResults;

public class YouTubeMainFragment extends BaseRealmGadgetFragment implements OnBackPressedListener {

    public static final int TAB_VIDEOS = 0;
    public static final int TAB_CHANNELS = 1;
    public static final int REQUEST_CODE = 111;

    private TabLayout tabLayout;

    /**
     * Selecting and reselecting both reopen the tab, so tapping the current tab resets it to its
     * root screen.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            openTab(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            openTab(tab);
        }
    };

    /**
     * Set only when exactly one channel exists, and openChannels reads it only in that case.
     */
    private Bundle mChannelBundle;
    private int mChannelsCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gadget_youtube_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = ((TabLayout)view.findViewById(R.id.tabLayout));

        boolean hasVideos = false;
        final List<RealmYouTubeItem> videos = getYoutubeItems("video");
        final int videosCount = videos.size();
        hasVideos = videosCount > 0;

        String movieKey = null;
        if (hasVideos && videosCount == 1) {
            movieKey = videos.get(0).getMovieKey();
        }

        boolean hasChannels = false;
        final List<RealmYouTubeItem> channels = getYoutubeItems("channel");
        mChannelsCount = channels.size();
        hasChannels = mChannelsCount > 0;

        // With one channel, the bundle for its videos is built now, so either the direct path or
        // the channels tab can open it.
        if (mChannelsCount == 1) {
            String channelId = channels.get(0).getChannel();
            mChannelBundle = YouTubeChannelVideosFragment.createNewInstanceBundle(channelId);
        }

        // With neither videos nor channels, nothing is opened and the container stays empty.
        if (hasVideos && hasChannels) {
            setupTabs();
        }
        else if (hasVideos) {
            if (videosCount == 1) {
                // Example: one video and no channels launches YouTube. When that activity returns,
                // onActivityResult presses Back on the host activity.
                startActivityForResult(IntentUtils.youtubeIntent(movieKey + ""), REQUEST_CODE);
            } else {
                openChildFragment(new YouTubeVideosFragment(), getArguments());
            }
        }
        else if (hasChannels) {
            openChannels();
        }
    }

    private void openChannels() {
        if (mChannelsCount == 1) {
            openChildFragment(new YouTubeChannelVideosFragment(), mChannelBundle);
        }
        else {
            openChildFragment(new YouTubeChannelsFragment(), getArguments());
        }
    }

    /**
     * RealmResults is itself a List and is returned as is, so its size and items are those of the
     * query on this fragment's Realm.
     */
    private List<RealmYouTubeItem> getYoutubeItems(String urlType) {
        RealmResults<RealmYouTubeItem> result = getRealm()
                .where(RealmYouTubeItem.class)
                .equalTo("gadgetId", getGadgetId())
                .equalTo("urlType", urlType)
                .findAll();

        return result;
    }

    private void setupTabs() {
        // The tab-count check keeps repeated calls from adding the tabs twice. The listener is
        // attached only after both tabs exist, so the first tab's automatic selection during
        // addTab does not fire openTab. The videos screen is opened explicitly instead.
        if (isAdded() && tabLayout.getTabCount() == 0) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.addTab(tabLayout.newTab().setText(R.string.you_tube_videos_tab), TAB_VIDEOS);
            tabLayout.addTab(tabLayout.newTab().setText(R.string.you_tube_channels_tab), TAB_CHANNELS);
            tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
            openChildFragment(new YouTubeVideosFragment(), getArguments());
        }
    }

    private void openTab(TabLayout.Tab tab) {
        clearBackStack();
        switch (tab.getPosition()) {
            case TAB_VIDEOS:
                openChildFragment(new YouTubeVideosFragment(), getArguments());
                break;
            case TAB_CHANNELS:
                openChannels();
                break;
        }
    }

    /**
     * The do-while pops at least once. Popping an empty stack just returns false, and the loop
     * then ends because no entries remain.
     */
    private void clearBackStack() {
        do {
            getChildFragmentManager().popBackStackImmediate();
        } while (getChildFragmentManager().getBackStackEntryCount() > 0);
    }

    /**
     * Replaces the container's content without adding the transaction to the back stack, so Back
     * does not undo these switches.
     */
    private void openChildFragment(Fragment fragment, Bundle arguments){
        fragment.setArguments(arguments);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.flContainer, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return item.getItemId() == android.R.id.home ? popBackStack() : super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when an entry was actually popped. False leaves the home button or Back
     * unhandled by this fragment.
     */
    private boolean popBackStack() {
        boolean result = false;
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE:
                // Any return from the single-video YouTube launch closes this screen, whatever the
                // result code.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the listener attached in setupTabs, so the old TabLayout no longer calls into
        // this fragment.
        tabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);
    }

    @Override
    public boolean onBackPressed() {
        return popBackStack();
    }
}
