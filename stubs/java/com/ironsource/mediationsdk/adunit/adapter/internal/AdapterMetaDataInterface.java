// Stand-in for the IronSource adapter that takes meta data (a = setMetaData).
package com.ironsource.mediationsdk.adunit.adapter.internal;

import java.util.List;

public interface AdapterMetaDataInterface {
    void a(String key, List values);
}
