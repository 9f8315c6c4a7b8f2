// Stand-in for the IronSource (Supersonic) adapter config: plain data.
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    public static SupersonicConfig instance = new SupersonicConfig();

    public boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return instance;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }
}
