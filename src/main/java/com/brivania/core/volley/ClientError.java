package com.brivania.core.volley;

import com.android.volley.NetworkResponse;

/**
 * Indicates that there was an error with the request.
 */
public class ClientError extends ServerError {
    /**
     * Creates a new command error.
     * @param networkResponse the response data from the server
     */
    public ClientError(NetworkResponse networkResponse) {
        // Extends ServerError, so instanceof checks must test ClientError first to tell the two
        // apart.
        super(networkResponse);
    }

    /**
     * Creates a new command error with no network response.
     */
    public ClientError() {
        super();
    }

}
