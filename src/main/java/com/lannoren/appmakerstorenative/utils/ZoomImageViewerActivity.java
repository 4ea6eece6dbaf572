/*
 * Shows one picture full screen. start() passes its URL in the intent, and onCreate loads it with
 * Glide, keeping a progress view visible until either callback answers. Every touch on the image
 * goes first to a pinch detector and then to a gesture detector. Both act on the view's own scale
 * and translation. mScale is the state they share: setScale clamps and applies it, and moveBy uses
 * it to bound the translation.
 */
package com.lannoren.appmakerstorenative.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.lannoren.appmakerstorenative.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Shows one picture on the whole screen. Pinching zooms it (up to MAX_SCALE), dragging moves the
 * zoomed picture and a double tap zooms in or back out.
 */
public class ZoomImageViewerActivity extends AppCompatActivity {

    private static final String ARG_IMAGE_URL = "arg_image_url";
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * Views are looked up in onCreate before initGestures, which installs its touch listener on
     * ivImage.
     */
    private ImageView ivImage;
    private View mProgress;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * The current zoom, kept between 1 and MAX_SCALE by setScale.
     */
    private float mScale = 1f;

    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, ZoomImageViewerActivity.class);
        intent.putExtra(ARG_IMAGE_URL, imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_viewer);
        ivImage = (ImageView) findViewById(R.id.image);
        mProgress = findViewById(android.R.id.progress);

        initGestures();
        loadImage(getIntent().getStringExtra(ARG_IMAGE_URL));
    }

    private void loadImage(String url) {
        // Each of the two callbacks hides the progress view again.
        mProgress.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).into(new GlideDrawableImageViewTarget(ivImage) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // The super call sets the drawable on ivImage before the progress view goes.
                super.onResourceReady(resource, animation);
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                mProgress.setVisibility(View.GONE);
                Toaster.showError(ZoomImageViewerActivity.this, R.string.image_load_failed);
            }
        });
    }

    private void initGestures() {
        mScaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply. A pinch of 1.5 from a scale of 2 asks for 3, and
                // anything past 4 is capped by setScale.
                setScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1 the allowed offset is zero, so a drag is consumed without moving
                // anything.
                if (mScale > 1f) {
                    // The detector's distances are the previous position minus the current one, so
                    // negating them moves the picture with the finger.
                    moveBy(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the two levels: any zoom above 1 resets to 1, otherwise it jumps
                // to DOUBLE_TAP_SCALE.
                setScale(mScale > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
        ivImage.setOnTouchListener((v, event) -> {
            mScaleDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            // Returning true claims the whole gesture, so the later events of a pinch or drag keep
            // arriving.
            return true;
        });
    }

    private void setScale(float scale) {
        // Example: a pinch asking for 0.5 becomes 1, and one asking for 6 becomes 4.
        mScale = Math.max(1f, Math.min(scale, MAX_SCALE));
        ivImage.setScaleX(mScale);
        ivImage.setScaleY(mScale);
        // Keeps the picture's edges from leaving the screen as it shrinks.
        moveBy(0, 0);
    }

    /**
     * The zoomed picture may move until its edge reaches the screen's edge.
     */
    private void moveBy(float dx, float dy) {
        // With the default centre pivot, scaling pushes each edge out by size×(scale−1)/2. A 1000
        // px wide view at 2.5 may therefore shift 750 px either way.
        float maxX = ivImage.getWidth() * (mScale - 1f) / 2f;
        float maxY = ivImage.getHeight() * (mScale - 1f) / 2f;
        // The new total is clamped rather than the step alone, so an offset left over from a
        // larger zoom is pulled back inside the new bound.
        ivImage.setTranslationX(Math.max(-maxX, Math.min(ivImage.getTranslationX() + dx, maxX)));
        ivImage.setTranslationY(Math.max(-maxY, Math.min(ivImage.getTranslationY() + dy, maxY)));
    }
}
