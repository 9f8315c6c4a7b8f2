// Stand-in for the IronSource ad-network adapter type (none is ever loaded).
package com.ironsource.mediationsdk.adunit.adapter.internal;

public interface AdapterBaseInterface {
}
