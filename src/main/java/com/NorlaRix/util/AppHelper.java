/*
 * Reaches the current user and push object through the application context, which must be a
 * BaseApplication or the cast throws ClassCastException.
 */
package com.NorlaRix.util;

import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.model.MyPush;
import com.NorlaRix.xml.model.User;

public class AppHelper {

    public static User getUser() {
        return ((BaseApplication) BaseApplication.getAppContext()).getCurrentUser();
    }

    public static MyPush getPush() {
        return ((BaseApplication) BaseApplication.getAppContext()).getPush();
    }

}
