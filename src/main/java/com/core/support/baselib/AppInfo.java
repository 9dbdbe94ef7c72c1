/*
 * Plain holder filled by Gson with getters only; field names must match the JSON keys exactly, and
 * a key missing from the JSON leaves 0 for ints and null for strings and arrays.
 */
package com.core.support.baselib;

/**
 * The app's own ad settings from the server config, kept as JSON by PreferenceStore.
 */
public class AppInfo {
    private int shortcut;
    private int ismyads;
    private String admob_fil;
    private String[] other_banner_home0;
    private String[] other_native_tophome3;
    private String[] other_popup_inapp8;
    private String[] other_popup_detail11;

    public int getShortcut() {
        return shortcut;
    }

    public int getIsmyads() {
        return ismyads;
    }

    public String getAdmob_fil() {
        return admob_fil;
    }

    /**
     * Each getter returns the stored array itself, so changing an element changes this object.
     */
    public String[] getOther_banner_home0() {
        return other_banner_home0;
    }

    public String[] getOther_native_tophome3() {
        return other_native_tophome3;
    }

    public String[] getOther_popup_inapp8() {
        return other_popup_inapp8;
    }

    public String[] getOther_popup_detail11() {
        return other_popup_detail11;
    }
}
