/*
 * Shows a horizontal strip of sub-gadgets whose ids arrive in the fragment arguments, and lets the
 * host activity switch to a tapped gadget. onCreateView starts an asynchronous Realm query for
 * gadgets with those ids, and each onChange rebuilds the adapter in the order of the id array. If
 * there are no ids, or the query returns nothing, the fragment removes itself. A tap passes the
 * gadget's key and id to the activity when it implements OnGadgetFragmentInteractionListener, and
 * the change listener is detached in onDestroy.
 */
package com.lannoren.appmakerstorenative.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.svg.SvgDecoder;
import com.lannoren.appmakerstorenative.utils.svg.SvgDrawableTranscoder;
import com.lannoren.appmakerstorenative.utils.svg.SvgSoftwareLayerSetter;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.caverock.androidsvg.SVG;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class SubGadgetFragment extends BaseAppFragment implements RealmChangeListener<RealmResults<RealmGadget>> {
    public final static String SUBGADGET_ARG = "subgadget_arg";
    private long[] mSubGadgetIds;

    private RecyclerView rvGadgets;
    private RealmResults<RealmGadget> mGadgetResults;

    public static SubGadgetFragment newInstance(Bundle initArgs, long[] subGadgetIds) {
        // The Bundle copy constructor leaves the caller's initArgs unchanged when the id array is
        // added.
        Bundle arguments = new Bundle(initArgs);
        arguments.putLongArray(SUBGADGET_ARG, subGadgetIds);

        SubGadgetFragment subGadgetFragment = new SubGadgetFragment();
        subGadgetFragment.setArguments(arguments);
        return subGadgetFragment;
    }

    /**
     * Unwraps each RealmLong into a primitive array; a null or empty list becomes a null array,
     * which onCreateView treats as having nothing to show.
     */
    public static SubGadgetFragment newInstance(Bundle initArgs, List<RealmLong> subGadgetIdsList) {
        long[] subGadgetIds = null;
        if (subGadgetIdsList != null && !subGadgetIdsList.isEmpty()) {
            subGadgetIds = new long[subGadgetIdsList.size()];
            for (int i=0; i<subGadgetIdsList.size(); i++) {
                subGadgetIds[i] = subGadgetIdsList.get(i).getValue();
            }
        }
        return newInstance(initArgs, subGadgetIds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate so the ids are ready before onCreateView decides whether to query or
        // remove the fragment.
        mSubGadgetIds = getArguments().getLongArray(SUBGADGET_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView =  inflater.inflate(R.layout.fragment_dynamic_subgadgets, container, false);
        rvGadgets = (RecyclerView) rootView.findViewById(R.id.rvGadgets);
        // With no ids the fragment schedules its own removal but still returns the inflated view,
        // because onCreateView must return one.
        if (mSubGadgetIds == null || mSubGadgetIds.length <= 0) {
            removeThisFragment();
        } else {
            loadGadgets();
        }

        return rootView;
    }

    private void removeThisFragment() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, for example when onChange arrives late.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private void loadGadgets() {
        // ArrayUtils.toObject boxes the long[] into Long[] for the in() query; findAllAsync
        // returns at once, and the rows are delivered later through onChange.
        mGadgetResults = getRealm().where(RealmGadget.class).in("id", ArrayUtils.toObject(mSubGadgetIds)).findAllAsync();
        mGadgetResults.addChangeListener(this);
        rvGadgets.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void onItemClick(RealmGadget gadget) {
        Activity activity = getActivity();
        if (activity instanceof OnGadgetFragmentInteractionListener) {
            OnGadgetFragmentInteractionListener listener = (OnGadgetFragmentInteractionListener) activity;
            listener.onNewGadgetSelected(gadget.getKey(), gadget.getId());
        }
    }

    @Override
    public void onChange(RealmResults<RealmGadget> element) {
        // An empty result means none of the ids exist locally, so the strip is removed.
        if (element.isEmpty()) {
            removeThisFragment();
        }

        rvGadgets.setVisibility(View.VISIBLE);

        // The outer loop follows mSubGadgetIds, so ids [7, 3] give gadget 7 then gadget 3 whatever
        // order Realm returns. An id with no match is skipped, and a repeated id adds the same
        // gadget twice.
        List<RealmGadget> subGadgets = new ArrayList<>();
        for ( long id : mSubGadgetIds) {
            for (RealmGadget gadget : element) {
                if (gadget.getId() == id) {
                    subGadgets.add(gadget);
                    break;
                }
            }
        }
        // A fresh adapter is built on every change, so no adapter state carries over between
        // updates.
        SubGadgetAdapter adapter = new SubGadgetAdapter();
        adapter.setData(subGadgets);
        rvGadgets.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        if (mGadgetResults != null) {
            // mGadgetResults is still null when loadGadgets never ran, which happens when the id
            // array was empty.
            mGadgetResults.removeChangeListener(this);
        }
        super.onDestroy();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
            ivIcon = (ImageView) itemView.findViewById(android.R.id.icon);
        }
    }

    private class SubGadgetAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * The theme is read once, when the adapter is created; every change builds a new adapter,
         * so each update picks up the current theme.
         */
        private final boolean isLight = AppContentSettings.getInstance().isLight();
        private int mScreenWidth;
        private int mDefaultWidth;
        private List<RealmGadget> mGadgets;

        public SubGadgetAdapter() {
            mScreenWidth = getResources().getDisplayMetrics().widthPixels;
            mDefaultWidth = getResources().getDimensionPixelSize(R.dimen.width_item_in_horizontal_list_view);
        }

        void setData(List<RealmGadget> gadgets) {
            this.mGadgets = gadgets;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_subgadgets_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final RealmGadget gadget = mGadgets.get(position);
            // Up to three items share the screen width equally, for example 1080 px / 3 = 360 px
            // each or 1080 / 2 = 540. With more than three, each item uses the fixed dimension and
            // the strip scrolls. Integer division drops any remainder pixels.
            if (getItemCount() <= 3) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(mScreenWidth / getItemCount(), ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(mDefaultWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            String url = gadget.getLargeIcon();
            final ImageView ivIcon = holder.ivIcon;
            // SVG icons go through a custom Glide pipeline: the downloaded stream is decoded to an
            // SVG and transcoded into a PictureDrawable. With DiskCacheStrategy.SOURCE the raw
            // source is cached, and cached files are read back through FileToStreamDecoder into
            // the same SvgDecoder.
            if (gadget.isIconDynamicSVG()) {
                GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable> requestBuilder = Glide.with(SubGadgetFragment.this)
                        .using(Glide.buildStreamModelLoader(Uri.class, getActivity()), InputStream.class)
                        .from(Uri.class)
                        .as(SVG.class)
                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class).sourceEncoder(new StreamEncoder())
                        .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder()))
                        .decoder(new SvgDecoder())
                        .animate(android.R.anim.fade_in)
                        .listener(new SvgSoftwareLayerSetter<Uri>());

                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE).load(Uri.parse(url)).into(ivIcon);
            } else {
                // Non-SVG icons use Glide's default loading of the URL string.
                Glide.with(SubGadgetFragment.this).load(url).into(ivIcon);
            }

            TextView tvTitle = holder.tvTitle;
            tvTitle.setText(gadget.getTitle());
            // The text colour is the opposite of the theme, with a shadow in the opposite colour,
            // so titles stay readable over the icon or background.
            if (isLight) {
                tvTitle.setTextColor(Color.BLACK);
                tvTitle.setShadowLayer(1, 1, 1, getResources().getColor(R.color.white));
            } else {
                tvTitle.setTextColor(Color.WHITE);
                tvTitle.setShadowLayer(1, 1, 1, getResources().getColor(R.color.black));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemClick sends the gadget only to an activity implementing
                    // OnGadgetFragmentInteractionListener; otherwise the tap does nothing.
                    onItemClick(gadget);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 before setData is called.
            return mGadgets == null ? 0 : mGadgets.size();
        }
    }
}
