package com.miverex.a5x.library.support;

/**
 * Checks the names written to an instrument: at most 10 characters that its display shows, that
 * is printable ASCII (a single space, the stored form of an empty name, is valid).
 */
public class TextValidator {
    /**
     * Null, and anything longer than 10 chars, fails at once. An empty string passes because the
     * loop never runs.
     */
    public static boolean isValidText(String text) {
        if (text == null || text.length() > 10) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only 0x20 (space) through 0x7E (tilde) pass, so tabs, newlines and any non-ASCII
            // char make the whole name invalid.
            if (c < 0x20 || c > 0x7E) {
                return false;
            }
        }
        return true;
    }
}
