/*
 * Formats text for display: it cuts strings to a length, and it renders epoch milliseconds as
 * local date and time to the minute.
 */
package com.ellator.znikkit.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class TextUtil {
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private TextUtil() {}

    public static String truncate(String text, int maxLength) {
        // The dots add three characters past the limit.
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }

    public static String formatTimestamp(long millis) {
        return TIMESTAMP.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }
}
