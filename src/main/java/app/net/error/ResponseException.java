/*
 * Carries a server's error code and message; the message also goes to the superclass, so
 * getMessage returns it.
 */
package app.net.error;

/**
 * The server answered with an error code.
 */
public class ResponseException extends RuntimeException {
    public final int code;
    public final String errorMsg;
    public String showErr;

    public ResponseException(int code, String errorMsg) {
        super(errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }
}
