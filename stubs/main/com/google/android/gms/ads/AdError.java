// Stand-in for the ads SDK's AdError (no ad network here; see README).
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String domain;
    private final String message;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getMessage() {
        return message;
    }
}
