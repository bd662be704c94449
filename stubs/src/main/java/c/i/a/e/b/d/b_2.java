// Stand-in for an obfuscated class of an outside library that can't be had (by its shape, the error of the ad
// SDK's download library: an error code and its cause). Only app.util2.StringUtils.postError uses it.
package c.i.a.e.b.d;

public class b_2 extends Exception {
    public final int errorCode;

    public b_2(int errorCode, Throwable cause) {
        super("error " + errorCode, cause);
        this.errorCode = errorCode;
    }
}
