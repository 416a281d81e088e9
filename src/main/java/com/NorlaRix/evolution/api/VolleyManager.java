/*
 * Lazily creates one RequestQueue on the application context, so holding it never keeps an
 * Activity alive. getInstance is synchronized, so concurrent first calls still build only one
 * queue, and later calls ignore their context.
 */
package com.NorlaRix.evolution.api;

import android.content.Context;

import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class VolleyManager {

    private static VolleyManager instance;
    private final RequestQueue requestQueue;

    private VolleyManager(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // The disk cache of an earlier version is cleared once.
        if (!SharedPreferenceHelper.isClearVolleyCache()) {
            requestQueue.add(new ClearCacheRequest(requestQueue.getCache(), null));
            // The flag is set as soon as the clear is queued, not when it finishes, so a clear
            // that fails is never retried.
            SharedPreferenceHelper.setIsClearVolleyCache(true);
        }
    }

    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
