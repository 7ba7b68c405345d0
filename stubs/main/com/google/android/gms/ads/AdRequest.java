// Stand-in for the ads SDK's AdRequest (no ad network here; see README).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
