package com.brivania.core.volley;

import com.android.volley.NetworkError;

/**
 * Indicates that an error occurred while attempting to connect to the server.
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    /**
     * reason keeps the underlying cause. As a NetworkError subtype, this is also received by
     * NetworkError handlers.
     */
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
