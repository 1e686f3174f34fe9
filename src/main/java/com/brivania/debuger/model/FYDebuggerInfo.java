/*
 * Carries one debugger record as nine independent string fields with no behaviour beyond access.
 * Setters store their argument unchanged, while every getter returns its field only after passing
 * it through FYStringUtils.clearNull, so callers never read a raw field directly.
 */
package com.brivania.debuger.model;

import com.brivania.core.utils.FYStringUtils;

public class FYDebuggerInfo {
    private String sdk;
    private String method;
    private String version;
    private String params;
    private String message;
    private String url;
    private String response;
    private String status;
    private String extra;

    /**
     * Like every getter in this class, routes through clearNull; changing how absent values are
     * presented is done in that helper, not per field.
     */
    public String getSdk() {
        return FYStringUtils.clearNull(this.sdk);
    }

    /**
     * Stores the argument as given without any check, so null handling is left entirely to the
     * matching getter.
     */
    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getMethod() {
        return FYStringUtils.clearNull(this.method);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getVersion() {
        return FYStringUtils.clearNull(this.version);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getParams() {
        return FYStringUtils.clearNull(this.params);
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getMessage() {
        return FYStringUtils.clearNull(this.message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return FYStringUtils.clearNull(this.url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponse() {
        return FYStringUtils.clearNull(this.response);
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getStatus() {
        return FYStringUtils.clearNull(this.status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExtra() {
        return FYStringUtils.clearNull(this.extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
