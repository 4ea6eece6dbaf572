/*
 * Receives a drawable loaded by Glide and sets it as a view's background. The bitmap is re-wrapped
 * as a BitmapDrawable so the gravity from AppContentSettings controls where it sits. The view is
 * held weakly, so a load that finishes after the view is gone does nothing.
 */
package com.lannoren.appmakerstorenative.glide_transformations;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.ref.WeakReference;

public class GlideBackgroundTarget extends SimpleTarget<GlideDrawable> {

    private WeakReference<View> mViewRef;

    public GlideBackgroundTarget(View view) {
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        View view = mViewRef.get();
        if (view != null) {
            // Only plain bitmap results are applied, and any other drawable type, such as an
            // animated one, leaves the background unchanged.
            if (resource instanceof GlideBitmapDrawable) {
                Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getResources(), bitmap);
                bitmapDrawable.setGravity(AppContentSettings.getInstance().getGravity());
                // ViewCompat calls setBackground or the older setBackgroundDrawable, depending on
                // the API level.
                ViewCompat.setBackground(view, bitmapDrawable);
            }
        }
    }
}
