/*
 * Entity callback whose onError ignores every error it receives.
 */
package app.support;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class EmptyCallback<T> implements QBEntityCallback<T> {
    @Override
    public void onError(QBResponseException exc) {
    }
}
