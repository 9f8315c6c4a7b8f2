// Stand-in for the IronSource logger: only its tag names.
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
    public enum IronSourceTag {
        API
    }
}
