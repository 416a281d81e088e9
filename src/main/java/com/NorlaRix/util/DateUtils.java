/*
 * Parses slash-separated date strings into Date, choosing a pattern by string length.
 */
package com.NorlaRix.util;

import com.NorlaRix.evolution.model.Print;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String TAG = "DateUtils";

    public static Date convertString2Date(String str) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        DateFormat fmtWithoutSeconds = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        DateFormat fmtWithoutTime = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        try {
            // Trimmed length picks the pattern: 19 characters uses the full pattern, 16 drops
            // seconds, and 10 is the date only. Parsing still uses the untrimmed string.
            if (str.trim().length() == "yyyy/MM/dd HH:mm:ss".length()) {
                return dateFormat.parse(str);
            }
            else if (str.trim().length() == "yyyy/MM/dd HH:mm".length()) {
                return fmtWithoutSeconds.parse(str);
            }
            else if (str.trim().length() == "yyyy/MM/dd".length()) {
                return fmtWithoutTime.parse(str);
            }
        }
        catch (Exception e) {
            Print.e(TAG, "parse exception:" + e);
        }
        // Reached for any other length, for a parse error, or for null input (its
        // NullPointerException is caught above), so callers get the epoch rather than null.
        return new Date(0);
    }

}
