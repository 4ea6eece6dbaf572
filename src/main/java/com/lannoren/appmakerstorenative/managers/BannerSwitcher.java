/*
 * Shows a list of banners in one ImageView, switching every five seconds and reporting taps on the
 * current banner to a listener. initBanners sizes the view and loads the first banner. When there
 * is more than one banner, each finished image load posts an IteratorImageBannerRunnable that
 * loads the next one, so the rotation continues only while loads keep completing. destroy stops
 * the cycle and drops the activity, the view and the listener.
 */
package com.lannoren.appmakerstorenative.managers;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.Banner;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerSwitcher {

    private static final int FREE_BANNER_DELAY_MILLIS = 5 * 1000;

    /**
     * The activity and the view are held weakly so that a pending load or a delayed post does not
     * keep them alive.
     */
    private WeakReference<Activity> mActivity;
    private WeakReference<ImageView> ivFreeBanner;

    private Handler mBannerHandler;
    private IteratorImageBannerRunnable mBannerRunnable;
    private BannerClickListener mBannerClickListener;

    public BannerSwitcher(Activity activity, ImageView ivFreeBanner) {
        mActivity = new WeakReference<>(activity);
        this.ivFreeBanner = new WeakReference<>(ivFreeBanner);
    }

    public void initBanners(List<Banner> banners) {
        final ImageView imageView = ivFreeBanner.get();

        // The view is made full screen width with a 2:1 shape, for example 1080 by 540 pixels.
        if (!ListUtils.isEmpty(banners)) {
            int bannerWidth = getResources().getDisplayMetrics().widthPixels;
            imageView.getLayoutParams().width = bannerWidth;
            imageView.getLayoutParams().height = bannerWidth / 2;
            imageView.setVisibility(View.VISIBLE);

            // Killing stops any earlier rotation, and a killed runnable that is still posted on
            // the handler runs but loads nothing.
            if (mBannerRunnable != null) {
                mBannerRunnable.kill();
            }

            // With a single banner no new runnable is created, so nothing new is scheduled to
            // rotate.
            if (banners.size() > 1) {
                // A Handler created this way binds to the calling thread's Looper, so initBanners
                // must run on a thread that has one, such as the main thread.
                mBannerHandler = new Handler();
                mBannerRunnable = new IteratorImageBannerRunnable(banners);
            }

            // Index 0 is loaded here, which is why the runnable's counter starts at 1.
            Banner banner = banners.get(0);
            loadBanner(banner);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private Resources getResources() {
        return getActivity().getResources();
    }

    private Activity getActivity() {
        return mActivity.get();
    }

    private void loadBanner(final Banner banner) {
        final ImageView imageView = ivFreeBanner.get();

        if (imageView != null) {
            String urlImage;
            // The isTablet boolean resource chooses the tablet image set over the mobile one.
            if (getResources().getBoolean(R.bool.isTablet)) {
                urlImage = banner.getImages().getRegular();
            } else {
                urlImage = banner.getMobileImages().getRegular();
            }

            Glide.with(getActivity())
                    .load(urlImage)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (ivFreeBanner.get() != null) {
                                ivFreeBanner.get().setBackground(resource);
                            }
                            // The next step is scheduled from the load callback, so the five
                            // seconds count from when the image arrived, not from the previous
                            // switch.
                            if (mBannerHandler != null) {
                                mBannerHandler.postDelayed(mBannerRunnable, FREE_BANNER_DELAY_MILLIS);
                            }
                        }
                    });

            imageView.setClickable(true);
            // The click listener is replaced on every load so that a tap always reports the banner
            // currently shown.
            imageView.setOnClickListener(v -> {
                if (mBannerClickListener != null) {
                    mBannerClickListener.onBannerClick(banner);
                }
            });
        }
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        mBannerClickListener = bannerClickListener;
    }

    /**
     * Clearing the references makes later load callbacks and runnable runs find no view or
     * activity, so they do nothing.
     */
    public void destroy() {
        if (mBannerRunnable != null) {
            mBannerRunnable.kill();
        }
        mBannerHandler = null;
        mBannerRunnable = null;

        mBannerClickListener = null;

        mActivity.clear();
        ivFreeBanner.clear();
    }

    private class IteratorImageBannerRunnable implements Runnable {

        private boolean shutdown = false;
        private List<Banner> bannerList;
        private int count = 1;
        private int size;

        private IteratorImageBannerRunnable(List<Banner> bannerList) {
            this.bannerList = bannerList;
            this.size = bannerList.size();
        }

        @Override
        public void run() {
            if (!shutdown && getActivity() != null) {
                // Wraps the index: with three banners, the runs load 1, 2, 0, 1 and so on after
                // initBanners has shown 0.
                if (count == size) count = 0;
                Banner banner = bannerList.get(count++);
                loadBanner(banner);
            }
        }

        /**
         * Only sets a flag that run checks, and because a stopped run loads nothing, no further
         * post follows it.
         */
        void kill() {
            shutdown = true;
        }
    }

    public interface BannerClickListener {
        void onBannerClick(Banner banner);
    }
}
