/*
 * Binds a list of technique records to list rows, each showing the Korean name and the English
 * name. The list passed in is kept by reference, so the row count follows that list, and a new
 * search supplies a new adapter. Row IDs are simply the row positions.
 */
package com.galvavik.taekwondopro;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class TechniqueListAdapter extends BaseAdapter{
    private Activity activity;
    private LayoutInflater inflater;
    private List<TechniqueRecord> techniqueItems;

    public TechniqueListAdapter(Activity activity, List<TechniqueRecord> techniqueItems) {
        this.activity = activity;
        this.techniqueItems = techniqueItems;
    }

    @Override
    public int getCount() {
        return techniqueItems.size();
    }

    @Override
    public Object getItem(int location) {
        return techniqueItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the activity on first use and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are reused as they are, and only new rows are inflated; both text views
        // are set again each time, so no old names remain.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row, null);

        TextView txtKoName = (TextView) convertView.findViewById(R.id.txtKoName);
        TextView txtEnName = (TextView) convertView.findViewById(R.id.txtEnName);

        TechniqueRecord technique = techniqueItems.get(position);
        txtKoName.setText(technique.getNameKO());
        txtEnName.setText(technique.getNameEN());

        return convertView;
    }

}
