/*
 * Backs a checkable, searchable member list for editing a group, keeping ticked users in a static
 * selection matched by user id. A shared-preference flag acts as a reset switch. While it reads
 * "fragment_in", every row bind clears the selection and unticks all shown items; the first
 * checkbox change sets it to "fragment_out". Each checkbox click broadcasts the current selection
 * size. Filtering copies the matching users, ticks those already selected and appends selected
 * users that did not match, so the selection stays visible during a search.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.pojo.UpdateGroupSubPojo;

import java.util.ArrayList;

public class UpdateMyGroupAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Static, so all instances share it, and a new adapter replaces the shown and source lists for
     * every instance.
     */
    private static ArrayList<UpdateGroupSubPojo> result;
    private static ArrayList<UpdateGroupSubPojo> mStringFilterList;
    /**
     * Selected users, kept across filter passes and instances until a reset or an untick removes
     * them.
     */
    private static ArrayList<UpdateGroupSubPojo> tempHolderGrp = new ArrayList<>();
    /**
     * These fields refer to the last bound row's views only.
     */
    private TextView etUsers;
    private CheckBox cbUserCheck;

    public UpdateMyGroupAdapter(Context ctx, ArrayList<UpdateGroupSubPojo> result) {
        context = ctx;
        this.result = result;
        this.mStringFilterList = result;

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

    /**
     * Linear search by getUserId, returning the index as text or the literal "-1"; callers compare
     * with == against that same constant.
     */
    private String IsTempHolderExist(String id) {
        int t;
        for (t = 0; t < tempHolderGrp.size(); t++) {
            if (TextUtils.equals(tempHolderGrp.get(t).getUserId(), id)) {
                return "" + t;
            }
        }
        return "-1";
    }


    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is built on each call, and convertView is ignored.
        View rowView = inflater.inflate(R.layout.groupuserslist, parent, false);

        etUsers = (TextView) rowView.findViewById(R.id.user_name);
        cbUserCheck = (CheckBox) rowView.findViewById(R.id.cb_user_name);

        // Runs on every bind while the flag is "fragment_in", so until the user changes a
        // checkbox, drawing any row wipes the whole selection.
        if (CommonMethods.getPrefsData(context, "fragment_list_update", "0").equals("fragment_in")) {
            tempHolderGrp.clear();
            for (int i = 0; i < result.size(); i++) {
                result.get(i).setBox(false);
            }
        }

        // Attached before setChecked below; because the freshly inflated checkbox starts unticked,
        // setChecked fires it only when the item is ticked.
        cbUserCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ends the reset mode checked above, so later binds keep the selection.
                CommonMethods.setPrefsData(context, "fragment_list_update", "fragment_out");

                int position = (Integer) buttonView.getTag();

                result.get(position).setBox(buttonView.isChecked());

                String tempId = IsTempHolderExist(result.get(position).getUserId());

                if (buttonView.isChecked()) {
                    if (tempId == "-1") {
                        tempHolderGrp.add(result.get(position));
                    }
                } else {
                    if (tempId != "-1") {
                        // parseInt gives remove(int) an index, so the entry is dropped by
                        // position.
                        tempHolderGrp.remove(Integer.parseInt(tempId));
                    }
                }

            }
        });
        etUsers.setText(result.get(pos).getUserName());
        // The tag must be set before setChecked, because the listener reads it.
        cbUserCheck.setTag(pos);
        cbUserCheck.setChecked(result.get(pos).isBox());


        // On a CompoundButton click, the toggle and its change listener run before onClick, so the
        // broadcast count already includes this click. Example: with two users selected, ticking a
        // third sends "3".
        cbUserCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent us = new Intent("android.intent.action.MAINUserCount").putExtra("userCount", String.valueOf(tempHolderGrp.size()));
                context.sendBroadcast(us);
            }
        });
        return rowView;

    }

    /**
     * Returns the live selection list itself, not a copy.
     */
    public static ArrayList<UpdateGroupSubPojo> getBox() {
        System.out.println("Response == " + tempHolderGrp.size());
        return tempHolderGrp;
    }

    ValueFilter valueFilter;

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<UpdateGroupSubPojo> filterList = new ArrayList<UpdateGroupSubPojo>();

            // A null or empty constraint adds no matches, so only the appended selected users are
            // shown.
            if (constraint != null && constraint.length() > 0) {
                for (int i = 0; i < mStringFilterList.size(); i++) {

                    if (mStringFilterList.get(i).getUserName().toUpperCase()
                            .contains(constraint.toString().toUpperCase())) {

                        // Copies start unticked, and the loop below ticks the ones in the
                        // selection.
                        UpdateGroupSubPojo copy = new UpdateGroupSubPojo(mStringFilterList.get(i).getId(), mStringFilterList.get(i).getGroupId(),
                                mStringFilterList.get(i).getUserId(), mStringFilterList.get(i).getUserName(),
                                mStringFilterList.get(i).getEmail(),
                                mStringFilterList.get(i).getFirstName(),
                                mStringFilterList.get(i).getLastName()
                        );

                        filterList.add(copy);
                    }
                }

            }

            // Mark filtered users that are already selected
            for (int i = 0; i < filterList.size(); i++) {

                // The inner loop repeats the same lookup once per selected user; the net effect is
                // one tick when the user id is selected, and no tick when the selection is empty.
                for (int t = 0; t < tempHolderGrp.size(); t++) {
                    String tempId = IsTempHolderExist(filterList.get(i).getUserId());

                    if (tempId != "-1") {
                        filterList.get(i).setBox(true);
                    }
                }

            }

            // Keep selected users in the list even when they don't match the filter
            for (int t = 0; t < tempHolderGrp.size(); t++) {
                boolean isExist = false;
                for (int i = 0; i < filterList.size(); i++) {
                    if (TextUtils.equals(tempHolderGrp.get(t).getUserId(), filterList.get(i).getUserId())) {
                        isExist = true;
                        break;
                    }
                }

                if (!isExist) {
                    // Appended entries are the selected objects themselves. Example: selection u1,
                    // u7 and matches u1, u3 give [copy of u1 ticked, copy of u3, u7].
                    filterList.add(tempHolderGrp.get(t));
                }
            }


            results.count = filterList.size();
            results.values = filterList;


            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list changes; mStringFilterList keeps the full data for the next
            // search.
            result = (ArrayList<UpdateGroupSubPojo>) results.values;
            notifyDataSetChanged();
        }

    }
}
