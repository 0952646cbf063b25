/*
 * Runs one message operation in the background, chosen by the option given at construction. Upload
 * posts the form params to the send_message endpoint and returns success as the task result.
 * Download queues a Volley GET for get_messages and replaces the locally stored messages with the
 * response. Download finishes asynchronously, so its completion is signalled through the
 * OnServiceFinishListener rather than through the task result. Callers must call setParams before
 * an upload, and must call initServiceFinishListener before a download; the latter works only when
 * the context is a Messages activity.
 */
package com.raldetra.kozhikode.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.raldetra.kozhikode.Messages;
import com.raldetra.kozhikode.app.AppController;
import com.raldetra.kozhikode.interfaces.OnServiceFinishListener;
import com.raldetra.kozhikode.model.MessageModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageOps extends AsyncTask<Integer,Integer,Boolean>{

    public static final int MESSAGE_UPLOAD=0;
    public static final int MESSAGE_DOWNLOAD=1;

    /**
     * Base URLs; the query parameters are appended when the request runs.
     */
    String msgGet=AppController.server_url+"?api=get_messages";
    String msgUpload=AppController.server_url+"?api=send_message";

    Context context ;
    ArrayList<NameValuePair> params ;
    int option ;

    OnServiceFinishListener listener ;

    public MessageOps(Context context,int option) {
        super();
        this.context=context;
        this.option=option;
    }

    public ArrayList<NameValuePair> getParams() {
        return params;
    }

    public void setParams(ArrayList<NameValuePair> params) {
        this.params = params;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        // Any option other than MESSAGE_DOWNLOAD is treated as an upload.
        if (option==MESSAGE_DOWNLOAD)
            getMessages();
        else
            return putMessage();
        // Download always yields false here because the Volley request is only queued; the real
        // outcome arrives in its callbacks.
        return false;
    }

    private boolean putMessage(){
        boolean success=false;
        // Identity fields travel in the query string, while the message fields go in the form
        // body.
        msgUpload+="&appid="+AppController.app_id+"&phone1="+AppController.phoneNumber1;
        HttpClient client=new DefaultHttpClient();
        HttpPost post=new HttpPost(msgUpload);

        try {
            // Params are URL-encoded as the POST body. success becomes true only when the JSON
            // status equals ok, ignoring case, and any network or parse exception leaves it false.
            post.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response=client.execute(post);
            HttpEntity ent=response.getEntity();
            String res= EntityUtils.toString(ent);
            JSONObject obj=new JSONObject(res);
            if (obj.getString("status").equalsIgnoreCase("ok")){
                success=true;
            } else {
                obj.getString("remark");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs on every path, including caught exceptions, so the client's connections are
        // released.
        client.getConnectionManager().shutdown();

        return success;
    }

    private void getMessages(){
        // Sends the app id, GCM key, both phone numbers and last_update_time as query parameters.
        msgGet+="&appid="+ AppController.app_id+"&gcmid="+AppController.gcm_key+"&phone1="+AppController.phoneNumber1+"&phone2="+AppController.phoneNumber2+
                "&time="+AppController.last_update_time;

        // Tag used to cancel the request
        String tag_string_req = "tag_string_req";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                msgGet, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Nzm", "message get response:\n"
                        + response.toString());
                JSONObject obj ;
                try {
                    obj = new JSONObject(response);
                    // On ok, every entry in result becomes a MessageModel; the id arrives as a
                    // JSON string and is parsed with Integer.parseInt.
                    if(obj.getString("status").equalsIgnoreCase("ok")){
                        JSONArray result=obj.getJSONArray("result");
                        JSONObject model_obj;
                        MessageModel model ;
                        ArrayList<MessageModel> list=new ArrayList<MessageModel>();
                        for (int i=0;i<result.length();i++){
                            model_obj=result.getJSONObject(i);
                            model=new MessageModel(Integer.parseInt(model_obj.getString("id")),model_obj.getString("heading"),
                                    model_obj.getString("description"),model_obj.getString("date"),
                                    model_obj.getString("image"),model_obj.getString("image"));


                            list.add(model);
                        }
                        // Stored messages are cleared first and the new list is inserted
                        // afterwards, so the table then holds only this response's messages.
                        MySQLiteHelper db=new MySQLiteHelper(context);
                        db.open();
                        db.clearMessages();
                        db.insertMessages(list);
                        db.close();
                    }
                    else{
                        String error = obj.getString("remark");
                        // A non-ok status shows the server's remark as a long toast and leaves the
                        // stored messages untouched.
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, server error or JSON failure, so the listener is notified
                // once per response and must be set by then.
                listener.onServiceFinish();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Nzm", "Error: " + error.getMessage());
                // Network errors also notify the listener, so the caller can stop waiting.
                listener.onServiceFinish();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    public void initServiceFinishListener(){
        // The cast throws ClassCastException unless context is a Messages instance.
        this.listener=(Messages) context;

    }
}
