package chatapp.core.video.calling.base;

import android.os.Bundle;

import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.activities.RVCallusername;
import com.quickblox.users.model.QBUser;

import d.i.c.c_2;
import d.i.c.k.a_2;

/**
 * Sign-up answer: the created user goes on to the chat login; an error closes the progress and
 * tells the user.
 */
public class SignUpCallback implements c_2<QBUser> {

    public RVCallusername activity;

    public SignUpCallback(RVCallusername activity, QBUser user) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QBUser createdUser, Bundle params) {
        activity.loginUser(createdUser);
    }

    @Override
    public void onError(a_2 e) {
        activity.helper.dismiss();
        MainApplication.instance.showInfoDialog(activity, "Something went wrong!",
                "Please try again to get connected");
    }
}
