/*
 * Shows one web page in an embedded WebView with a progress bar, a button that opens the same url
 * outside the app, and fullscreen video support. It also handles downloads, tel: and mailto:
 * links, and back presses. newInstance packs the gadget id, parent id, url, title and button flag
 * into the arguments. onCreateView reads them, configures the WebView and starts loading, and
 * onActivityCreated sets the title from them. The two client objects report progress, swap the
 * fullscreen container in and out, and send phone and mail links to other apps. The host's
 * lifecycle calls are passed on to the WebView, which is destroyed and released in onDestroy.
 */
package com.lannoren.appmakerstorenative.gadgets.links;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lannoren.appmakerstorenative.OnBackPressedListener;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.IntentUtils;
import com.lannoren.appmakerstorenative.utils.PermissionUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

public class LinksContentFragment extends BaseRealmGadgetFragment implements DownloadListener, OnBackPressedListener {
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_URL = "arg_url";
    public static final String ARG_HIDE_BTN = "arg_hide_btn";

    private Button button;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Fullscreen state: customView is non-null exactly while a page's custom view sits in
     * flFullscreenContainer, and mCustomViewCallback is the callback that tells the WebView when
     * that view leaves.
     */
    private View customView;
    private FrameLayout flFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public static LinksContentFragment newInstance(long gadgetId, long parentId, String title, String url, boolean hideButton) {
        Bundle args = new Bundle();
        // These two keys are literal strings rather than constants like the ARG_ keys, so any code
        // that reads them must use the same strings.
        args.putLong("gadget_id", gadgetId);
        args.putLong("param_id", parentId);
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_HIDE_BTN, hideButton);
        LinksContentFragment fragment = new LinksContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_links_content, container, false);

        webView = rootView.findViewById(R.id.webView);
        button = rootView.findViewById(R.id.button);
        progressBar = rootView.findViewById(R.id.progressBar);
        flFullscreenContainer = rootView.findViewById(R.id.flFullscreenContainer);

        // The clients are field initializers, so they already exist by the time onCreateView
        // attaches them.
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);
        WebSettings webSettings = webView.getSettings();
        webView.setDownloadListener(this);
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the default blocks http content on https pages. This lets such
            // pages load their http images and media, while http scripts stay blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        // The url loads only if the key is present and, inside loadLink, only while online;
        // otherwise the view stays blank.
        if (getArguments().containsKey(ARG_URL)) {
            String url = getArguments().getString(ARG_URL);
            loadLink(url);
        }

        if (getArguments().getBoolean(ARG_HIDE_BTN)) {
            button.setVisibility(View.GONE);
        }

        // getGadgetItem may return null, in which case no sub-gadgets are set up.
        RealmGadgetItem gadgetItem = getGadgetItem();
        if (gadgetItem != null) {
            initSubgadgets(gadgetItem.getSubGadgetIds());
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), getArguments().getString(ARG_TITLE));
    }

    /**
     * The WebView calls this for links it hands off as downloads. The file is first offered to any
     * app that views its mime type. Only if no such app exists does the code fall back to
     * DownloadManager, which saves it under the public Downloads folder with a name guessed from
     * the url, the Content-Disposition header and the mime type.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.d("LinksContent", "download url: " + url);
        // The first branch matches only when the api_key resource equals one fixed value and the
        // url ends in mp4. A url whose text ends after a query string, such as one ending in
        // mp4?x=1, does not match and goes on to the viewer intent.
        if ("yg9qqz4t50sxqn".equals(getString(R.string.api_key)) && url.endsWith("mp4")) {
            // mp4 downloads are ignored for this api key
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), mimetype);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException ex) {
                // Without write permission, this call only requests it with request code 0;
                // nothing is downloaded on this call.
                if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    // The media scanner may index the saved file, and the system notification
                    // stays visible after the download completes.
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                    DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toaster.showShort(getActivity(), R.string.downloading_file);
                }
            }
        }
    }

    /**
     * Offline, neither does the page load nor does the button get a listener, so pressing the
     * button then does nothing.
     */
    private void loadLink(final String url) {
        if (CheckInternetConnection.isConnected(getActivity())) {
            webView.loadUrl(url);
            button.setOnClickListener(v -> IntentUtils.openLink(getActivity(), url));
        }
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Progress runs from 0 to 100. The bar hides only at exactly 100 and shows again for
            // any lower value, so a new navigation brings it back.
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // Only one custom view is kept; a second request while one is shown is refused at once
            // through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            mCustomViewCallback = callback;

            flFullscreenContainer.addView(view);
            flFullscreenContainer.setVisibility(View.VISIBLE);
            // Hides the action bar while in fullscreen; onHideCustomView shows it again.
            ActionBarUtils.show(getActivity(), false);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // This guard makes the call do nothing when no custom view is shown, so a repeated
            // hide never touches a stale callback.
            if (customView != null) {
                flFullscreenContainer.setVisibility(View.GONE);
                flFullscreenContainer.removeAllViews();
                mCustomViewCallback.onCustomViewHidden();
                customView = null;
                ActionBarUtils.show(getActivity(), true);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("LinksContent", "shouldOverrideUrlLoading: " + url);
            // Only tel: and mailto: urls are taken out of the WebView; every other url falls
            // through to the default handling, so the WebView loads it itself.
            if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                IntentUtils.openLink(getActivity(), url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    public boolean onBackPressed() {
        // Returns true when the press was used to go back in the WebView's own history, and false
        // so the host can handle it otherwise.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null checks cover calls made when no view was created or after onDestroy cleared the
        // field.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroying the WebView releases its resources, and clearing the field makes
            // onBackPressed and the lifecycle hooks skip it afterwards.
            webView.destroy();
            webView = null;
        }
    }
}
