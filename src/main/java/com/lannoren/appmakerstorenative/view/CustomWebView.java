/*
 * A WebView for HTML snippets: JavaScript is off, the background is transparent, and any link the
 * user follows is handed to the system as an ACTION_VIEW intent instead of loading in place. Both
 * load methods first pass the HTML through Jsoup, which rewrites img style attributes so large or
 * unsized images scale to the view width. When a page finishes loading, the inner client notifies
 * the optional InvalidateListener.
 */
package com.lannoren.appmakerstorenative.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressWarnings("unused")
public class CustomWebView extends WebView {

    private static final String LOG_TAG = "CustomWebView";
    public final static String ENCODING = "utf-8";
    public final static String MIME_TYPE = "text/html; charset=" + ENCODING;

    private InvalidateListener mInvalidateListener;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Skips WebView setup in the layout editor preview.
        if (isInEditMode()) {
            return;
        }
        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName(ENCODING);
        webSettings.setJavaScriptEnabled(false);
        setWebViewClient(new OpenLinkExternalWebViewClient(getContext()));
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Finds attrName in the style string and parses the text between it and the next "px" as an
     * int. Example: "width:300px; height:200px" with "width:" yields "300", so 300. If either
     * piece is missing, or parseInt rejects the text, the result is 0, which callers treat as
     * unsized. A leading space, as in " 300", or a value in another unit both cause that
     * rejection.
     */
    private int extractAttrValue(String attrName, String searchString) {
        try {
            int indexOfStartAttr = searchString.indexOf(attrName);
            // Searching from indexOfStartAttr makes sure the "px" comes after the name. When the
            // name is absent, a negative start index searches from 0, but the check below rejects
            // that case.
            int indexOfEndAttr = searchString.indexOf("px", indexOfStartAttr);
            if (indexOfStartAttr >= 0 && indexOfEndAttr >= 0) {
                String attrValuePx = searchString.substring(indexOfStartAttr
                        + attrName.length(), indexOfEndAttr);
                int result = Integer.parseInt(attrValuePx);
                Log.d(LOG_TAG, attrName + " " + result);
                return result;
            }
        } catch (NumberFormatException | IndexOutOfBoundsException ignored) {

        }
        return 0;
    }


    public void loadData(String data) {
        loadData(getContentWithFitImages(data), MIME_TYPE, ENCODING);
    }

    /**
     * Images with no style, or without a positive px width and height, are always forced to fit.
     * Sized images are forced only when wider than screenWidthDp. Example: on a 360-wide screen a
     * 300px image keeps its style, while a 500px one has it replaced.
     */
    private String getContentWithFitImages(String htmlContent) {
        Document document = Jsoup.parse(htmlContent);
        Elements images = document.select("img");


        for (Element image : images) {
            String imgStyle = image.attr("style");
            if (!TextUtils.isEmpty(imgStyle)) {
                int width = extractAttrValue("width:", imgStyle);
                int height = extractAttrValue("height:", imgStyle);

                if (width > 0 && height > 0) {
                    int screenDPI = getContext().getResources().getConfiguration().screenWidthDp;

                    if (width > screenDPI) {
                        setElementMatchParent(image);
                    }
                } else {
                    setElementMatchParent(image);
                }
            } else {
                setElementMatchParent(image);
            }
        }

        // Jsoup.parse wraps fragments in html, head and body, so the output is a full document.
        return document.outerHtml();
    }

    private void setElementMatchParent(Element image) {
        // Replaces the whole style attribute, so any other rules the image had are dropped.
        image.attr("style", "max-width:100%; height:auto");
    }

    public void loadDataWithBaseUrl(String baseUrl, String data) {
        // Relative links and image paths resolve against baseUrl.
        loadDataWithBaseURL(baseUrl, getContentWithFitImages(data), "text/html", "utf-8", null);
    }

    public void setInvalidateListener(InvalidateListener invalidateListener) {
        mInvalidateListener = invalidateListener;
    }

    private class OpenLinkExternalWebViewClient extends WebViewClient {
        private final Context context;

        public OpenLinkExternalWebViewClient(final Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(LOG_TAG, "No activity to open link", e);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load, letting the owner react once content is in place.
            if (mInvalidateListener != null) {
                mInvalidateListener.onLoadFinished();
            }
        }
    }

    public interface InvalidateListener {
        void onLoadFinished();
    }
}
