// Stand-in for the IronSource holder of publisher meta data (key -> values).
package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IronsourceObjectPublisherDataHolder {
    public static IronsourceObjectPublisherDataHolder instance = new IronsourceObjectPublisherDataHolder();

    public Map<String, List> b = new HashMap<>();

    // getInstance
    public static IronsourceObjectPublisherDataHolder a() {
        return instance;
    }
}
