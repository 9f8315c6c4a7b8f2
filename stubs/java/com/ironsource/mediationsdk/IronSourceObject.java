// Stand-in for the IronSource SDK's internal singleton, only the parts MainIntroActivity sets or
// reads: plain data; its ad-unit managers are never made (they stay null).
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.UUID;

public class IronSourceObject {
    public static class IronSourceObjectLoader {
        public static IronSourceObject a = new IronSourceObject();
    }

    // an ad-unit manager: whether it is switched on, and the activity it was given
    public static class AdUnitManager {
        public boolean enabled;
        public Activity activity;

        public void s(boolean enabled) {
            this.enabled = enabled;
        }

        public void d0(boolean enabled) {
            this.enabled = enabled;
        }

        public void J(boolean enabled) {
            this.enabled = enabled;
        }

        public void H(Activity activity, boolean enabled) {
            this.activity = activity;
            this.enabled = enabled;
        }

        public void P(Activity activity, boolean enabled) {
            this.activity = activity;
            this.enabled = enabled;
        }
    }

    public String sessionId = UUID.randomUUID().toString();
    public boolean sessionFlag;
    public Activity x;
    public Boolean y;
    public boolean R;
    public boolean S;
    public boolean Q;
    public AdUnitManager O;
    public AdUnitManager M;
    public AdUnitManager e;
    public AdUnitManager L;
    public AdUnitManager d_4;

    // the session id
    public String h(Activity activity) {
        return sessionId;
    }

    public void A(String sessionId, boolean sessionFlag) {
        this.sessionId = sessionId;
        this.sessionFlag = sessionFlag;
    }
}
