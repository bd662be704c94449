package app.report;

/**
 * A failed request of the game SDK: which request (1 tourist login, 2 token refresh, 4 auth login), what failed
 * (1 refused, 2 empty data, 3 error) and a message.
 */
public class ErrorReporter {

    public void report(int request, int error, String message) {
        new ReportEvent("sdk_error").put("request", String.valueOf(request))
                .put("error", String.valueOf(error)).put("msg", message).report();
    }
}
