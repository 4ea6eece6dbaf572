/*
 * Provides a WebViewClient that sends every navigation a page attempts to another app as an
 * ACTION_VIEW intent.
 */
package com.lannoren.appmakerstorenative.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {

    /**
     * Opens every link the page follows in another app, instead of inside the WebView.
     */
    public static class OpenLinkExternalWebViewClient extends WebViewClient {
        private final Activity mActivity;

        public OpenLinkExternalWebViewClient(Activity activity) {
            mActivity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            IntentUtils.startIntent(mActivity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Returning true tells the WebView the URL is handled, so the current page stays
            // loaded.
            return true;
        }
    }
}
