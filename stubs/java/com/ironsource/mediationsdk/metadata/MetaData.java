// Stand-in for the IronSource meta data entry: a = key, b = values.
package com.ironsource.mediationsdk.metadata;

import java.util.List;

public class MetaData {
    public String a;
    public List b;

    public MetaData(String key, List<String> values) {
        a = key;
        b = values;
    }
}
