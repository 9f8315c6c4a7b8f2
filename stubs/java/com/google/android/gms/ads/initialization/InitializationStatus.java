// Stand-in for the AdMob init status handed to OnInitializationCompleteListener (no adapters).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
