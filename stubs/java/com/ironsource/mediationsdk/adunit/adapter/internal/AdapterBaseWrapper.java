// Stand-in for the IronSource adapter wrapper: a = the adapter, b = its settings (b.e() = skip it
// for meta data).
package com.ironsource.mediationsdk.adunit.adapter.internal;

public class AdapterBaseWrapper {
    public static class Settings {
        public boolean skip;

        public boolean e() {
            return skip;
        }
    }

    public AdapterBaseInterface a;
    public Settings b = new Settings();
}
