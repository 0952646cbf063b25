/*
 * Shows one profile, chosen by the "id" intent extra, as an image and a list of head and tail
 * details that the search box filters. The profile arrives as a JSON object: its image URL builds
 * the adapter, and each detail is added through addItem. Every edit of the search box reruns the
 * filter over details and hands the matches to the adapter.
 */
package com.raldetra.kozhikode;

import android.app.ListActivity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.raldetra.kozhikode.adapter.SpecialProfileAdapter;
import com.raldetra.kozhikode.listener.ResultListener;
import com.raldetra.kozhikode.model.SpecialProfileListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class SpecialProfile extends ListActivity implements TextWatcher {

    SpecialProfileAdapter adapter;
    ArrayList<SpecialProfileListModel> details = new ArrayList<SpecialProfileListModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_profile);
        ((EditText) findViewById(R.id.search)).addTextChangedListener(this);
        // The id is appended inside the api value, so for id 7 the query ends as
        // api=get_special_profile&id=7&appid=1; a missing extra asks for id 0.
        new ResultListener() {
            @Override
            public void onResult(Object result) throws JSONException {
                JSONObject profile = (JSONObject) result;
                adapter = new SpecialProfileAdapter(SpecialProfile.this, details, profile.getString("image"));
                setListAdapter(adapter);
                JSONArray items = profile.getJSONArray("details");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    adapter.addItem(new SpecialProfileListModel(item.getString("head"), item.getString("tail"),
                            item.getBoolean("number")));
                }
            }
        }.get("get_special_profile&id=" + getIntent().getIntExtra("id", 0));
    }

    @Override
    public void afterTextChanged(Editable text) {
        // The search is trimmed and lowercased, and both fields are lowercased too, so "BEACH"
        // finds "Beach Road". An empty search matches every detail, because contains("") is true.
        String search = text.toString().trim().toLowerCase();
        ArrayList<SpecialProfileListModel> found = new ArrayList<SpecialProfileListModel>();
        for (SpecialProfileListModel model : details) {
            if (model.getHead().toLowerCase().contains(search) || model.getTail().toLowerCase().contains(search)) {
                found.add(model);
            }
        }
        // Typing before the profile arrives leaves adapter null, and the edit is ignored.
        if (adapter != null) {
            adapter.setSearchItems(found);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
