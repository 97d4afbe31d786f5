/*
 * Shows contacts in a ListView, each row with its name, its number and an initial, and narrows
 * them by a name query. The constructor stores a copy of the given list in filterlist as the full
 * set, and it assigns the given list itself to the static listStorage, which getCount and getView
 * read. getFilter clears listStorage and refills it from filterlist, so the caller's list object
 * changes too. Because listStorage is static, a newly built adapter replaces the list every
 * instance reads.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.AdaptersUnitech;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.UnitechContactModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NumbersListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    Context context;

    public static int OVERLAY_PERMISSION_CODE = 2525;
    public static List<UnitechContactModel> listStorage = new ArrayList<>();
    public ArrayList<UnitechContactModel> filterlist ;


    public NumbersListAdapter(Context context, List<UnitechContactModel> customizedListView) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filterlist = new ArrayList<UnitechContactModel>();
        // The copy is taken before listStorage is pointed at the same list; getFilter's clear()
        // would otherwise also empty the full set.
        this.filterlist.addAll(customizedListView);
        listStorage = customizedListView;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the contact, so callers needing the model read
        // listStorage.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder listViewHolder;
        if (convertView == null) {
            listViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.contactitems, parent, false);
            listViewHolder.tvName = (TextView) convertView.findViewById(R.id.list_app_name);
            listViewHolder.tvNumber= convertView.findViewById(R.id.list_app_pkg);
            listViewHolder.tvInitial= convertView.findViewById(R.id.tv_fstname);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }

        listViewHolder.tvName.setText(listStorage.get(position).getCon_names());
        listViewHolder.tvNumber.setText(listStorage.get(position).getCon_number());

        // Names starting with "+" are numbers, so the initial is cleared.
        if (listStorage.get(position).getCon_names().startsWith("+")){
            listViewHolder.tvInitial.setText("");
            Log.i("iamindln","number is   = "+listStorage.get(position).getCon_names());
        }else{
            listViewHolder.tvInitial.setText(listStorage.get(position).getCon_names().substring(0,1)) ;
        }

        return convertView;
    }

    public void getFilter(String charText){

        // The query and each name are both lowercased with the default locale, so matching ignores
        // case; e.g. "ann" matches "Joanna".
        charText=charText.toLowerCase(Locale.getDefault());
        listStorage.clear();
        // An empty query restores every contact from filterlist.
        if (charText.length()==0){
            listStorage.addAll(filterlist);
        }else {

            for (UnitechContactModel wp : filterlist) {
                if (wp.getCon_names().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listStorage.add(wp);
                }
            }

        }

        // Redraws the list against the refilled listStorage.
        notifyDataSetChanged();

    }

    static class ViewHolder {
        TextView tvName,tvNumber,tvInitial;

    }

}
