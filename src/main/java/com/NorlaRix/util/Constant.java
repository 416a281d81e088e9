/*
 * Shared constants: base URLs, the push sender id, a mutable registration id and an action name.
 */
package com.NorlaRix.util;

@SuppressWarnings("SpellCheckingInspection")
public class Constant {
    public static final String TTPROMOTE_TAIWANTRADE_COM = "https://ads.example/";
    public static final String WWW_TAITRA_ORG_TW = "https://www.agency.example/";
    // The GCM project that pushes come from, and this device's registration with it.
    public static final String SENDER_ID = "000000000000";
    /**
     * Mutable and shared across the process; it stays empty until some code assigns it.
     */
    public static String regId = "";
    public interface Action {
        String UPDATE_BADGE = "UPDATE_BADGE";
    }

}
