/*
 * Shows a QR code image in a dialog, loaded by Glide from the URL given to newInstance, with a
 * progress indicator. onViewCreated starts the progress, and the Glide target stops it whether the
 * load succeeds or fails. A failed load also shows an error toast.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannoren.appmakerstorenative.BaseDialogFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Dialog showing the place's QR code picture; a tap on the picture closes it.
 */
public class QrcodeDialogFragment extends BaseDialogFragment {

    private static final String ARG_SRC = "arg_src";

    /**
     * The picture URL goes through the arguments, so it is kept when the dialog is recreated.
     */
    public static QrcodeDialogFragment newInstance(String src) {
        Bundle args = new Bundle();
        args.putString(ARG_SRC, src);
        QrcodeDialogFragment fragment = new QrcodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poi_qrcode_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivQrcode = (ImageView) view.findViewById(R.id.image);
        // The listener is set before loading starts, so the dialog can be closed while the image
        // is still loading.
        ivQrcode.setOnClickListener(v -> dismiss());

        startProgress();
        // Glide.with(this) ties the request to this fragment's lifecycle, so Glide drops the
        // request when the fragment goes away.
        Glide.with(this).load(getArguments().getString(ARG_SRC)).into(new GlideDrawableImageViewTarget(ivQrcode) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // The super call puts the drawable into the ImageView, and only then is the
                // progress stopped.
                super.onResourceReady(resource, animation);
                stopProgress();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                stopProgress();
                // The activity is checked because the failure can arrive after the dialog has been
                // detached, when no context is left for the toast.
                if (getActivity() != null) {
                    Toaster.showError(getActivity(), R.string.image_load_failed);
                }
            }
        });
    }
}
