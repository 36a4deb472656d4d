/*
 * Turns a YouTube or Vimeo page link into an embeddable player link. The host must be on a fixed
 * list, then a video id is pulled out by pattern and placed into a template. isVideoUrl only
 * checks that this result is not null.
 */
package com.sybelix.misc.utils;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoWebViewFragmentUtils {
    /**
     * Hosts must match exactly, so a subdomain not on the list, such as player.vimeo.com, is
     * rejected.
     */
    public static final List<String> VIDEO_HOSTS = Arrays.asList(
            "youtube.com", "www.youtube.com", "youtu.be", "vimeo.com");

    /**
     * Takes the text after "v=" or "youtu.be/" up to the next ? or &. Example: watch?v=abc123&t=5
     * gives abc123.
     */
    public static final Pattern YOUTUBE_VIDEO_ID = Pattern.compile("(?<=v=|youtu.be/)[^?&]+");
    /**
     * Matches only a run of digits right after "vimeo.com/". So vimeo.com/123456 gives 123456,
     * while vimeo.com/channels/x gives no match.
     */
    public static final Pattern VIMEO_VIDEO_ID = Pattern.compile("(?<=vimeo.com/)\\d+");

    public static final String YOUTUBE_EMBED_URL =
            "https://www.youtube.com/embed/%s" +
                    "?autoplay=1" +
                    "&controls=0" +
                    "&fs=0" +
                    "&modestbranding=1" +
                    "&rel=0" +
                    "&showinfo=0" +
                    "&loop=1";

    public static final String VIMEO_EMBED_URL =
            "https://player.vimeo.com/video/%s" +
                    "?autoplay=1" +
                    "&title=0" +
                    "&byline=0" +
                    "&portrait=0" +
                    "&controls=1" +
                    "&playsinline=1" +
                    "&loop=1";

    public static boolean isVideoUrl(String url) {
        return VideoWebViewFragmentUtils.buildEmbedUrl(url) != null;
    }

    /**
     * The YouTube pattern is tried first on the whole string whatever the host is, so a Vimeo link
     * with a v= parameter gets the YouTube template. Returns null for hosts not on the list, or
     * when neither pattern finds an id.
     */
    public static String buildEmbedUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (!VIDEO_HOSTS.contains(host)) {
            return null;
        }

        Matcher youtubeMatcher = YOUTUBE_VIDEO_ID.matcher(url);
        if (youtubeMatcher.find()) {
            String videoId = youtubeMatcher.group();
            // Locale.ENGLISH keeps the formatting independent of the device locale.
            return String.format(Locale.ENGLISH, YOUTUBE_EMBED_URL, videoId);
        }

        Matcher vimeoMatcher = VIMEO_VIDEO_ID.matcher(url);
        if (vimeoMatcher.find()) {
            String videoId = vimeoMatcher.group();
            return String.format(Locale.ENGLISH, VIMEO_EMBED_URL, videoId);
        }

        return null;
    }
}
