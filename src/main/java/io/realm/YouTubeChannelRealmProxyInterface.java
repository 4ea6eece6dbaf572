/*
 * Declares paired get and set accessors for a channel's id, name and upload id, all strings.
 */
package io.realm;

public interface YouTubeChannelRealmProxyInterface {
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$uploadId();
    public void realmSet$uploadId(String value);
}
