package chatapp.core.video.calling.base;

import android.os.Bundle;

import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.activities.RVCallusername;
import com.quickblox.users.model.QBUser;

import d.i.c.c_2;
import d.i.c.k.a_2;

/**
 * Sign-in answer after the chat login: success opens the match screen; an error closes the
 * progress and tells the user.
 */
public class SignInCallback implements c_2<QBUser> {

    public RVCallusername activity;

    public SignInCallback(RVCallusername activity, boolean retry) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QBUser user, Bundle params) {
        activity.helper.dismiss();
        activity.openMatch();
    }

    @Override
    public void onError(a_2 e) {
        activity.helper.dismiss();
        MainApplication.instance.showInfoDialog(activity, "Something went wrong!",
                "Please try again to get connected");
    }
}
