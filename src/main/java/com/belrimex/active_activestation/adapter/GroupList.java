/*
 * Adapts a list of GroupListResParser objects to groupslist rows, writing each group's Name and
 * userCount fields into the group-name and user-count text views.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.parser.GroupListResParser;

import java.util.List;

public class GroupList extends BaseAdapter {
    private Context context;
    /**
     * Stored as the list passed in; getCount and getView read it directly.
     */
    private List<GroupListResParser> result;
    private TextView etCounts, etGroups;

    public GroupList(Context ctx,
                     List<GroupListResParser> list) {
        context = ctx;
        result = list;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the parser object at that position.
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        View rowView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call instead of reusing convertView.
        rowView = inflater.inflate(R.layout.groupslist, parent, false);
        etCounts = (TextView) rowView.findViewById(R.id.usernumber);
        etGroups = (TextView) rowView.findViewById(R.id.group_name);
      etGroups.setText(result.get(pos).Name);
      etCounts.setText(result.get(pos).userCount);
        return rowView;
    }
    public static class Holder {
    }
}
