// Stand-in for the IronSource ad-network adapter base (none is ever loaded).
package com.ironsource.mediationsdk;

import java.util.List;

public abstract class AbstractAdapter {
    public String providerName;

    public void setMetaData(String key, List values) {
    }

    public String getProviderName() {
        return providerName;
    }
}
