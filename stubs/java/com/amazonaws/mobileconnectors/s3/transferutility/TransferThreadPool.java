// Stand-in for the class the app reaches under this name: its one app-wide Volley request queue
// (made once on the application context).
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class TransferThreadPool {
    public static TransferThreadPool instance;

    public RequestQueue queue;

    public static synchronized TransferThreadPool getInstance(Context context) {
        if (instance == null) {
            instance = new TransferThreadPool();
            instance.queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return instance;
    }

    public void addToRequestQueue(Request request) {
        queue.add(request);
    }
}
