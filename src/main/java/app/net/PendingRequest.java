package app.net;

/**
 * A request waiting for its answer.
 */
public class PendingRequest {
}
