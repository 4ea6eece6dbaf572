/*
 * Shows one gadget's photos in a swipeable pager that starts at the index passed to newInstance,
 * and offers to share the current photo's original image. mPosition holds that index. onCreate
 * reads it from saved state or from the arguments, the page listener updates it on each selected
 * page, and onSaveInstanceState writes it back under the same key, so recreation reopens the same
 * page. onCreateView loads the gadget's RealmPhotoItem rows into a detached list, and both the
 * pager adapter and shareUrl index that list with mPosition.
 */
package com.lannoren.appmakerstorenative.gadgets.photo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPhotoItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.ShareUtils;

import java.util.List;

public class PhotoContentFragment extends BaseRealmGadgetFragment {
    public static final String ARG_POSITION = "arg_position";

    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // nothing
        }

        @Override
        public void onPageSelected(int position) {
            mPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // nothing
        }
    };

    private int mPosition;
    private List<RealmPhotoItem> mPhotos;

    public static PhotoContentFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);

        PhotoContentFragment fragment = new PhotoContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called and the share action to appear.
        setHasOptionsMenu(true);
        if(savedInstanceState != null) {
            //restore state
            mPosition = savedInstanceState.getInt(ARG_POSITION);
        } else {
            //get args
            mPosition = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a light-themed context gives this layout AppTheme_Light whatever the
        // activity's theme is.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Light);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

        View rootView = localInflater.inflate(R.layout.fragment_gadget_photo_content, container, false);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // add Title and Description
        final TextView tvTitle = (TextView) rootView.findViewById(R.id.textView_title);
        final TextView tvDescription = (TextView) rootView.findViewById(R.id.text_view_description);
        // copyFromRealm returns a plain list detached from the Realm instance, holding only the
        // rows whose gadgetId equals this gadget's id.
        mPhotos = getRealm().copyFromRealm(getRealm().where(RealmPhotoItem.class)
                .equalTo("gadgetId", getGadgetId())
                .findAll()
        );
        final PhotoGadgetPagerAdapter adapter = new PhotoGadgetPagerAdapter(getActivity(),
                mPhotos, tvTitle, tvDescription);
        viewPager.setAdapter(adapter);
        // Set before the listener is attached, so this first jump does not pass through
        // onPageSelected; mPosition already holds the same index.
        viewPager.setCurrentItem(mPosition);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share_action, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_item_share:
                // While loading is enabled the share tap is ignored, yet the method still reports
                // it as handled by returning true.
                if (!isLoadingEnabled()) {
                    shareUrl();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void shareUrl() {
        // Bounds check: with 3 photos, a position of 3 or more shares nothing.
        if (mPhotos != null && mPhotos.size() > mPosition) {
            String imageUrl = mPhotos.get(mPosition).getPhoto().getOriginal();
            ShareUtils.loadAndSharePicture(this, imageUrl);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(ARG_POSITION, mPosition);
    }
}
