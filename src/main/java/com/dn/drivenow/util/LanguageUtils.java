package com.dn.drivenow.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Utils for the language the app speaks with the user and with the backend.
 */
public class LanguageUtils {

    /** The locale for turning identifiers (enum names, url parts, query values) to upper or lower case. */
    public static final Locale LOCALE_DEFAULT = Locale.US;

    /** The language the app falls back to when it does not support the device's language. */
    private static final String DEFAULT_LANGUAGE_CODE = "en";

    /** The languages of the countries the app runs in: Germany, Austria, the UK, Denmark, Sweden, Finland, Italy, Belgium, the Netherlands, Portugal. */
    private static final List<String> SUPPORTED_LANGUAGE_CODES = Collections.unmodifiableList(Arrays.asList(
            "de", "en", "da", "sv", "fi", "it", "nl", "fr", "pt"));

    /**
     * @return the two-letter code (ISO 639-1, lower case) of the device's language if the app supports it,
     * otherwise {@link #DEFAULT_LANGUAGE_CODE}
     */
    public static String getUserLanguageCode() {
        Locale locale = Locale.getDefault();
        String languageCode = locale == null ? null : locale.getLanguage();
        if (languageCode == null) {
            return DEFAULT_LANGUAGE_CODE;
        }
        languageCode = languageCode.toLowerCase(LOCALE_DEFAULT);
        return SUPPORTED_LANGUAGE_CODES.contains(languageCode) ? languageCode : DEFAULT_LANGUAGE_CODE;
    }
}
