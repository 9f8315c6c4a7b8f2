// Stand-in for the QuickBlox RTC session callbacks with empty bodies (scrambled name):
// a new session received, the session answered by the other side, the session closed.
package d.i.f.a.d1;

import d.i.f.a.i0;

public class d_2 {
    public void onReceiveNewSession(i0 session) {
    }

    public void onCallAcceptByUser(i0 session) {
    }

    public void onSessionClosed(i0 session) {
    }
}
