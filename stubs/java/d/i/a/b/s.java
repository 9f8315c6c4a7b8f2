// Stand-in for the QuickBlox "create push event" query (scrambled name): there is no push service,
// so the event goes nowhere; the app passes no callback.
package d.i.a.b;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.messages.model.QBEvent;

public class s {
    public QBEvent event;

    public s(QBEvent event) {
        this.event = event;
    }

    public void performAsync(QBEntityCallback callback) {
    }
}
