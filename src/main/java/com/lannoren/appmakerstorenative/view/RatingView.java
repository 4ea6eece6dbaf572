/*
 * Draws a row of identical icons, one per rating point, separated by a small dimension resource.
 * The icon comes from a URL through Glide or from a default drawable. It is scaled to the set
 * height with its aspect ratio kept. That scaled width then drives both onMeasure and the x
 * positions in onDraw. The height must be set before the bitmap arrives, since the width is
 * computed from it at that moment.
 */
package com.lannoren.appmakerstorenative.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class RatingView extends View {

    private int mRating;
    private Bitmap mScaledBitmap;
    private Paint mPaint;
    private int mGap;
    private int mHeight;
    private int mWidth;

    public RatingView(Context context, int height, int initialRating) {
        super(context);
        init(null, 0);
        // setRating runs before mHeight is set. The height still applies, because it is only read
        // when a bitmap is set or the view is measured.
        setRating(initialRating);
        mHeight=height;
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mPaint=new Paint();
        mGap=getResources().getDimensionPixelSize(R.dimen.default_margin_tiny);
    }

    public void setBitmap(Bitmap bitm){
        if(bitm!=null && bitm.getWidth()>0){
            // Keeps the aspect ratio: height 40 with a 100x50 bitmap gives width 80.
            mWidth=(int)(mHeight/(float)bitm.getHeight()*bitm.getWidth());
            mScaledBitmap=Bitmap.createScaledBitmap(bitm,mWidth,mHeight,true);
        }
        requestLayout();
    }

    public void loadImage(String url) {
        // Empty text, or anything not starting with http, falls back to the bundled icon, set at
        // once. Otherwise the bitmap arrives later in Glide's callback.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            Bitmap defaultIcon = BitmapUtils.drawableToBitmap(
                    ContextCompat.getDrawable(getContext(), R.drawable.default_rating_icon));
            setBitmap(defaultIcon);
        } else {
            Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    setBitmap(bitmap);
                }
            });
        }
    }

    public void setHeight(int height){
        mHeight=height;
    }

    public void setRating(int rating){
        mRating=rating;
        setContentDescription(getResources().getString(R.string.info_rating_stars, rating));
        requestLayout();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mScaledBitmap!=null){
            for(int i=0;i<mRating;i++) {
                // Icon i starts at (mWidth+mGap)*i, so width 60 and gap 4 place icons at 0, 64 and
                // 128.
                canvas.drawBitmap(mScaledBitmap, (mWidth+mGap) * i, 0, mPaint);
            }
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width covers mRating icons with mRating-1 gaps: width 60, gap 4, rating 3 gives 188. A
        // rating of 0 gives a size of zero.
        int width= MeasureSpec.makeMeasureSpec(Math.max(0, mWidth*mRating+mGap*(mRating-1)), MeasureSpec.EXACTLY);
        // Both sizes are forced EXACTLY, ignoring the limits in the parent's specs.
        int height= MeasureSpec.makeMeasureSpec(mHeight,MeasureSpec.EXACTLY);
        super.onMeasure(width,height);
    }
}
