// Stand-in for ExoPlayer r1's DefaultUriDataSource: reads http(s) URIs over HTTP with the given
// user agent, and other URIs (file, content, android.resource) through the ContentResolver.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultUriDataSource implements DataSource {

    private static final int CONNECT_TIMEOUT_MS = 8000;
    private static final int READ_TIMEOUT_MS = 8000;

    private final Context mContext;
    private final String mUserAgent;
    private volatile HttpURLConnection mConnection;
    private volatile InputStream mStream;

    public DefaultUriDataSource(Context context, String userAgent) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mUserAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestProperty("User-Agent", mUserAgent);
            mConnection = connection;
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                close();
                throw new IOException("Response code: " + code + " for " + dataSpec.uri);
            }
            mStream = connection.getInputStream();
            long length = connection.getContentLengthLong();
            return length < 0 ? LENGTH_UNBOUNDED : length;
        }
        // ExoPlayer reads asset URIs, and file URIs under /android_asset, with its asset source;
        // here every non-HTTP URI goes to the ContentResolver, which opens only content, file and
        // android.resource URIs.
        mStream = mContext.getContentResolver().openInputStream(dataSpec.uri);
        if (mStream == null) {
            throw new IOException("Can't open " + dataSpec.uri);
        }
        return LENGTH_UNBOUNDED;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        InputStream stream = mStream;
        if (stream == null) {
            throw new IOException("not open");
        }
        return stream.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        InputStream stream = mStream;
        HttpURLConnection connection = mConnection;
        mStream = null;
        mConnection = null;
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
