/*
 * Shows a single RSS item passed in as a Parcelable. It sets the activity title, loads the item's
 * image, renders its content or description as HTML, and offers a button that opens the item's
 * link in another app. The item comes only from the arguments set by newInstance, so this fragment
 * does no database work.
 */
package com.lannoren.appmakerstorenative.gadgets.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.RssItem;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.view.CustomWebView;

public class NewsContentFragment extends Fragment {
    public static final String ARG_RSS_ITEM = "arg_rss_item";

    public static NewsContentFragment newInstance(RssItem rssItem) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_RSS_ITEM, rssItem);

        NewsContentFragment fragment = new NewsContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_news_content, container, false);
        ImageView imageView = rootView.findViewById(R.id.imageView);
        CustomWebView webView = rootView.findViewById(R.id.webView);
        Button button = rootView.findViewById(R.id.button);

        RssItem rssItem = getArguments().getParcelable(ARG_RSS_ITEM);
        // Without an item, no view is returned and the fragment shows nothing.
        if (rssItem == null) {
            return null;
        }
        getActivity().setTitle(rssItem.getTitle());
        Glider.show(getActivity(), rssItem.getUrlImage(), imageView);

        String content = rssItem.getContent();
        String description = rssItem.getDescription();
        // Content is tried before description. A field made only of whitespace counts as empty, so
        // " \n " falls through to the next choice, and when both are empty the web view is hidden.
        if (!isEmpty(content)) {
            webView.loadData(content);
        } else if (!isEmpty(description)) {
            webView.loadData(description);
        } else {
            webView.setVisibility(View.GONE);
        }

        final String link = rssItem.getLink();
        // TextUtils.isEmpty does not strip whitespace here, so a link made only of spaces still
        // shows the button.
        if (TextUtils.isEmpty(link)) {
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    // A link no app can open is ignored when the button is pressed.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can open this link.
                    }
                }
            });
        }

        return rootView;
    }

    /**
     * Removes every whitespace character before checking, so null, "" and " \t" are all empty,
     * while " a " is not.
     */
    private boolean isEmpty(String text) {
        return text == null || text.replaceAll("\\s", "").isEmpty();
    }
}
