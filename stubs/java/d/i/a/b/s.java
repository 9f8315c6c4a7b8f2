// Stand-in for the QuickBlox "create push event" query (scrambled name): there is no push service,
// so the event goes nowhere; the app passes no callback.
package d.i.a.b;

import com.quickblox.messages.model.QBEvent;

import d.i.c.c_2;

public class s {
    public QBEvent event;

    public s(QBEvent event) {
        this.event = event;
    }

    public void performAsync(c_2 callback) {
    }
}
