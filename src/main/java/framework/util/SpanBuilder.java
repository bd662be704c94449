package framework.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Styles ranges of a text: of(text).color(...).size(...).spannable. The last builder made is kept
 * in instance.
 */
public class SpanBuilder {

    public static final int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    public static SpanBuilder instance;

    public final SpannableString spannable;

    public SpanBuilder(CharSequence text) {
        this.spannable = new SpannableString(text);
    }

    public static SpanBuilder of(CharSequence text) {
        instance = new SpanBuilder(text);
        return instance;
    }

    /** Text colour of the range [start, end). */
    public SpanBuilder color(int color, int start, int end) {
        spannable.setSpan(new ForegroundColorSpan(color), start, end, spanFlags);
        return this;
    }

    /** Text size in sp of the range [start, end). */
    public SpanBuilder size(int sp, int start, int end) {
        spannable.setSpan(new AbsoluteSizeSpan(sp, true), start, end, spanFlags);
        return this;
    }
}
