// Stand-in for the QuickBlox push notifications API (scrambled name): a() makes the
// "create event" query.
package d.i.d;

import com.quickblox.messages.model.QBEvent;

import d.i.a.b.s;

public class a_2 {
    public static s a(QBEvent event) {
        return new s(event);
    }
}
