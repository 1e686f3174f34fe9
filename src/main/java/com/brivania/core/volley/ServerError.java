package com.brivania.core.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Indicates that the server responded with an error response.
 */
public class ServerError extends VolleyError {
    /**
     * Creates a new command error.
     * @param networkResponse the response data from the server
     */
    public ServerError(NetworkResponse networkResponse) {
        // ClientError extends this class, so handlers for ServerError also receive client errors.
        super(networkResponse);
    }

    /**
     * Creates a new command error with no network response.
     */
    public ServerError() {
        super();
    }

}
