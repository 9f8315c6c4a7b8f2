package chatapp.core.video.calling.base;

import android.os.Bundle;

import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.activities.RVCallusername;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

/**
 * Sign-up answer: the created user goes on to the chat login; an error closes the progress and
 * tells the user.
 */
public class SignUpCallback implements QBEntityCallback<QBUser> {

    public RVCallusername activity;

    public SignUpCallback(RVCallusername activity, QBUser user) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QBUser createdUser, Bundle params) {
        activity.loginUser(createdUser);
    }

    @Override
    public void onError(QBResponseException e) {
        activity.helper.dismiss();
        MainApplication.instance.showInfoDialog(activity, "Something went wrong!",
                "Please try again to get connected");
    }
}
