// Stand-in for the ads SDK's LoadAdError (no ad network here; see README).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
