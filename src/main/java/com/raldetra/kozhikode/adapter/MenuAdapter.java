/*
 * Binds a list of MenuModel entries to rows of a caller-supplied layout. Each row shows the
 * entry's text, an icon picked from its target string, an optional call button and an optional
 * relation label. Rows are recycled through a ViewHolder stored as the row tag, so getView resets
 * the button visibility, icon and label every time to avoid stale state from a previous item.
 * setAdapater swaps in a new list and triggers a redraw, and getCount reads whichever list is
 * current.
 */
package com.raldetra.kozhikode.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.kozhikode.R;
import com.raldetra.kozhikode.listener.CallUserListener;
import com.raldetra.kozhikode.model.MenuModel;
import com.raldetra.kozhikode.utils.EntityUtils;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<MenuModel> {

    /**
     * Backing list read by getCount and getView. setAdapater reassigns only this field, and both
     * methods read it directly.
     */
    ArrayList<MenuModel> menu_items;
    Context context;

    int resource;
    ViewHolder holder;

    CallUserListener callListener;

    /**
     * context must be an Activity, because getView casts it to get the layout inflater. resource
     * must contain menuText, imageButton1, relation_to and menu_icons views.
     */
    public MenuAdapter(Context context, int resource,
                       ArrayList<MenuModel> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.menu_items = objects;
    }

    @Override
    public int getCount() {
        return menu_items.size() ;
    }

    @Override
    public MenuModel getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new ViewHolder();
            holder.txView = row.findViewById(R.id.menuText);
            holder.imButton = row.findViewById(R.id.imageButton1);
            holder.related_to = row.findViewById(R.id.relation_to);
            holder.Menu_Icon=row.findViewById(R.id.menu_icons);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        MenuModel model = menu_items.get(pos);
        holder.txView.setText(model.getText());
        holder.txView.setTypeface(EntityUtils.app_font);
        // Only profile targets get the call button, with a new listener bound to this item's id.
        // Other targets hide the button so a recycled row does not keep a previous item's button.
        // Matching ignores case, so a target of KozhikodeLink picks the link icon below.
        if (model.getTarget().equalsIgnoreCase("kozhikodespecial_profile")) {
            holder.imButton.setVisibility(View.VISIBLE);
            callListener = new CallUserListener(model.getId(), context);
            holder.imButton.setOnClickListener(callListener);
        } else {
            holder.imButton.setVisibility(View.GONE);
        }
        if(model.getTarget().equalsIgnoreCase("kozhikodespecial_profile")){
            holder.Menu_Icon.setImageResource(R.drawable.family);

        }
        else if(model.getTarget().equalsIgnoreCase("kozhikodelink")){

            holder.Menu_Icon.setImageResource(R.drawable.link);
        }
        else if(model.getTarget().equalsIgnoreCase("kozhikodegallery")){
            holder.Menu_Icon.setImageResource(R.drawable.gallery);
        }

        else if(model.getTarget().equalsIgnoreCase("kozhikodemenu")){
              holder.Menu_Icon.setImageResource(R.drawable.menu);
        }
        else if(model.getTarget().equalsIgnoreCase("kozhikodehtml")){
            holder.Menu_Icon.setImageResource(R.drawable.pagecreation);
        }
        else if(model.getTarget().equalsIgnoreCase("kozhikodemessage")){
            holder.Menu_Icon.setImageResource(R.drawable.message);
        }
        else if(model.getTarget().equalsIgnoreCase("kozhikodecontacts")){
            holder.Menu_Icon.setImageResource(R.drawable.contact);
        }
        else if(model.getTarget().equalsIgnoreCase("kozhikodemagazine")){
            holder.Menu_Icon.setImageResource(R.drawable.magazine);
        }
        else if(model.getTarget().equalsIgnoreCase("kozhikodefile")){
            holder.Menu_Icon.setImageResource(R.drawable.files);
        }
        else if(model.getTarget().equalsIgnoreCase("kozhikodefamily")){
            holder.Menu_Icon.setImageResource(R.drawable.family);
        }
        else {
            // Unknown targets clear the icon so a recycled row does not show the previous item's
            // image.
            holder.Menu_Icon.setImageDrawable(null);
        }


        // A label made only of spaces counts as empty: "  " hides the view, while " Son " is shown
        // untrimmed.
        if (model.getRelation_to() != null
                && model.getRelation_to().trim().length() > 0) {
            holder.related_to.setVisibility(View.VISIBLE);
            holder.related_to.setTypeface(EntityUtils.app_font);
            holder.related_to.setText(model.getRelation_to());
        } else {
            holder.related_to.setVisibility(View.GONE);
        }
        return row;
    }

    static class ViewHolder {
        TextView txView;
        ImageView imButton,Menu_Icon;
        TextView related_to;
    }

    /**
     * Replaces the whole list and redraws; the list passed in is used directly as the new backing
     * list.
     */
    public void setAdapater(ArrayList<MenuModel> models){
        this.menu_items=models;
        notifyDataSetChanged();
    }
}
