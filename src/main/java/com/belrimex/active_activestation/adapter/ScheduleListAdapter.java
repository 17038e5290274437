/*
 * Shows bookable time slots, each with a checkbox, and lets the caller collect the ticked ones.
 * Each row is inflated fresh and labeled with its booking status. Its 24-hour from/to times are
 * reformatted as 12-hour text. Booked slots are grayed out and lose their checkbox. Ticks are
 * written straight onto each slot's box field through one shared listener that takes the position
 * from the checkbox tag. getBox gathers ticked slots from the list currently shown, and filtering
 * by equipment id swaps that list while mStringFilterList keeps the full data.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.belrimex.active_activestation.pojo.ScheduleSubPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScheduleListAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<ScheduleSubPojo> result;
    /**
     * Full unfiltered list; filters always search this one.
     */
    ArrayList<ScheduleSubPojo> mStringFilterList;
    /**
     * These view fields hold the most recently bound row only; each getView call overwrites them.
     */
    private CheckBox cbItems;
    TextView etEndDate, etEndTime, etStartTime;

    /**
     * Both fields start as the same caller list; filtering later replaces only result.
     */
    public ScheduleListAdapter(Context ctx, ArrayList<ScheduleSubPojo> result) {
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

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so the defaults (no
        // gray, visible checkbox) come from the layout and need no reset in the vacant branch.
        View rowView = inflater.inflate(R.layout.list_schedule, parent, false);
        ScheduleSubPojo p = getSlot(pos);

        etEndDate = (TextView) rowView.findViewById(R.id.et_enddate);
        etEndTime = (TextView) rowView.findViewById(R.id.et_endtime);
        etStartTime = (TextView) rowView.findViewById(R.id.et_starttime);
        cbItems = (CheckBox) rowView.findViewById(R.id.cb_items);
        // Listener, then tag, then setChecked: setChecked triggers the listener when the state
        // changes, and the listener needs the tag to find the slot.
        cbItems.setOnCheckedChangeListener(slotCheckListener);
        cbItems.setTag(Integer.valueOf(pos));
        cbItems.setChecked(p.box);

        // Own bookings are recognized by the status "Booked by " plus the stored first name, with
        // "0" used when none is stored. Example: with FirstName "Sam", the status "Booked by Sam"
        // shows "Booked by me".
        if (result.get(pos).getStatus().equals("Booked by " + CommonMethods.getPrefsData(context, "FirstName", "0"))) {
            etEndTime.setText("Booked by me");

            etEndTime.setBackgroundColor(Color.GRAY);
            etStartTime.setBackgroundColor(Color.GRAY);
            etEndDate.setBackgroundColor(Color.GRAY);
            cbItems.setVisibility(View.GONE);
        } else if (result.get(pos).getStatus().contains("Booked")) {
            etEndTime.setText(result.get(pos).getStatus());

            etEndTime.setBackgroundColor(Color.GRAY);
            etStartTime.setBackgroundColor(Color.GRAY);
            etEndDate.setBackgroundColor(Color.GRAY);
            cbItems.setVisibility(View.GONE);

        } else {
            etEndTime.setText("Vacant");

        }


        String from = result.get(pos).getSlotFrom();
        String to = result.get(pos).getSlotto();

        Date _24HourDt = null, _24HourDt1 = null;
        // Converts "HH:mm" text to 12-hour form, e.g. "14:30" becomes "02:30 PM"; the AM/PM marker
        // follows the default locale.
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        try {
            _24HourDt = _24HourSDF.parse(from);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String txtfrom = _12HourSDF.format(_24HourDt);

        try {
            _24HourDt1 = _24HourSDF.parse(to);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String txtto = _12HourSDF.format(_24HourDt1);
        etStartTime.setText(txtfrom);
        etEndDate.setText(txtto);

        return rowView;
    }

    ValueFilter valueFilter;

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    /**
     * One listener is shared by every row; it writes the new state onto the slot at the tagged
     * position in the currently shown list.
     */
    CompoundButton.OnCheckedChangeListener slotCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            getSlot((Integer) buttonView.getTag()).box = isChecked;
        }
    };

    /**
     * Goes through getItem, so the position indexes the shown, possibly filtered, list.
     */
    ScheduleSubPojo getSlot(int position) {
        return ((ScheduleSubPojo) getItem(position));
    }

    /**
     * Scans only the shown list, so ticked slots hidden by the current filter are left out; a new
     * list is built on each call.
     */
    public ArrayList<ScheduleSubPojo> getBox() {
        ArrayList<ScheduleSubPojo> box = new ArrayList<ScheduleSubPojo>();
        for (ScheduleSubPojo p : result) {
            if (p.box)
                box.add(p);
        }
        return box;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Case-insensitive substring match on equipment id; the matches are the same objects,
            // so their ticks survive filtering. A null or empty constraint restores the full list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<ScheduleSubPojo> filterList = new ArrayList<ScheduleSubPojo>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if ((mStringFilterList.get(i).getEquipmentId().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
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
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list is replaced; tick state lives on the slot objects, so it carries
            // over.
            result = (ArrayList<ScheduleSubPojo>) results.values;
            notifyDataSetChanged();
        }

    }
}
