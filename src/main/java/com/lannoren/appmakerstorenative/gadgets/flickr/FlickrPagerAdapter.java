/*
 * Pages through a list of Flickr photos, one Glide-loaded ImageView per page, while keeping a
 * title TextView and a progress bar outside the pager in sync. The constructor hides the title and
 * shows the progress bar, and the first image to finish loading reverses that. Each time the pager
 * settles on a page, setPrimaryItem writes that item's title. A long press on a picture opens a
 * confirm dialog that saves the shown bitmap to the gallery, using the current title text as the
 * image name.
 */
package com.lannoren.appmakerstorenative.gadgets.flickr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.utils.CapturePhotoUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.util.List;

public class FlickrPagerAdapter extends PagerAdapter {

    private Activity mActivity;
    @NonNull
    private List<FlickrItem> flickrItemList;
    /**
     * Set on each setPrimaryItem call to the item of the page currently shown.
     */
    private FlickrItem flickrItem;
    private TextView tvTitle;
    private ProgressBar progressBar;

    public FlickrPagerAdapter(@NonNull Activity activity, @NonNull List<FlickrItem> flickrItemList,
                              @NonNull TextView tvTitle, @NonNull ProgressBar progressBar) {
        this.mActivity = activity;
        this.flickrItemList = flickrItemList;
        this.tvTitle = tvTitle;
        this.progressBar = progressBar;

        // The title stays hidden and the spinner stays visible until the onResourceReady callback
        // in instantiateItem swaps them.
        this.tvTitle.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView imageView = new ImageView(mActivity);
        // CENTER draws the image at its own size, centred, inside a view whose width fills the
        // page and whose height wraps the content.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(mActivity)
                .load(flickrItemList.get(position).getUrlImage())
                .into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // Both views are shared by all pages, so whichever page's image is ready first
                // flips them; later callbacks set the same state again.
                super.onResourceReady(resource, animation);
                tvTitle.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(mActivity.getString(R.string.save_image)).setMessage(mActivity.getString(R.string
                        .save_image_to_gallery))
                        .setNegativeButton(mActivity.getString(R.string.cancel), new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener
                        () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a GlideBitmapDrawable already in the view can be saved; a long
                        // press before loading finishes, or an animated image, saves nothing.
                        if (!(imageView.getDrawable() instanceof GlideBitmapDrawable)) {
                            return;
                        }
                        Bitmap bitmap = ((GlideBitmapDrawable) imageView.getDrawable()).getBitmap();
                        // The gallery title comes from the shared tvTitle, which setPrimaryItem
                        // fills with the current page's title.
                        String im = CapturePhotoUtils.insertImage(mActivity.getContentResolver(), bitmap,
                                tvTitle.getText().toString(), null);
                        // The toast appears only when insertImage returns a non-null string;
                        // otherwise the dialog closes with no message.
                        if (im != null) {
                            Toaster.showShort(mActivity, mActivity.getString(R.string.the_image_is_saved));
                        }
                    }
                }).show();
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        // The view itself is the page key handed back to the pager. This is why isViewFromObject
        // compares by identity and destroyItem casts the key back to View.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return flickrItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager may call this repeatedly for the same page; each call only rewrites the title.
        flickrItem = flickrItemList.get(position);
        tvTitle.setText(flickrItem.getTitle());
    }
}
