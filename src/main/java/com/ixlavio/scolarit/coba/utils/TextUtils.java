package com.ixlavio.scolarit.coba.utils;

import java.text.Normalizer;

/**
 * Text helpers; not to be confused with android.text.TextUtils.
 */
public class TextUtils {

    /**
     * Upper-cases the first letter only, e.g. "mars 2017" gives "Mars 2017".
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Cuts the text to maxChars characters, the last one being an ellipsis.
     */
    public static String ellipsize(String text, int maxChars) {
        if (text == null || text.length() <= maxChars) return text;
        return text.substring(0, maxChars - 1) + "\u2026";
    }

    /**
     * Sort and search key of a name: lower case, without accents.
     */
    public static String normalize(String text) {
        return text == null ? null : removeDiacriticalMarks(text.toLowerCase());
    }

    /**
     * Drops accents, e.g. "Hélène" gives "Helene", so searches ignore them.
     */
    public static String removeDiacriticalMarks(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
