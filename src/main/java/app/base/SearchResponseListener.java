package app.base;

import android.app.AlertDialog;

import app.support.AppHelpers;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.android.volley.Request;
import com.android.volley.Response;
import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The search answer: an empty list leaves this user queued (requestPending); a found user is
 * called, unless blocked (search again, five times in a row at most) or this user itself.
 */
public class SearchResponseListener implements Response.Listener<JSONObject> {

    public FindMatchforVideoChat activity;

    public SearchResponseListener(FindMatchforVideoChat activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            if (jsonArray.length() == 0) {
                activity.requestPending = true;
            } else {
                JSONObject person = jsonArray.getJSONObject(0);
                String uid = person.get("uid").toString();
                String uname = person.get("uname").toString();
                boolean blocked = AppHelpers.isBlocked(activity, uid, true);
                if (blocked && ++activity.blockedSkips < 6) {
                    TransferThreadPool.getInstance(activity).addToRequestQueue(new SearchRequest(activity, Request.Method.GET, activity.liveUrl, null,
                            new SearchResponseListener(activity), new SearchErrorListener(activity)));
                } else if (!blocked && !uid.equals(String.valueOf(activity.currentUser.getId()))) {
                    activity.startVideoCall(true, uid, uname);
                } else {
                    new AlertDialog.Builder(activity)
                            .setMessage("Right Now We didn't find any online user please try in sometime.")
                            .setPositiveButton("OK", null)
                            .show();
                }
            }
        } catch (Exception e) {
            // Parse failures are only printed; the screen stays in its searching look.
            e.printStackTrace();
        }
    }
}
