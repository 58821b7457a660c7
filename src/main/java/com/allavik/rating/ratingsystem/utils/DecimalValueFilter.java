package com.allavik.rating.ratingsystem.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Allows digits and a single decimal point, with no sign and at most `digits` places after the
 * point (2 by default).
 */
public class DecimalValueFilter extends DigitsKeyListener {
    private static final String TAG = "DecimalValueFilter";

    private int digits = 2;

    public DecimalValueFilter() {
        super(false, true);
    }

    public DecimalValueFilter(int digits) {
        super(false, true);
        this.digits = digits;
    }

    /**
     * 设置小数位数控制
     */
    public DecimalValueFilter setDigits(int d) {
        digits = d;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // A null result from the parent means the input is accepted unchanged.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }

        // A leading dot becomes "0.", so the value never starts with the separator.
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }

        int dlen = dest.length();

        // Find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            // With dest "12.3" and digits 2, typing "4" after the 3 gives 4 - 3 + 1 = 2 places,
            // which is accepted. One more digit makes 3 and is rejected.
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen - (i + 1) + len > digits) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            // With dest "1234", inserting "." after the 1 would leave 3 digits behind it, more
            // than 2, so the dot is rejected.
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of digits is right
                if ((dlen - dend) + (end - (i + 1)) > digits)
                    return "";
                else
                    break;
            }
        }

        // if the dot is after the inserted part,
        // nothing can break
        return new SpannableStringBuilder(source, start, end);
    }
}
