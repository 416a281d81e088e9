/*
 * Builds server URLs from one host, read from a system property with a fixed fallback. The three
 * constants are built once, when the class loads, so setting the property later changes only the
 * URLs made by the two methods, which read the host on each call. Query values are added through
 * Uri.Builder, which encodes them.
 */
package com.NorlaRix.evolution.api;

import android.net.Uri;

import com.NorlaRix.util.AppHelper;

/**
 * The server's addresses. The host is the system property norlarix.api.host, so that a run can
 * point the app at another server; without it, the app's own host.
 */
public class ApiPath {

    public static final String HOST_PROPERTY = "norlarix.api.host";
    private static final String DEFAULT_HOST = "https://api.example";

    // The old version's XML addresses, read when this class loads.
    public static final String GET_ALL_PROCUREMENT = getNewAPIHost() + "/API/Messenger/Old/AllProcurement.ashx";
    public static final String URL_GET_MESSAGE = getNewAPIHost() + "/API/Messenger/Old/GetMessage.ashx";
    public static final String URL_INDUSTRY_SAVE = getNewAPIHost() + "/API/Messenger/Old/IndustrySave.ashx";

    /**
     * Scheme and host, without a trailing slash.
     */
    public static String getNewAPIHost() {
        // Every path starts with a slash, so a host value ending in a slash gives doubled slashes
        // in all URLs.
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    public static String getUrlCancelReservation(String buyerID, String registerID) {
        return Uri.parse(getNewAPIHost() + "/onSiteSystem/v4/Register/cancelReservation.ashx").buildUpon()
                .appendQueryParameter("buyerID", buyerID)
                .appendQueryParameter("registerID", registerID)
                .build().toString();
    }

    /**
     * The registration page of a buyer, for the signed-in member (the page gets no headers).
     */
    public static String convertRegisterUrl(String buyerID) {
        // The token is read on each call, so the URL carries whichever token the User holds at
        // that moment.
        return Uri.parse(getNewAPIHost() + "/onSiteSystem/v4/Register/register.aspx").buildUpon()
                .appendQueryParameter("buyerID", buyerID)
                .appendQueryParameter("tokenID", AppHelper.getUser().getAccessToken())
                .build().toString();
    }
}
