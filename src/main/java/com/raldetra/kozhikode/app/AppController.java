/*
 * Process-wide holder for the server settings and the single Volley request queue. The settings
 * are mutable statics, read each time a request is built. The instance is set in onCreate, so
 * getInstance returns null before the Application starts.
 */
package com.raldetra.kozhikode.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    public static String server_url = "http://app-server.example/api.php";
    public static String app_id = "1";
    public static String gcm_key = "";
    public static String phoneNumber1 = "";
    public static String phoneNumber2 = "";
    public static String last_update_time = "0";

    private static AppController mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mRequestQueue = Volley.newRequestQueue(this);
    }

    public static AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // For ResultListener requests, the tag is the api string.
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
