/*
 * Binds a list of NetworkItem objects to rows showing the SSID, the type and a fixed wifi icon. It
 * keeps its own list instead of ArrayAdapter's internal one, so getCount and getView both read
 * that list. setNetworks swaps the list and refreshes the view. Rows are recycled through a
 * ViewHolder stored in each row's tag.
 */
package com.cyridor.wifipasswordhackerprank.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyridor.wifipasswordhackerprank.R;
import com.cyridor.wifipasswordhackerprank.model.NetworkItem;

import java.util.ArrayList;

public class NetworkAdapter extends ArrayAdapter {

    /**
     * Held by reference, not copied. Changes the caller makes to it show up on the next refresh.
     */
    private ArrayList<NetworkItem> networks;
    private final int layoutResource;
    private final LayoutInflater inflater;

    public class ViewHolder{

        final TextView nameView;
        final TextView typeView;
        final ImageView iconView;

        ViewHolder(View v){
            nameView = v.findViewById(R.id.name_textview);
            typeView = v.findViewById(R.id.type_textview);
            iconView = v.findViewById(R.id.wifi_imageview);
        }
    }

    public NetworkAdapter(@NonNull Context context, int layoutResource, ArrayList<NetworkItem> networks) {
        // No list is passed to super, so ArrayAdapter's own storage stays empty and getCount below
        // decides the row count.
        super(context, layoutResource);
        this.layoutResource = layoutResource;
        this.inflater = LayoutInflater.from(context);
        this.networks = networks;
    }

    public void setNetworks(ArrayList<NetworkItem> networks){

        this.networks=networks;
        // Tells the attached list view to re-query getCount and rebind its rows.
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so no rows are requested.
        return (this.networks != null && this.networks.size() != 0) ? this.networks.size() : 0;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflates and creates a holder only for new rows. Recycled rows reuse the holder from
        // their tag, which avoids repeated findViewById calls.
        if(convertView == null) {

            convertView = inflater.inflate(layoutResource, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }else{

            viewHolder = (ViewHolder) convertView.getTag();

        }

        if(this.networks == null || this.networks.size() == 0){

            viewHolder.nameView.setVisibility(View.INVISIBLE);
            viewHolder.typeView.setVisibility(View.INVISIBLE);
            viewHolder.iconView.setVisibility(View.INVISIBLE);

        }else{

            // Restores visibility explicitly, because a recycled row may have been hidden by the
            // empty-list branch.
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.typeView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.VISIBLE);


            NetworkItem currentItem = this.networks.get(position);
            String nameString = currentItem.getSsid();
            viewHolder.nameView.setText(nameString);


            String typestring = currentItem.getType();
            viewHolder.typeView.setText(typestring);

            viewHolder.iconView.setImageResource(R.drawable.wifiicon);

        }

        return convertView;
    }
}
