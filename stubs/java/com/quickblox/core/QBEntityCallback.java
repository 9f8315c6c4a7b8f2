// Stand-in for the QuickBlox SDK's entity callback.
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

public interface QBEntityCallback<T> {
    default void onSuccess(T result, Bundle params) {
    }

    void onError(QBResponseException e);
}
