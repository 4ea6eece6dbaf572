/*
 * Binds a list of `TwitterResponse` rows to views that show the author's avatar and name, the
 * tweet text with clickable links, and a reformatted date that links to the tweet itself. For a
 * retweet, the row shows the original author and creation time instead of the retweeter's. The
 * compiled patterns and both date formatters are fields, so all rows share them instead of
 * building new ones per row.
 */
package com.lannoren.appmakerstorenative.gadgets.twitter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterResponse;
import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterUser;
import com.lannoren.appmakerstorenative.utils.Glider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterContentFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<TwitterResponse> data;
    private LayoutInflater layoutInflater;

    private Pattern patternScreenName = Pattern.compile("@[a-zA-Z0-9]+");
    private Pattern patternHashTag = Pattern.compile("#[a-zA-Z0-9]+");
    /**
     * Matches runs of word characters and spaces. A date formatted with English month names, such
     * as day, month and year separated by spaces, therefore matches as one run and becomes one
     * link.
     */
    private Pattern patternDate = Pattern.compile("[\\w\\s]+");

    /**
     * Parses the creation-time text, for example a weekday, month, day, time, zone and year, with
     * English names fixed regardless of the device locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
    /**
     * Output format: day, full month name and year, in the device's default locale.
     */
    private SimpleDateFormat simpleDateFormatTrue = new SimpleDateFormat("d MMMM yyyy");

    public final static String HTTP_TWITTER_COM = "http://twitter.com/";
    public final static String HTTPS_TWITTER_COM_HASHTAG = "https://twitter.com/hashtag/";
    public final static String STATUS = "/status/";
    public final static String SRC_HASH = "?src=hash";


    public TwitterContentFragmentAdapter(Context context, List<TwitterResponse> data) {
        this.context = context;
        this.data = data;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // `data` is the fragment's live Realm results, so the count is read again on each call and
        // grows as the async query and later writes fill it.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions; no stable ids are claimed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its views are cached in a `ViewHolder` tag; a recycled row
        // reuses its cached views without another `findViewById`.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_gadget_twitter_content_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewTwitterContentItem);
            holder.textViewUserName = (TextView) convertView.findViewById(R.id.textViewUserNameTwitterContentItem);
            holder.textViewBody = (TextView) convertView.findViewById(R.id.textViewBodyTwitterContentItem);
            holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewDateTwitterContentItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TwitterResponse twitterResponse = data.get(position);

        holder.textViewBody.setText(twitterResponse.getText());

        // `Linkify.ALL` runs first because the mask form of `addLinks` clears existing URL spans.
        // If it ran after the two pattern calls, it would erase the mention and hashtag links.
        Linkify.addLinks(holder.textViewBody, Linkify.ALL);
        Linkify.addLinks(holder.textViewBody, patternScreenName, HTTP_TWITTER_COM);
        Linkify.addLinks(holder.textViewBody, patternHashTag, HTTPS_TWITTER_COM_HASHTAG, null, new Linkify.TransformFilter() {
            @Override
            public String transformUrl(Matcher match, String url) {
                return url.replaceAll("#", "") + SRC_HASH;
            }
        });

        TwitterUser user;
        String createdAt;

        // For a retweet, the embedded original status supplies both the author shown and the time
        // shown.
        if (twitterResponse.getRetweetedStatus() != null) {
            user = twitterResponse.getRetweetedStatus().getUser();
            createdAt = twitterResponse.getRetweetedStatus().getCreatedAt();
        } else {
            user = twitterResponse.getUser();
            createdAt = twitterResponse.getCreatedAt();
        }

        holder.textViewUserName.setText(user.getName());

        Glider.show(context, user.getProfileImageUrl(), holder.imageView);
        try {
            // The text is parsed with the English pattern and reformatted. If parsing fails, the
            // date text and its link are skipped, and only a stack trace is printed.
            holder.textViewDate.setText(simpleDateFormatTrue.format(simpleDateFormat.parse(createdAt)));

            String urlHref = HTTP_TWITTER_COM + user.getScreenName() + STATUS;

            Linkify.addLinks(holder.textViewDate, patternDate, urlHref, null, new Linkify.TransformFilter() {
                @Override
                public String transformUrl(Matcher matcher, String s) {
                    // The matched date text is ignored; the id string alone becomes the part of
                    // the URL after the prefix.
                    return String.valueOf(twitterResponse.getIdStr());
                }
            });


        } catch (ParseException e) {
            e.printStackTrace();
        }


        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textViewUserName;
        TextView textViewBody;
        TextView textViewDate;
    }

}
