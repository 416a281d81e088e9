/*
 * Reports whether the device currently has an active, available and connected (or connecting)
 * network.
 */
package com.NorlaRix.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class Utils {

    public static boolean isConnect(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the chain stop early and return false; otherwise all three
        // checks must hold.
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }


}
