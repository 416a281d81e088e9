package com.NorlaRix.util;

@SuppressWarnings("SpellCheckingInspection")
public class Constant {
    public static final String TTPROMOTE_TAIWANTRADE_COM = "https://ads.example/";
    public static final String WWW_TAITRA_ORG_TW = "https://www.agency.example/";
    public interface Action {
        String UPDATE_BADGE = "UPDATE_BADGE";
    }

}
