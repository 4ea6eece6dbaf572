package com.lannoren.appmakerstorenative.gadgets.you_tube;

/**
 * YouTube addresses built from a video's key.
 */
public class YouTubeUtils {

    /**
     * The video's high-quality thumbnail; the image host is a setting (system property) whose
     * default is YouTube's.
     */
    public static String makeHqThumbnailUrl(String videoId) {
        // The key goes between /vi/ and /hqdefault.jpg on the chosen host.
        return System.getProperty("ams.youtube.images.url", "https://i.ytimg.com") + "/vi/" + videoId + "/hqdefault.jpg";
    }
}
