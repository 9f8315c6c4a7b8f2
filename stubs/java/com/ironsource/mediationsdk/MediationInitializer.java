// Stand-in for the IronSource init state: plain data, NOT_INIT unless a test sets status.
package com.ironsource.mediationsdk;

public class MediationInitializer {
    public enum EInitStatus {
        NOT_INIT, INITIATED
    }

    public static MediationInitializer instance = new MediationInitializer();

    public EInitStatus status = EInitStatus.NOT_INIT;

    public static MediationInitializer getInstance() {
        return instance;
    }

    public EInitStatus getCurrentInitStatus() {
        return status;
    }
}
