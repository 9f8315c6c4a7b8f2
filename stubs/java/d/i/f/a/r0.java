// Stand-in for the QuickBlox RTC session description (scrambled name): session id, opponents, type,
// and the caller (set by the RTC client).
package d.i.f.a;

import java.util.ArrayList;

public class r0 {
    public String sessionId;
    public ArrayList<Integer> opponents;
    public s0 type;
    public Integer caller;

    public r0(String sessionId, ArrayList<Integer> opponents, s0 type) {
        this.sessionId = sessionId;
        this.opponents = opponents;
        this.type = type;
    }
}
