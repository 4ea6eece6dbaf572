/*
 * Lets a fragment or activity get an image file path from the camera or the gallery. selectImage
 * shows a choice dialog; each choice checks storage permission (and camera permission for photos),
 * requests what is missing, and otherwise launches the matching intent. The host must forward
 * onRequestPermissionsResult, which retries the action once access is granted, and
 * onActivityResult, which turns the result into a path. When a fragment was given, permission
 * requests and launches go through it, so both results come back to the fragment.
 */
package com.lannoren.appmakerstorenative.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.lannoren.appmakerstorenative.R;

import java.io.File;
import java.io.IOException;

public class ChooseImageHelper {
    public static final String TAG = "ChooseImageHelper";
    /**
     * Each request code is used for both the permission request and the activity launch, so one
     * code identifies the action in both callbacks.
     */
    public static final int REQUEST_CAMERA = 111;
    public static final int REQUEST_GALLERY = 112;
    public static final String JPG = ".jpg";
    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with exactly
     * this authority is declared for the app.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "id.instapp.apps.appUSSISoftwareMobile.fileprovider";

    /**
     * Positions in the take_image_helper string array; the array's item order must match these
     * values.
     */
    private static final int MENU_PHOTO = 0;
    private static final int MENU_GALLERY = 1;
    private static final int MENU_CANCEL = 2;

    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Absolute path of the temp file given to the camera, kept so onActivityResult can return it;
     * it lives only in this instance.
     */
    private String mImageUrl;

    public ChooseImageHelper(Fragment fragment) {
        mFragment = fragment;
        // The activity is read once here; for a fragment not yet attached it is null, and then
        // selectImage and both result callbacks do nothing.
        mActivity = fragment.getActivity();
    }

    public ChooseImageHelper(Activity acivity) {
        mActivity = acivity;
    }

    public void selectImage() {
        if (mActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(mActivity.getResources().getString(R.string.select_file));
            // The clicked position is compared with the MENU_ constants; any other position is
            // ignored.
            builder.setItems(mActivity.getResources().getStringArray(R.array.take_image_helper), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    switch (id) {
                        case MENU_PHOTO:
                            makePhoto();
                            break;
                        case MENU_GALLERY:
                            chooseFromGallery();
                            break;
                        case MENU_CANCEL:
                            dialog.dismiss();
                            break;
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Going through the fragment makes the result arrive in the fragment's
     * onRequestPermissionsResult.
     */
    private void requestPermissions(@NonNull String[] permissions, int requestCode) {
        if (mFragment != null) {
            mFragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
        }
    }
    private void chooseFromGallery() {
        if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_GALLERY);
        } else {
            final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            openStartActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    /**
     * Both permissions are needed; if either is missing, both are requested together under
     * REQUEST_CAMERA.
     */
    private void makePhoto() {
        if (PermissionUtils.hasPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionUtils.hasPermission(mActivity, Manifest.permission.CAMERA)) {
            try {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app handles the capture intent, nothing happens and no file is created.
                if (cameraIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                    File storageDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // Creates an empty file named from the current time with a .jpg suffix in the
                    // app's external pictures folder; the camera writes the photo into it.
                    File imageFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), JPG, storageDir);
                    mImageUrl = imageFile.getAbsolutePath();

                    Uri photoURI;
                    // Below Lollipop a plain file URI is passed; newer versions get a content URI
                    // from the provider.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        photoURI = Uri.fromFile(imageFile);
                    } else {
                        photoURI = FileProvider.getUriForFile(mActivity, FILE_PROVIDER_AUTHORITY, imageFile);
                    }

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    openStartActivityForResult(cameraIntent, REQUEST_CAMERA);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        if (mActivity == null || grantResults.length <= 0) {
            return;
        }

        switch (requestCode) {
            case REQUEST_GALLERY: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseFromGallery();
                }
            }
            break;
            case REQUEST_CAMERA: {
                // The camera case needs both results, in request order: storage first, then
                // camera.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    makePhoto();
                }
            }
            break;
        }
    }

    private void openStartActivityForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * No result code is passed in, so a cancelled and a successful result are handled alike;
     * returns a path or null.
     */
    public String onActivityResult(int requestCode, Intent intent) {
        String imagePath = null;
        if (mActivity == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            String[] imageProjection;
            switch (requestCode) {
                case REQUEST_CAMERA:
                    Log.d(TAG, "image url: " + mImageUrl);
                    if (intent == null) {
                        Log.d(TAG, "intent is null");
                    } else if (intent.getExtras() == null) {
                        Log.d(TAG, "intent extras is null");
                    } else {
                        Log.d(TAG, "intent: " + intent.getExtras().toString());
                    }
                    // The stored temp path takes priority over anything in the intent extras.
                    if (mImageUrl != null) {
                        imagePath = mImageUrl;
                    } else if (intent != null && intent.getExtras() != null) {
                        imagePath = intent.getExtras().getString("data");
                    }
                    break;
                case REQUEST_GALLERY:
                    if (intent != null) {
                        Uri selectedImage = intent.getData();
                        // Asks the content resolver for the file path column of the picked item;
                        // when the query gives no row, the URI's own path is used instead.
                        imageProjection = new String[]{MediaStore.Images.Media.DATA};
                        cursor = mActivity.getContentResolver().query(selectedImage, imageProjection, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(imageProjection[0]);
                            imagePath = cursor.getString(columnIndex);
                        } else {
                            imagePath = selectedImage.getPath();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        return imagePath;
    }
}
