// Stand-in for Fetch2 (not served here): why a download failed.
package com.tonyodev.fetch2;

public enum Error {
    NONE, REQUEST_NOT_SUCCESSFUL, REQUEST_ALREADY_EXIST, UNKNOWN;

    private Throwable throwable;

    public Throwable getThrowable() {
        return throwable;
    }

    static Error of(Error error, Throwable throwable) {
        error.throwable = throwable;
        return error;
    }
}
