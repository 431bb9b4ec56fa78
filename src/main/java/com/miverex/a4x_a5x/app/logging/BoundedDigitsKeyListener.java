package com.miverex.a4x_a5x.app.logging;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Digits input that also refuses an edit leaving more than intDigits before the decimal point or
 * more than fracDigits after it. Each refused edit calls onError.
 */
public class BoundedDigitsKeyListener extends DigitsKeyListener {
    /**
     * Largest number of digits allowed before the decimal point; a leading minus sign is not
     * counted.
     */
    private final int intDigits;
    /**
     * Largest number of digits allowed after the decimal point.
     */
    private final int fracDigits;

    public BoundedDigitsKeyListener(boolean sign, boolean decimal, int intDigits, int fracDigits) {
        super(sign, decimal);
        this.intDigits = intDigits;
        this.fracDigits = fracDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A null result from the base filter means it accepts the source unchanged.
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        CharSequence inserted = filtered != null ? filtered : source.subSequence(start, end);
        // Builds the text as it would read after the edit, so the limits are checked on the whole
        // value. For example, with 3 and 2, typing 6 into "123.45" gives "123.456" and is refused.
        String result = new StringBuilder(dest).replace(dstart, dend, inserted.toString()).toString();
        String digits = result.startsWith("-") ? result.substring(1) : result;
        int point = digits.indexOf('.');
        int integerPart = point < 0 ? digits.length() : point;
        int fractionPart = point < 0 ? 0 : digits.length() - point - 1;
        if (integerPart > intDigits || fractionPart > fracDigits) {
            onError();
            // Returning the replaced text keeps the field as it was.
            return dest.subSequence(dstart, dend);
        }
        return filtered;
    }

    /** Called for each refused edit. */
    protected void onError() {
    }
}
