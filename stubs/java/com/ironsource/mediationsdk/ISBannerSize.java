// Stand-in for the IronSource banner size; f is the one size the app asks for.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static ISBannerSize f = new ISBannerSize();
}
