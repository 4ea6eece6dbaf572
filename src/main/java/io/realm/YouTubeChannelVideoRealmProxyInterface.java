/*
 * Declares get and set accessors for a video's title, key and channel name strings, and an
 * uploaded value that, being a primitive long, cannot be null.
 */
package io.realm;

public interface YouTubeChannelVideoRealmProxyInterface {
    public String realmGet$videoTitle();
    public void realmSet$videoTitle(String value);
    public String realmGet$videoKey();
    public void realmSet$videoKey(String value);
    public String realmGet$channelName();
    public void realmSet$channelName(String value);
    public long realmGet$uploaded();
    public void realmSet$uploaded(long value);
}
