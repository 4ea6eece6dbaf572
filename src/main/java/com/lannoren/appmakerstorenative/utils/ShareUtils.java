/*
 * Sends text, or a picture downloaded from a URL, to another app through an ACTION_SEND intent,
 * and leaves the actual launch to IntentUtils.startIntent. For a picture, Glide loads the URL as a
 * Bitmap asynchronously. Its success callback checks that the fragment is still attached, writes
 * the bitmap to a JPEG through savePicture and wraps the file in a FileProvider content URI. A
 * failed download, or an IOException while saving, shows a long error toast instead.
 */
package com.lannoren.appmakerstorenative.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.lannoren.appmakerstorenative.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Hands text or a picture to another app through the system's share (ACTION_SEND) intent.
 */
public class ShareUtils {

    /**
     * Text travels as EXTRA_TEXT with the plain-text MIME type. What happens when no app can take
     * it is decided by IntentUtils.startIntent.
     */
    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        IntentUtils.startIntent(activity, intent);
    }

    /**
     * Downloads the picture, stores it as a JPEG in the app's external Pictures folder (the root
     * the FileProvider serves) and shares it as a content URI the receiver may read.
     */
    public static void loadAndSharePicture(final Fragment fragment, String url) {
        Glide.with(fragment).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // The load finishes later, so the fragment may have been detached by then. Without
                // an activity there is nothing to start the intent from, so the bitmap is dropped.
                Activity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                try {
                    File file = savePicture(activity, bitmap);
                    // getUriForFile only accepts files under a root that the provider declares for
                    // this authority, which is why the file goes into the Pictures folder.
                    Uri uri = FileProvider.getUriForFile(activity, ChooseImageHelper.FILE_PROVIDER_AUTHORITY, file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The receiver gets read access to this one URI only through this flag,
                    // because the provider's files are not otherwise open to other apps.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    IntentUtils.startIntent(activity, intent);
                } catch (IOException e) {
                    // This covers both a missing or uncreatable folder and a write error while
                    // saving.
                    Toaster.showError(activity, R.string.share_picture_failed);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (fragment.getActivity() != null) {
                    Toaster.showError(fragment.getActivity(), R.string.share_picture_failed);
                }
            }
        });
    }

    private static File savePicture(Activity activity, Bitmap bitmap) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // isDirectory is checked first, so mkdirs runs only when the folder is absent. A null
        // result means external storage is not available.
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            throw new IOException("No external Pictures folder");
        }
        // The millisecond timestamp gives each share its own name, in the form share_<millis>.jpg.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 of 100. The try-with-resources closes the stream before the file is
            // returned, so its bytes are written out before the receiver reads them.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
