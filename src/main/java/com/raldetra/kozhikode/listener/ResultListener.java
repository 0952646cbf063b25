/*
 * Base for one-shot GET calls to the app server. get queues a request with this object as its
 * listener. onResponse unwraps the reply and passes its result, an array or an object, to onResult
 * only when the status is ok.
 */
package com.raldetra.kozhikode.listener;

import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.raldetra.kozhikode.app.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultListener implements Response.Listener<String> {

    public abstract void onResult(Object result) throws JSONException;

    public void get(String api) {
        // The api value is not encoded, so callers add parameters such as "&id=7" inside it.
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,
                AppController.server_url + "?api=" + api + "&appid=" + AppController.app_id, this, null), api);
    }

    @Override
    public void onResponse(String response) {
        // Any other status toasts the remark; JSON errors, including those thrown by onResult, are
        // only printed.
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("status").equalsIgnoreCase("ok")) {
                onResult(obj.get("result"));
            } else {
                Toast.makeText(AppController.getInstance(), obj.getString("remark"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
