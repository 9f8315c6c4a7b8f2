package app.base;

import android.os.Bundle;
import android.util.Log;

import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;

import app.support.EmptyCallback;

/**
 * Answer to deleting the video-call user when the search screen closes: success is logged, an
 * error is ignored (EmptyCallback).
 */
public class DeleteUserCallback extends EmptyCallback<Void> {

    public FindMatchforVideoChat activity;

    public DeleteUserCallback(FindMatchforVideoChat activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result, Bundle params) {
        Log.d("DeleteUserCallback", "video-call user deleted");
    }
}
