package com.lannoren.appmakerstorenative.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses feed dates: RFC 3339 as in Atom ("2003-12-13T18:30:02Z", "2003-12-13T18:30:02.25+01:00")
 * and RFC 822 as in RSS ("Sat, 13 Dec 2003 18:30:02 GMT", "13 Dec 2003 18:30 +0100").
 */
public class RfcDateTimeParser {

    /**
     * parse() reads only a prefix of the text, so longer patterns come first. With "yyyy-MM-dd"
     * first, "2003-12-13T18:30:02Z" would give midnight.
     */
    private static final String[] RFC_3339_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd",
    };

    /**
     * The same longest-first order applies here. "z" takes zone names such as GMT, and "Z" takes
     * offsets such as +0100.
     */
    private static final String[] RFC_822_FORMATS = {
            "EEE, d MMM yyyy HH:mm:ss z",
            "EEE, d MMM yyyy HH:mm:ss Z",
            "EEE, d MMM yyyy HH:mm z",
            "EEE, d MMM yyyy HH:mm Z",
            "d MMM yyyy HH:mm:ss z",
            "d MMM yyyy HH:mm:ss Z",
            "d MMM yyyy HH:mm z",
            "d MMM yyyy HH:mm Z",
    };

    /**
     * Returns null for null or unparsable text. A date without a zone is read as UTC.
     */
    public static Date parseDateString(String dateString) {
        if (dateString == null) {
            return null;
        }
        String text = dateString.trim();
        if (text.isEmpty()) {
            return null;
        }
        // A digit with "-" at index 4 marks "2003-12-13"; "13 Dec 2003" has a letter there.
        if (Character.isDigit(text.charAt(0)) && text.length() > 4 && text.charAt(4) == '-') {
            return parse(normalizeRfc3339(text), RFC_3339_FORMATS);
        }
        return parse(text, RFC_822_FORMATS);
    }

    /**
     * SimpleDateFormat wants exactly three fraction digits, so ".25" becomes ".250" and
     * ".123456" becomes ".123"; a lower-case "t" or "z" is upper-cased.
     */
    private static String normalizeRfc3339(String text) {
        text = text.toUpperCase(Locale.ENGLISH);
        int dot = text.indexOf('.');
        if (dot < 0) {
            return text;
        }
        int end = dot + 1;
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        String fraction = (text.substring(dot + 1, end) + "000").substring(0, 3);
        return text.substring(0, dot + 1) + fraction + text.substring(end);
    }

    private static Date parse(String text, String[] patterns) {
        for (String pattern : patterns) {
            // A new SimpleDateFormat is made for each try because the instance keeps its parse
            // state and must not be shared between threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Non-lenient parsing rejects month 13 or hour 25 instead of rolling them over.
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // Try the next pattern.
            }
        }
        return null;
    }
}
