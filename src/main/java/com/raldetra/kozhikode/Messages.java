/*
 * Shows the stored messages and lets the user post a new one. The list is always rebuilt from the
 * local messages table in onServiceFinish, which runs once at start before any network reply and
 * again as the OnServiceFinishListener callback of this activity. A successful upload clears the
 * text box and starts a new download.
 */
package com.raldetra.kozhikode;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.raldetra.kozhikode.data.MessageOps;
import com.raldetra.kozhikode.data.MySQLiteHelper;
import com.raldetra.kozhikode.interfaces.OnServiceFinishListener;
import com.raldetra.kozhikode.model.MessageModel;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

public class Messages extends ListActivity implements OnServiceFinishListener {

    ArrayAdapter<String> adapter;
    EditText messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        messageText = findViewById(R.id.messageText);
        // Filling from the database first shows messages saved by an earlier download, even if
        // this fetch fails.
        onServiceFinish();
        fetchMessages();
    }

    private void fetchMessages() {
        MessageOps ops = new MessageOps(this, MessageOps.MESSAGE_DOWNLOAD);
        ops.initServiceFinishListener();
        ops.execute();
    }

    /**
     * Bound to the send button. Only the typed text goes into the parameters. The override does
     * not call super, so MessageOps' own result handling is replaced: the box is cleared and the
     * messages refetched, or a toast appears when sent is false.
     */
    public void sendMessage(View view) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("message", messageText.getText().toString()));
        MessageOps ops = new MessageOps(this, MessageOps.MESSAGE_UPLOAD) {
            @Override
            protected void onPostExecute(Boolean sent) {
                if (sent) {
                    messageText.setText("");
                    fetchMessages();
                } else {
                    Toast.makeText(Messages.this, "Message not sent", Toast.LENGTH_LONG).show();
                }
            }
        };
        ops.setParams(params);
        ops.execute();
    }

    @Override
    public void onServiceFinish() {
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.open();
        adapter.clear();
        for (MessageModel model : db.getMessages()) {
            adapter.add(model.getHeading() + "\n" + model.getDescription());
        }
        db.close();
    }
}
