/*
 * Base RecyclerView adapter for the gadget list. It holds the list, a click listener, and theme
 * values copied from AppContentSettings at construction. Subclasses bind rows with its helpers for
 * text style, transparency, icon loading and the events badge, and pass clicks through
 * onItemClicked to the listener. setData replaces the list and refreshes every row, and the count
 * is zero until data is set. The header and footer views are only stored in this class.
 */
package com.lannoren.appmakerstorenative.adapters.gadget_list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.AppThemeUtils;
import com.lannoren.appmakerstorenative.utils.svg.SvgDecoder;
import com.lannoren.appmakerstorenative.utils.svg.SvgDrawableTranscoder;
import com.lannoren.appmakerstorenative.utils.svg.SvgSoftwareLayerSetter;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.util.List;

public abstract class GadgetListBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int ALPHA = 70;

    private Context mContext;
    private List<RealmGadget> mData;
    private OnGadgetItemClickListener mOnGadgetItemClickListener;

    /**
     * These colors and flags are copied once in the constructor, so later changes to
     * AppContentSettings are not seen by an existing adapter.
     */
    protected int pressedColor;
    protected int normalColor;
    protected boolean isLight;
    protected boolean isTransparentColors;

    private View headerView;
    private View footerView;

    public GadgetListBaseAdapter(Context context) {
        mContext = context;

        AppContentSettings settings = AppContentSettings.getInstance();
        pressedColor = settings.getSecondaryMainBackgroundColor();
        normalColor = settings.getMainBackgroundColor();
        isLight = settings.isMainLight();
        isTransparentColors = settings.isTransparentColors();
    }

    /**
     * Keeps the caller's list reference and does not copy it. notifyDataSetChanged rebinds all
     * visible rows.
     */
    public void setData(List<RealmGadget> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * The position indexes mData directly, and no header offset is applied here.
     */
    public RealmGadget getItem(int position) {
        return mData.get(position);
    }

    public void setOnGadgetItemClickListener(OnGadgetItemClickListener onGadgetItemClickListener) {
        mOnGadgetItemClickListener = onGadgetItemClickListener;
    }

    protected void applyTransparency(View view) {
        if (view != null) {
            // Both branches set alpha, so a recycled view never keeps a value from an earlier
            // bind: 0.9 when transparency is on, otherwise fully opaque.
            view.setAlpha(isTransparentColors ? 0.9f : 1.0f);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        return mData == null ? 0 : mData.size();
    }

    protected void onItemClicked(RealmGadget gadget) {
        // With no listener registered, the click is dropped.
        if (mOnGadgetItemClickListener != null) {
            mOnGadgetItemClickListener.onGadgetClicked(gadget);
        }
    }

    protected void setTextViewStyle(TextView textView) {
        // The shadow uses the opposite color to the text, so the title stays readable on either
        // background.
        if (isLight) {
            textView.setTextColor(Color.BLACK);
            textView.setShadowLayer(1, 1, 1, Color.WHITE);
        } else {
            textView.setTextColor(Color.WHITE);
            textView.setShadowLayer(1, 1, 1, Color.BLACK);
        }
    }

    protected void loadIcon(RealmGadget gadget, ImageView imageView) {
        final String url = gadget.getOriginalIcon();
        // Dynamic SVG icons go through a custom Glide pipeline. The Uri stream is decoded by
        // SvgDecoder and transcoded to a PictureDrawable. The cache decoder reads the cached
        // source file back into an SVG.
        if (gadget.isIconDynamicSVG()) {
            final GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable> requestBuilder =
                    Glide.with(this.mContext)
                            .using(Glide.buildStreamModelLoader(Uri.class, this.mContext), InputStream.class)
                            .from(Uri.class)
                            .as(SVG.class)
                            .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                            .sourceEncoder(new StreamEncoder())
                            .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder()))
                            .decoder(new SvgDecoder())
                            .animate(android.R.anim.fade_in)
                            .listener(new SvgSoftwareLayerSetter<Uri>());

            // SOURCE caches the downloaded bytes, which the cache decoder re-decodes on later
            // loads.
            requestBuilder
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .load(Uri.parse(url))
                    .into(imageView);
        } else {
            // All other icons use Glide's default loading for the URL string.
            Glide.with(mContext)
                    .load(url)
                    .into(imageView);
        }
    }

    protected void setEventsCounter(RealmGadget gadget, TextView tvEventsCount) {
        // Hidden first, so a recycled row for a non-events gadget, or one with a zero count, does
        // not show a stale badge.
        tvEventsCount.setVisibility(View.GONE);
        // The constant comes first, so a null key just fails the check.
        if ("events".equals(gadget.getKey())) {

            if (isLight) {
                tvEventsCount.setTextColor(Color.BLACK);
            } else {
                tvEventsCount.setTextColor(Color.WHITE);
            }

            tvEventsCount.setBackground(AppThemeUtils.getBadgeDrawable(getContext()));
            final long eventsCount = gadget.getEventsCount();
            // A count of zero or less leaves the badge hidden. A count of 3 shows "3".
            if (eventsCount > 0) {
                tvEventsCount.setVisibility(View.VISIBLE);
                tvEventsCount.setText(String.valueOf(eventsCount));
            }
        }
    }

    protected Context getContext() {
        return mContext;
    }
}
