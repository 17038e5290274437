/*
 * Shows groups as single-choice radio rows and records the chosen group's name and id in static
 * fields and in preferences through CommonMethods.setPrefsData. The static click flag starts at
 * "0", and while it stays "0" each getView call stores the first group as the selection. A radio
 * tap sets the flag to "1", stores the tapped group, and redraws the list so that only
 * selectedPosition is checked. ValueFilter matches group names case-insensitively against the
 * constructor's list and replaces the displayed list with its result.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.pojo.GroupSubPojo;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter implements Filterable {
    public RadioButton rbRadio;
    /**
     * Static, so after any radio tap the flag stays "1" for every later instance in the process,
     * and the first-group default is no longer written.
     */
    public static String click="0";
    public static String GroupName, GroupId;
    private Context context;
    private ArrayList<GroupSubPojo> result;
    private TextView etGroups;
    ArrayList<GroupSubPojo> mStringFilterList;
    ValueFilter valueFilter;
    /**
     * Index into the list currently displayed. It starts at 0, so the first row is checked
     * initially, matching the default selection stored while click is "0".
     */
    int selectedPosition = 0;

    public GroupAdapter(Context ctx,
                        ArrayList<GroupSubPojo> result) {
        context = ctx;
        this.result = result;
        // Keeps the constructor's list as the unfiltered source. Filtering reassigns result, but
        // this field keeps pointing at the original list.
        mStringFilterList = result;

    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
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
        rowView = inflater.inflate(R.layout.groups, parent, false);
        etGroups = (TextView) rowView.findViewById(R.id.group_name);
        rbRadio = (RadioButton) rowView.findViewById(R.id.radios);
        etGroups.setText(result.get(pos).getName());
        rbRadio.setChecked(pos == selectedPosition);
        // The row's position is stored in the tag so the click handler can read which row was
        // tapped.
        rbRadio.setTag(Integer.valueOf(pos));
// Until the user picks a group, the first group is stored as the selection
if(click.equals("0")) {
    GroupName = result.get(0).getName();
    CommonMethods.setPrefsData(context, "select_radio_box_name", GroupName);
    GroupId = result.get(0).getId();
    CommonMethods.setPrefsData(context, "select_radio_box_id", GroupId);
}
        rbRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click="1";
                // After notifyDataSetChanged, each redrawn row checks its radio only when its
                // position equals selectedPosition, which keeps exactly one row checked.
                selectedPosition = (Integer) view.getTag();
                GroupName = result.get(pos).getName();
                CommonMethods.setPrefsData(context, "select_radio_box_name", GroupName);
                GroupId = result.get(pos).getId();
                CommonMethods.setPrefsData(context, "select_radio_box_id", GroupId);
                notifyDataSetChanged();
            }
        });

        return rowView;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every call gets the same filter instance.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public static class Holder {
    }

    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Both sides are uppercased before the contains test, so "run" matches "Morning
            // Runners". Each match is added as a new GroupSubPojo built from the id, name, user
            // count and description. A null or empty constraint instead returns the original list
            // itself.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<GroupSubPojo> filterList = new ArrayList<GroupSubPojo>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if ((mStringFilterList.get(i).getName().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        GroupSubPojo copy = new GroupSubPojo(mStringFilterList
                                .get(i).getId(), mStringFilterList.get(i)
                                .getName(), mStringFilterList.get(i).getUserCount(),
                                mStringFilterList.get(i).getDescription());
                        filterList.add(copy);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Swaps in the filtered list so that getCount, getItem and getView all read it, then
            // redraws the list.
            result = (ArrayList<GroupSubPojo>) results.values;
            notifyDataSetChanged();
        }
    }
}
