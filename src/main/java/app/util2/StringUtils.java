/*
 * Static helpers that join strings by concatenation or StringBuilder appends, plus one verbose log
 * call and one that hands an error object to a listener. The methods share no state; those taking
 * a StringBuilder append to the caller's builder, and most of them return its full contents.
 */
package app.util2;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import c.i.a.e.b.d.b_2;
import c.i.a.e.b.e.i_2;

public class StringUtils {
    /**
     * Returns (value - origin) * scale + offset. For example, value=5, origin=1, scale=2, offset=3 gives 11.
     */
    public static float interpolate(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale) + offset;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // Each part goes through toString or string concatenation, so a missing adapter or layout
        // manager prints as null; text already in the builder stays before the label.
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatThree(String one, String two, String three) {
        return one + two + three;
    }

    /**
     * Mutates the caller's builder; the returned string includes everything appended before this
     * call.
     */
    public static String appendObjectAndString(StringBuilder stringBuilder, Object value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String appendTwoStrings(StringBuilder stringBuilder, String first, String second) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        // The int is appended in decimal; for example prefix id=, 42 and suffix ; build id=42;.
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildWithObject(String prefix, Object value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder concatStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void postError(int errorCode, Throwable throwable, i_2 listener) {
        // Wraps the code and cause in a b_2 exception, whose message is error followed by the
        // code, and passes it to the listener's a method.
        listener.a(new b_2(errorCode, throwable));
    }

    public static void appendFourStrings(StringBuilder stringBuilder, String first, String second, String third, String fourth) {
        // Returns nothing; the caller reads the result from its own builder.
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        stringBuilder.append(fourth);
    }

    public static String joinStrings(String first, String second) {
        return first + second;
    }

    /**
     * The tag is the last argument; the message is prefix followed by value.
     */
    public static void logVerbose(String prefix, Object value, String tag) {
        Log.v(tag, prefix + value);
    }

    public static String formatMessage(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
