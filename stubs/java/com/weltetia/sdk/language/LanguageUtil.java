// Stand-in for the host SDK's language helper: the app language is the context's current locale
// ("th_TH", "zh_CN", or just "th" when the locale names no country).
package com.weltetia.sdk.language;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {

    /**
     * The language of the context's locale, followed by "_" and its country when it has one.
     */
    public static String getAppLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /**
     * The country part of a language code ("th_TH" or "th-TH" -> "TH"); a code without a country
     * part is returned as it is ("th" -> "th").
     */
    public static String getCountryFromLanguageCode(String languageCode) {
        int i = languageCode.indexOf('_');
        if (i < 0) {
            i = languageCode.indexOf('-');
        }
        return i < 0 ? languageCode : languageCode.substring(i + 1);
    }
}
