// Stand-in for the host app's HttpError: why a request failed (no connection, a status other
// than 200, or a body that is not a JSON object).
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {
    private final String message;
    private final Exception exception;

    public HttpError(String message, Exception exception) {
        this.message = message;
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The exception behind the failure.
     */
    public Exception getException() {
        return exception;
    }
}
