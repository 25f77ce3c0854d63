/*
 * Validates user text, with a whole-string phone pattern and a scan for emoji code points.
 */
package com.galtaren.meirang.utils;

/**
 * Input checks.
 */
public class RegExpUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String phone) {
        // matches must cover the whole string, so "13800000003" passes and "+8613800000003" fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Steps by code point so surrogate pairs are read whole. The first code point in the
        // listed ranges returns true.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
