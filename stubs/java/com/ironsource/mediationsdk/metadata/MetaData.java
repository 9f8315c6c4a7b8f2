// Stand-in for the IronSource meta data entry: its key and values.
package com.ironsource.mediationsdk.metadata;

import java.util.List;

public class MetaData {
    public String key;
    public List values;

    public MetaData(String key, List<String> values) {
        this.key = key;
        this.values = values;
    }
}
