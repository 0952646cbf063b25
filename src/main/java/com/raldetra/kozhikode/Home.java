/*
 * Lists the app's menu and opens a screen for a tapped row. The menu is fetched once as a JSON
 * array, parsed into MenuModel rows and cached in the static ActiveModels.menu_items. Later Home
 * screens skip the request, and taps read the row from that cache.
 */
package com.raldetra.kozhikode;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raldetra.kozhikode.adapter.MenuAdapter;
import com.raldetra.kozhikode.listener.ResultListener;
import com.raldetra.kozhikode.model.ActiveModels;
import com.raldetra.kozhikode.model.MenuModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Home extends ListActivity {

    MenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts on an empty list until the fetched rows arrive through setAdapater.
        adapter = new MenuAdapter(this, R.layout.menu_listitem,
                ActiveModels.menu_items == null ? new ArrayList<MenuModel>() : ActiveModels.menu_items);
        setListAdapter(adapter);
        if (ActiveModels.menu_items == null) {
            new ResultListener() {
                @Override
                public void onResult(Object result) throws JSONException {
                    JSONArray items = (JSONArray) result;
                    ArrayList<MenuModel> menu = new ArrayList<MenuModel>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // optString gives relation_to an empty string when the key is absent; a
                        // missing id, text or target throws, and ResultListener catches it.
                        menu.add(new MenuModel(item.getInt("id"), item.getString("text"),
                                item.getString("target"), item.optString("relation_to")));
                    }
                    ActiveModels.menu_items = menu;
                    adapter.setAdapater(menu);
                }
            }.get("get_menu");
        }
    }

    @Override
    protected void onListItemClick(ListView list, View view, int pos, long id) {
        MenuModel model = ActiveModels.menu_items.get(pos);
        // Targets match case-insensitively, and any other target does nothing; SpecialProfile gets
        // the row id as its "id" extra.
        if (model.getTarget().equalsIgnoreCase("kozhikodespecial_profile")) {
            startActivity(new Intent(this, SpecialProfile.class).putExtra("id", model.getId()));
        } else if (model.getTarget().equalsIgnoreCase("kozhikodemessage")) {
            startActivity(new Intent(this, Messages.class));
        }
    }
}
