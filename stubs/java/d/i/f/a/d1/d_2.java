// Stand-in for the QuickBlox RTC session callbacks with empty bodies (scrambled name):
// P = new session received, Q = session answered by the other side, R = session closed.
package d.i.f.a.d1;

import d.i.f.a.i0;

public class d_2 {
    public void P(i0 session) {
    }

    public void Q(i0 session) {
    }

    public void R(i0 session) {
    }
}
