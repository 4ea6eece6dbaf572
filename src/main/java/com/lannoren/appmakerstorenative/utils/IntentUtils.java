/*
 * Starts other apps for links, email, phone calls and SMS from an activity; each builds an
 * implicit intent, and most go through startIntent, which shows an error toast instead of throwing
 * when no app can handle it. A null link, address, number or SMS text is skipped silently.
 */
package com.lannoren.appmakerstorenative.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lannoren.appmakerstorenative.R;

public abstract class IntentUtils {
    public static void openLink(Activity activity, String link) {
        if (link != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startIntent(activity, intent);
        }
    }

    public static void sendEmail(Activity activity, String email) {
        if (email != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setData clears any type set before it, so the intent resolves by the mailto: URI
            // alone.
            intent.setType("message/rfc822");
            intent.setData(Uri.parse("mailto:" + email));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Handles its own missing-app case with a message specific to email.
                Toaster.showShort(activity, activity.getString(R.string.no_installed_email_client));
            }
        }
    }

    public static void callPhone(Activity activity, String phone) {
        if (phone != null) {
            Intent callIntent = new Intent(Intent.ACTION_VIEW);
            callIntent.setData(Uri.parse("tel:" + getPhoneWithPlus(phone)));
            startIntent(activity, callIntent);
        }
    }

    /**
     * Adds a leading plus when absent: "12345" becomes "+12345", while "+12345" is returned
     * unchanged.
     */
    private static String getPhoneWithPlus(String phone) {
        if (phone != null && !phone.startsWith("+")) {
            return "+" + phone;
        }
        return phone;
    }

    public static void sendSms(Activity activity, String phone, String smsText) {
        if (smsText != null) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + getPhoneWithPlus(phone)));
            sendIntent.putExtra("sms_body", smsText);
            startIntent(activity, sendIntent);
        }
    }


    public static void startIntent(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.showError(activity, R.string.error_activity_not_found);
        }
    }

    /**
     * Only builds the intent; the caller starts it. The code is placed unescaped as the v query
     * value.
     */
    public static Intent youtubeIntent(final String code) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + code));
    }
}
