/*
 * Stand-in for the channel-reader library, which no registry serves. A channel is written into the
 * APK as an entry named META-INF/channel_<name>; this reads it from the app's own APK.
 */
package com.channel.reader.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelUtil {
    private static final String PREFIX = "META-INF/channel_";

    /** The channel of the app's APK, or an empty string where it has none or can't be read. */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX)) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (IOException e) {
            // An APK that can't be read has no channel to give.
        }
        return "";
    }
}
