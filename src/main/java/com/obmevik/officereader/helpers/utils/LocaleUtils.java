/*
 * Converts between language codes and their self-named display labels, saves the chosen code in
 * default preferences, and builds a Context whose resources use that language. A label from
 * getLanguageNames goes through toLanguageCode; setLanguage then saves the code and returns the
 * localized Context, which getLocalizedContext rebuilds from the saved code. The device-language
 * string resource passes through unchanged and stands for the system locale.
 */
package com.obmevik.officereader.helpers.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.artifex.sonui.MainApp;
import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public abstract class LocaleUtils {

    /**
     * Codes may be plain or "language-country"; each conversion below splits them on the hyphen.
     */
    public static final String[] supportedLanguages = {"en", "ko", "es", "fr", "de", "hi", "in"};
    public static String languageKey = "com.obmevik.officereaderLANGUAGE_SELECTED";

    /**
     * Compares name case-insensitively with each code's name in its own language, so capitalized
     * labels from getLanguageNames match; an unmatched name yields the current default locale,
     * e.g. "en-US", or just "en" when the country is empty.
     */
    public static String toLanguageCode(String name, Context context) {
        if(context.getString(R.string.device_language).equals(name)) {
            return name;
        }
        for(String code : supportedLanguages) {
            Locale locale;
            String[] codeparts = code.split("-");
            if(codeparts.length > 1) {
                locale = new Locale(codeparts[0], codeparts[1]);
            } else {
                locale = new Locale(code);
            }
            if(name.equalsIgnoreCase(locale.getDisplayName(locale))) {
                return code;
            }
        }
        return Locale.getDefault().getLanguage() + (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry());
    }

    /**
     * Returns eight entries: the device-language label first, then the seven self-named languages,
     * capitalized and sorted by String.compareTo, which orders by character code so non-Latin
     * scripts land after Latin ones.
     */
    public static ArrayList getLanguageNames(Context context) {
        ArrayList names = new ArrayList();

        for(String code : supportedLanguages) {
            Locale locale;
            String[] codeparts = code.split("-");
            if(codeparts.length > 1) {
                locale = new Locale(codeparts[0], codeparts[1]);
            } else {
                locale = new Locale(code);
            }
            names.add(capitalize(locale.getDisplayName(locale)));
        }
        Collections.sort(names);
        names.add(0, context.getString(R.string.device_language));
        
        return names;
    }

    /**
     * Saves before building, so getLocalizedContext later rebuilds the same locale.
     */
    public static Context setLanguage(Context context, String language) {

        saveLanguage(context, language);

        return createLocaleContext(context, language);
    }

    /**
     * Uppercases the first character and any after a space, apostrophe, hyphen or slash, and
     * lowercases the rest: "jean-LUC" becomes "Jean-Luc".
     */
    public static String capitalize(String input) {
        StringBuilder output = new StringBuilder();
        char[] array  = input.toCharArray();
        boolean capitaliseNext = true;
        for (int i = 0; i < array.length; i++) {
            char ch = array[i];
            if(capitaliseNext) {
                ch = Character.toUpperCase(ch);
            } else {
                ch = Character.toLowerCase(ch);
            }
            output.append(ch);
            capitaliseNext = " '-/".indexOf(ch) >= 0;
        }
        return output.toString();
    }

    /**
     * Besides returning a new configuration context, this changes the JVM default locale, which
     * the default-based fallbacks in this class then report.
     */
    public static Context createLocaleContext(Context context, String language) {
        Locale locale;
        Configuration config = new Configuration(context.getResources().getConfiguration());

        if(language.equals(context.getString(R.string.device_language))) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            switch (language) {
                case "zh":
                case "zh-rCN":
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "zh-rHK":
                case "zh-rTW":
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                default:
                    // "pt-BR" splits into Locale("pt", "BR"); a code without a hyphen becomes a
                    // language-only Locale.
                    String[] parts = language.split("-");
                    if(parts.length > 1) {
                        locale = new Locale(parts[0], parts[1]);
                    } else {
                        locale = new Locale(parts[0]);
                    }
                    break;
            }
        }

        Locale.setDefault(locale);
        config.setLocale(locale);

        context = context.createConfigurationContext(config);

        // Also applies the configuration to the new context's Resources with their current display
        // metrics.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(config, dm);

        return context;
    }

    /**
     * With nothing saved, falls back to the current default locale as "language" or
     * "language-country".
     */
    public static String getSavedLanguage(Context context) {
        return new PrefsHelper(context).getString2(context, languageKey, Locale.getDefault().getLanguage() + (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry()));
    }

    /**
     * Reads its own key, which holds a String, and defaults to the device-language label.
     */
    public static String getSavedLanguagePosition(Context context) {
        return new PrefsHelper(context).getString2(context, "KEY_SELECTED_LANGUAGE_POSITION", context.getString(R.string.device_language));
    }

    public static void saveLanguage(Context context, String language) {
        new PrefsHelper(context).putString(context, languageKey, language);
    }

    public static Context getLocalizedContext(Context context) {
        return createLocaleContext(context, getSavedLanguage(context));
    }

    /**
     * Writes through MainApp.getContext() rather than a caller's context, under a key that
     * saveLanguage does not use.
     */
    public static void saveLanguagePosition(String language) {
        new PrefsHelper(MainApp.getContext()).putString(MainApp.getContext(), "KEY_SELECTED_LANGUAGE_POSITION", language);
    }
}
