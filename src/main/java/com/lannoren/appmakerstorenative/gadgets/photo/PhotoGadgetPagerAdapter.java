/*
 * Supplies the pages of the photo pager. Each page is a plain ImageView that Glide fills from the
 * photo's original URL, and a long press offers to save the shown bitmap to the gallery. The title
 * and description TextViews belong to the hosting layout and are shared by all pages.
 * setPrimaryItem rewrites them for the page in front, and the save step reads them back as the
 * saved image's title and description. The ViewPager creates and removes pages through
 * instantiateItem and destroyItem, and the view itself serves as the page key.
 */
package com.lannoren.appmakerstorenative.gadgets.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPhotoItem;
import com.lannoren.appmakerstorenative.utils.CapturePhotoUtils;
import com.lannoren.appmakerstorenative.utils.PermissionUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class PhotoGadgetPagerAdapter extends PagerAdapter {

    private Activity mActivity;
    private List<RealmPhotoItem> mPhotos;
    private TextView tvTitle;
    private TextView tvDescription;

    public PhotoGadgetPagerAdapter(Activity activity, List<RealmPhotoItem> photos, TextView tvTitle,
                                   TextView tvDescription) {
        mActivity = activity;
        mPhotos = photos;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        RealmPhotoItem photoItem = mPhotos.get(position);

        final ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setAdjustViewBounds(true);
        // Width fills the pager and height wraps the image; CENTER does not scale, so the picture
        // keeps its own size in the middle.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        Glide.with(mActivity)
                .load(photoItem.getPhoto().getOriginal())
                .into(imageView);

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder
                        .setTitle(mActivity.getString(R.string.save_image))
                        .setMessage(mActivity.getString(R.string.save_image_to_gallery))
                        .setNegativeButton(mActivity.getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // nothing
                                    }
                                })
                        .setPositiveButton(mActivity.getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Without the storage permission this tap only requests
                                        // it, with request code 0, and saves nothing.
                                        if (PermissionUtils.hasPermission(mActivity, WRITE_EXTERNAL_STORAGE)) {
                                            // Only a GlideBitmapDrawable set by Glide can be saved;
                                            // a missing or other drawable type is skipped.
                                            if (!(imageView.getDrawable() instanceof GlideBitmapDrawable)) {
                                                return;
                                            }
                                            Bitmap bitmap = ((GlideBitmapDrawable) imageView.getDrawable()).getBitmap();
                                            // Title and description are the texts setPrimaryItem
                                            // last put in the shared TextViews; a null return
                                            // shows no toast.
                                            String imageSaved = CapturePhotoUtils.insertImage(mActivity.getContentResolver(),
                                                    bitmap, tvTitle.getText().toString(), tvDescription.getText().toString());
                                            if (imageSaved != null) {
                                                // Image Saved
                                                Toaster.showShort(mActivity, mActivity.getString(R.string.the_image_is_saved));
                                            }
                                        } else {
                                            ActivityCompat.requestPermissions(mActivity,
                                                    new String[]{WRITE_EXTERNAL_STORAGE}, 0);
                                        }
                                    }
                                })
                        .show();
                return true;
            }
        });

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        RealmPhotoItem photoItem = mPhotos.get(position);

        tvTitle.setText(photoItem.getName());
        // Text and background are reset first, so a photo without a description shows no leftover
        // text or dark panel from the previous page.
        tvDescription.setBackgroundColor(0);
        tvDescription.setText("");
        if (photoItem.getDescription() != null) {
            // delete html tags from description
            String result = photoItem.getDescription().replaceAll("<(.*?)\\>", " ");
            // Replaces a '<' and the rest of its line up to the newline with a space, for a tag
            // left open at a line end.
            result = result.replaceAll("<(.*?)\\\n", " ");
            // Replaces the first remaining '>' and all text before it with one space, for a tag
            // whose opening part was cut off.
            result = result.replaceFirst("(.*?)\\>", " ");
            // After the three entity replacements and trim, the example above reads "Sunset &
            // sea".
            result = result.replaceAll("&nbsp;", " ");
            result = result.replaceAll("&amp;", "&");
            result = result.replaceAll("&quot;", "\"");
            result = result.trim();
            tvDescription.setText(result);
            tvDescription.setMovementMethod(new ScrollingMovementMethod());
            // #64000000 is black with alpha 0x64, about 39% opaque, drawn behind the text.
            tvDescription.setBackgroundColor(Color.parseColor("#64000000"));
        }
    }
}
