/*
 * Fetches drawables, strings, formatted strings and colors from the application context, so
 * callers need no Activity or Context of their own.
 */
package com.NorlaRix.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.NorlaRix.evolution.BaseApplication;

public class ResUtils {

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(BaseApplication.getAppContext(), resId);
    }

    public static String getString(@StringRes int resId) {
        return BaseApplication.getAppContext().getResources().getString(resId);
    }

    /**
     * formatArgs fill the format placeholders in the string resource.
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return BaseApplication.getAppContext().getResources().getString(resId, formatArgs);
    }

    /**
     * The int color from ContextCompat is boxed into an Integer.
     */
    public static Integer getResColorInt(@ColorRes int resId) {
        return ContextCompat.getColor(BaseApplication.getAppContext(), resId);
    }
}
