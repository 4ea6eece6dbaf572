/*
 * Renders one blog post in a WebView by filling an HTML template from the app's assets with the
 * post's body, image and, when allowed, a Facebook comments block. The post is read from Realm by
 * the parent id, and the action bar title is set from it. Popup windows the page opens are shown
 * in a dialog. That dialog holds a second WebView, which the chrome client hands back to the page.
 */
package com.lannoren.appmakerstorenative.gadgets.blog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmBlogItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.WebViewUtils;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.lannoren.appmakerstorenative.view.CustomWebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class BlogContentFragment extends BaseRealmGadgetFragment {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_blog_content, container, false);
        long id = getParentId();
        CustomWebView webView = (CustomWebView) rootView;
        WebSettings settings = webView.getSettings();
        // JavaScript, automatic window opening and multiple-window support together let the page's
        // popups reach FacebookPopupChromeClient.onCreateWindow.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        Activity activity = getActivity();
        webView.setWebViewClient(new WebViewUtils.OpenLinkExternalWebViewClient(activity));
        webView.setWebChromeClient(new FacebookPopupChromeClient(activity));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content instead of blocking
            // all of it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            //Enable Third Party Cookies for the FB Webview
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        RealmBlogItem realmBlogItem = getRealm().where(RealmBlogItem.class)
                .equalTo("id", id)
                .findFirst();

        if (realmBlogItem != null) {
            boolean commentsAllowed = realmBlogItem.isCommentsAllowed();
            String body = realmBlogItem.getBody();
            String title = realmBlogItem.getTitle();
            String urlImage = realmBlogItem.getOriginalPhoto();

            try {
                String html = readAssetToString(activity, "blog-item.html");

                String appId = getString(R.string.api_key);
                // The page address ends in "#blog-" plus the post id, e.g. "#blog-42" for id 42.
                // It is both the base URL of the loaded HTML and the {url} value in the comments
                // block, which ties the comments to this post.
                String url = "https://blog-host.example/appm/" + appId + "/#blog-" + id;

                String comments = "";
                if (commentsAllowed) {
                    comments = readAssetToString(activity, "facebook-comments.html");
                    comments = comments.replace("{url}", url);
                }
                // An empty or null photo URL leaves the {image} placeholder blank instead of
                // emitting an img tag with no source.
                String imageHtml = TextUtils.isEmpty(urlImage)
                        ? ""
                        : "<img alt=\"Post image\" src=\"" + urlImage + "\">";
                // A null body becomes empty text, so replace() never receives null.
                webView.loadDataWithBaseUrl(url, html
                        .replace("{text}", body != null ? body : "")
                        .replace("{image}", imageHtml)
                        .replace("{comments}", comments)
                );

            } catch (IOException e) {
                // If an asset is missing or unreadable, nothing is loaded into the WebView, but
                // the title below is still set.
                e.printStackTrace();
            }
            ActionBarUtils.setTitle(getActivity(), title);
        }

        return rootView;
    }

    /**
     * Reads the whole asset as one string. Lines are joined without their line breaks.
     */
    public static String readAssetToString(Context context, String file) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(file)));
        // read line by line until end of file
        String mLine;
        String html = "";
        while ((mLine = reader.readLine()) != null) {
            html += mLine;
        }
        reader.close();
        return html;
    }

    /**
     * Provide custom dialog for FB popup windows
     */
    private static class FacebookPopupChromeClient extends WebChromeClient {
        private static final String TAG = "FBPopupChromeClient";
        /**
         * Held weakly so that a pending WebView callback does not keep a finished activity alive.
         * Once the context has been collected, no popup is created.
         */
        private final WeakReference<Context> mContextRef;

        public FacebookPopupChromeClient(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

            final Context context = mContextRef.get();
            if (context != null) {
                final Dialog dialogFb = new Dialog(context);
                dialogFb.requestWindowFeature(Window.FEATURE_NO_TITLE);

                View content = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.blog_dialog_popup, null);

                WebView wv = (WebView) content.findViewById(R.id.webView);
                wv.getSettings().setSaveFormData(false);

                ImageButton close = (ImageButton) content.findViewById(android.R.id.button1);
                close.setOnClickListener(v -> dialogFb.cancel());

                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Keeps every navigation inside the popup WebView instead of handing it to
                        // another app.
                        view.loadUrl(url);
                        return true;
                    }
                });
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                wv.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView w) {
                        // When the page closes its own popup, the dialog is dismissed too.
                        dialogFb.cancel();
                        super.onCloseWindow(w);
                    }
                });

                dialogFb.setContentView(content);
                // The new WebView goes back through the message's transport, and sendToTarget()
                // delivers it. This binds the opener page's new window to this view.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(wv);
                resultMsg.sendToTarget();
                dialogFb.show();

            } else {
                // Returning false tells the WebView that no window was created.
                return false;
            }

            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }
    }

}
