/*
 * A smaller debugger log record with four string fields, following the same pattern: setters store
 * raw values and getters return them through FYStringUtils.clearNull.
 */
package com.brivania.debuger.model;

import com.brivania.core.utils.FYStringUtils;

public class FYDebuggerLogInfo {
    private String sdk;
    private String method;
    private String message;
    private String extra;

    /**
     * Reads through clearNull like the other getters here, so a stored null never reaches callers
     * unprocessed.
     */
    public String getSdk() {
        return FYStringUtils.clearNull(this.sdk);
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getMethod() {
        return FYStringUtils.clearNull(this.method);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMessage() {
        return FYStringUtils.clearNull(this.message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return FYStringUtils.clearNull(this.extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
