// Stand-in for Trestle (<= 0.0.5)'s Trestle: joins the spans' texts into one SpannableString
// with each span's size and colour over its own text.
package com.etiennelawlor.trestle.library;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.List;

public final class Trestle {

    private Trestle() {
    }

    public static SpannableString getFormattedText(Context context, List<Span> spans) {
        StringBuilder text = new StringBuilder();
        for (Span span : spans) {
            text.append(span.text);
        }
        SpannableString formatted = new SpannableString(text);
        int start = 0;
        for (Span span : spans) {
            int end = start + span.text.length();
            if (span.relativeSize != 0) {
                formatted.setSpan(new RelativeSizeSpan(span.relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.foregroundColorRes != 0) {
                formatted.setSpan(new ForegroundColorSpan(context.getColor(span.foregroundColorRes)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }
        return formatted;
    }
}
