/*
 * Feeds a list of head/tail text pairs to a list view, preceded by one extra header row that shows
 * a profile image loaded from imageUrl. Position 0 is the header and position n shows items[n-1],
 * which is why getCount adds one and getView subtracts one. Entries flagged as numbers get a call
 * button that opens the phone dialer with the trimmed tail text. The list can grow through addItem
 * or be replaced through setSearchItems, and each triggers a redraw.
 */
package com.raldetra.kozhikode.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.kozhikode.R;
import com.raldetra.kozhikode.model.SpecialProfileListModel;
import com.raldetra.kozhikode.utils.EntityUtils;

import java.util.ArrayList;

public class SpecialProfileAdapter extends BaseAdapter {

    Context context;
    ArrayList<SpecialProfileListModel> items ;
    String imageUrl;
    boolean profShown=false;
    public SpecialProfileAdapter(Context context,ArrayList<SpecialProfileListModel> items,String imageUrl){
        this.context=context;
        this.items=items;
        this.imageUrl=imageUrl;
    }

    public void addItem(SpecialProfileListModel item){
        items.add(item);
        notifyDataSetChanged();
    }

    public void setSearchItems(ArrayList<SpecialProfileListModel> items){
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With three items this returns 4: the header plus three data rows. An empty list still
        // shows the header.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int index) {
        // index is a position in items, not a list position; getView passes the position minus
        // one.
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        View row=view;
        ViewHolder holder ;
        // Header and data rows share one layout, so a recycled row may come from either kind; both
        // branches set every view's visibility.
        if (row==null){
            row=LayoutInflater.from(context).inflate(R.layout.splprofile_listitem,parent,false);
            holder=new ViewHolder();
            holder.head=row.findViewById(R.id.head);
            holder.tail=row.findViewById(R.id.tail);
            holder.call=row.findViewById(R.id.callbtn);
            holder.profImage=row.findViewById(R.id.profileImage);
        }
        else
            holder=(ViewHolder)row.getTag();

        if (index==0){
            holder.profImage.setVisibility(View.VISIBLE);
            holder.call.setVisibility(View.GONE);
            holder.head.setVisibility(View.GONE);
            holder.tail.setVisibility(View.GONE);
            // No image is loaded when the URL is null or blank.
            if (imageUrl!=null && imageUrl.trim().length()>0){

                EntityUtils.lazyImageLoad(holder.profImage,imageUrl);

            }
            profShown=true;
            row.setTag(holder);

        } else {
            final SpecialProfileListModel model=(SpecialProfileListModel) getItem(index-1);

            holder.profImage.setVisibility(View.GONE);
            holder.head.setVisibility(View.VISIBLE);
            holder.tail.setVisibility(View.VISIBLE);
            if (model.isNumber()) {
                // Captured as final so the click listener dials this item's value; a tail of "
                // 12345 " dials tel:12345.
                final String val= model.getTail().trim();
                holder.call.setVisibility(View.VISIBLE);
                holder.call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        i.setData(Uri.parse("tel:" + val));
                        context.startActivity(i);
                    }
                });

            } else{
                holder.call.setVisibility(View.GONE);
            }

            holder.head.setText(model.getHead());
            holder.tail.setText(model.getTail());
            // The tag is set in both branches, so a recycled row always carries its holder.
            row.setTag(holder);

        }

        return row;
    }

    static class ViewHolder {
        TextView head,tail;
        ImageView call;
        ImageView profImage;

    }
}
