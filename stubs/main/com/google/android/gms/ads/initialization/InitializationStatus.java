// Stand-in for the ads SDK's InitializationStatus (no ad network here; see README).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
