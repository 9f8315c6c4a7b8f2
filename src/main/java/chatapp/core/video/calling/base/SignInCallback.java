package chatapp.core.video.calling.base;

import android.os.Bundle;

import com.evtaza.strangerschat.randomcalling.activities.MainApplication;
import com.evtaza.strangerschat.randomcalling.activities.RVCallusername;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

/**
 * Sign-in answer after the chat login: success opens the match screen; an error closes the
 * progress and tells the user.
 */
public class SignInCallback implements QBEntityCallback<QBUser> {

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
    public void onError(QBResponseException e) {
        activity.helper.dismiss();
        MainApplication.instance.showInfoDialog(activity, "Something went wrong!",
                "Please try again to get connected");
    }
}
