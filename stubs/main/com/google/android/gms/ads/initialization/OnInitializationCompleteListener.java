// Stand-in for the ads SDK's OnInitializationCompleteListener (no ad network here; see README).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
