// Stand-in for the AdMob AdError (the stand-ins never fail to show, so none is made).
package com.google.android.gms.ads;

public class AdError {
}
