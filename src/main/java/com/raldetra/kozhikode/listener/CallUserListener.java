/*
 * Dials a profile's phone number when its view is clicked. It fetches the profile with the stored
 * id and opens the dialer with the tail of the first detail flagged as a number.
 */
package com.raldetra.kozhikode.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallUserListener implements View.OnClickListener {

    int id;
    Context context;

    public CallUserListener(int id, Context context) {
        this.id = id;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        new ResultListener() {
            @Override
            public void onResult(Object result) throws JSONException {
                JSONArray details = ((JSONObject) result).getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    // Only the first flagged detail is dialled; with none, the click does nothing.
                    // ACTION_DIAL only fills in the dialer and does not place the call.
                    if (details.getJSONObject(i).getBoolean("number")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + details.getJSONObject(i).getString("tail").trim()));
                        context.startActivity(intent);
                        return;
                    }
                }
            }
        }.get("get_special_profile&id=" + id);
    }
}
