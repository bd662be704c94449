package app.net.error;

/**
 * A failed request as the observers report it: the cause, a code (1000 to 1003 for local
 * failures, the server's code otherwise) and a message.
 */
public class ApiException extends Exception {
    public final int code;
    public String message;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }
}
