/*
 * Binds the FacebookItem list built by FacebookContentFragment to list rows. Each row shows an
 * optional image loaded by Glide and a title that, when the item has a title URL, is underlined,
 * tinted with the link color and opens that URL. It also shows a description with web URLs linked
 * and a formatted date that links to the item's date URL. Row views are reused through a
 * ViewHolder stored as the view tag.
 */
package com.lannoren.appmakerstorenative.gadgets.facebook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FacebookContentFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<FacebookItem> data;
    private LayoutInflater layoutInflater;
    /**
     * Formats as day number, full month name and four-digit year in the default locale.
     */
    private SimpleDateFormat simpleDateFormatTrue = new SimpleDateFormat("d MMMM yyyy");
    /**
     * Matches any non-empty text, so the whole date string becomes a single link.
     */
    private Pattern patternDate = Pattern.compile("[\\W\\w\\s]+");
    /**
     * Removes every match of patternDate, leaving an empty string. Linkify then builds the link as
     * its scheme argument plus that empty text, so the date links exactly to getUrlDate().
     */
    private Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
        @Override
        public String transformUrl(Matcher match, String url) {
            return url.replaceAll(String.valueOf(patternDate), "");
        }
    };
    /**
     * Link color read from the title view each time a row is inflated; rows are inflated before
     * any is recycled, so it is set before setSpan reads it.
     */
    private int color;

    public FacebookContentFragmentAdapter(Context context, List<FacebookItem> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Recycled rows reuse the holder from their tag, so each value set below replaces what an
        // earlier item left there.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fragment_gadget_facebook_item, parent, false);
            holder = new ViewHolder();

            // View
            holder.imageView = view.findViewById(R.id.imageView);
            holder.textViewTitle = view.findViewById(R.id.textView_title);
            holder.textViewDescription = view.findViewById(R.id.textView_description);
            holder.textViewDate = view.findViewById(R.id.textView_date);

            // Color
            color = holder.textViewTitle.getLinkTextColors().getDefaultColor();

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Get data
        final FacebookItem facebookItem = data.get(position);

        // ImageView
        String urlImage = facebookItem.getUrlImage();
        if (urlImage != null) {
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(urlImage)
                    .into(holder.imageView);
        } else {
            // GONE removes the image space for posts without a picture, which is why the other
            // branch must switch a recycled row back to VISIBLE.
            holder.imageView.setVisibility(View.GONE);
        }

        // TextView title
        if (facebookItem.getUrlTitle() == null) {
            holder.textViewTitle.setText(facebookItem.getTitle());
            // Clearing matters for recycled rows, which may still hold the click handler of an
            // earlier linked title.
            holder.textViewTitle.setOnClickListener(null);
        } else {
            Spannable spannable = new SpannableString(facebookItem.getTitle());
            setSpan(spannable);
            holder.textViewTitle.setText(spannable);
            holder.textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookItem.getUrlTitle()));
                    context.startActivity(intent);
                }
            });
        }

        // TextView description
        holder.textViewDescription.setText(facebookItem.getDescription());
        // Runs after setText because Linkify adds its spans to the text already in the view.
        Linkify.addLinks(holder.textViewDescription, Linkify.WEB_URLS);

        // TextView date
        if (facebookItem.getDate() != null) {
            holder.textViewDate.setText(simpleDateFormatTrue.format(facebookItem.getDate()));
        }
        // Runs after the date text is set, so patternDate has text to match.
        if (facebookItem.getUrlDate() != null) {
            Linkify.addLinks(holder.textViewDate, patternDate, facebookItem.getUrlDate(), null, transformFilter);
        }
        return view;
    }

    /**
     * Both spans cover the whole title, from 0 to its length; with EXCLUSIVE_EXCLUSIVE, text
     * inserted at either end would not take them.
     */
    private void setSpan(Spannable spannable) {
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    class ViewHolder {
        ImageView imageView;
        TextView textViewTitle;
        TextView textViewDescription;
        TextView textViewDate;
    }
}
