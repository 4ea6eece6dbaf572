/*
 * Opens a contact value, such as a phone, email or link, in whatever activity handles it when its
 * view is tapped. The value is first normalized according to the contact type. If no activity can
 * take the resulting URI, an error toast is shown instead.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.gadgets.about_us.ContactsValueNormalizer;
import com.lannoren.appmakerstorenative.utils.Toaster;

class ContactClickListener implements View.OnClickListener {
    private final String mType;
    private final String mValue;
    /**
     * Held for the listener's lifetime so it can start the view intent and show the error toast.
     */
    private Activity mActivity;

    public ContactClickListener(Activity activity, String value, String type) {
        mActivity = activity;
        mType = type;
        mValue = value;
    }

    @Override
    public void onClick(View view) {
        String value = null;
        try {
            value = mValue;
            // valueOf throws IllegalArgumentException when the type is missing or matches no
            // constant; the catch below then leaves the raw value in place.
            ContactsValueNormalizer normalizer = ContactsValueNormalizer.valueOf(mType == null ? "" : mType);
            value = normalizer.normalize(value);
        } catch (IllegalArgumentException e) {
            //ignore
        }
        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
        try {
            mActivity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toaster.showError(mActivity, R.string.error_activity_not_found);
        }
    }
}
