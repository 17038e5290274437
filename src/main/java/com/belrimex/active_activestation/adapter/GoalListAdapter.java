/*
 * Renders goals as goal_list rows. For each position, getView inflates a new row and writes the
 * goal name and both dates. It then maps the active flag to a status label and hides metric rows
 * whose value is exactly "0". Finally, the goal time type code picks the label and decides whether
 * the date rows show. The view fields are reassigned on every call.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.pojo.GoalSubPojo;

import java.util.ArrayList;

public class GoalListAdapter extends BaseAdapter implements
        View.OnClickListener {
    private Context context;
    /**
     * Kept as the reference passed to the constructor; every getView call reads the goal at pos
     * from it.
     */
    private ArrayList<GoalSubPojo> result;
    private TextView etStartDate, etEndDate, etSteps, etMiles, etTime, etCalories, etGoalName, tvGoalType, tvGoalstatus;
    String mCurrentUSerID;
    private LinearLayout llStartDate, llEndDate, llSteps, llMiles, llCalories, llTimes;
    public GoalListAdapter(Context ctx,
                           ArrayList<GoalSubPojo> result) {
        context = ctx;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the GoalSubPojo.
        return position;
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
        rowView = inflater.inflate(R.layout.goal_list, parent, false);
        etStartDate = (TextView) rowView.findViewById(R.id.et_startdat);
        etEndDate = (TextView) rowView.findViewById(R.id.et_enddat);
        etSteps = (TextView) rowView.findViewById(R.id.et_step);
        etMiles = (TextView) rowView.findViewById(R.id.et_mile);
        etTime = (TextView) rowView.findViewById(R.id.et_walkt);
        etCalories = (TextView) rowView.findViewById(R.id.et_calori);
        etGoalName = (TextView) rowView.findViewById(R.id.et_goalname);
        tvGoalType = (TextView) rowView.findViewById(R.id.tv_goaltype);
        tvGoalstatus = (TextView) rowView.findViewById(R.id.tv_goalstatus);
        llSteps = (LinearLayout) rowView.findViewById(R.id.gl_step);
        llMiles = (LinearLayout) rowView.findViewById(R.id.gl_miles);
        llCalories = (LinearLayout) rowView.findViewById(R.id.gl_calories);
        llTimes = (LinearLayout) rowView.findViewById(R.id.gl_times);
        llStartDate = (LinearLayout) rowView.findViewById(R.id.gl_startdate);
        llEndDate = (LinearLayout) rowView.findViewById(R.id.gl_enddate);
        etStartDate.setText(result.get(pos).getStartDateString());
        etEndDate.setText(result.get(pos).getEndDateString());
        etGoalName.setText(result.get(pos).getGoalName());
        // Only the exact string "false" gives "InActive". Any other text, for example "False" or
        // "0", shows "Active".
        if(result.get(pos).getIsActive().equals("false"))
        {
            tvGoalstatus.setText("InActive");
        }else
        {
            tvGoalstatus.setText("Active");
        }
        if (result.get(pos).getCalorie().equals("0")) {
            llCalories.setVisibility(View.GONE);
        } else {
            etCalories.setText(result.get(pos).getCalorie());
        }
        // Here miles hide only on "0", so a value such as "0.00" still shows its row.
        if (result.get(pos).getMiles().equals("0")) {
            llMiles.setVisibility(View.GONE);
        } else {
            etMiles.setText(result.get(pos).getMiles());
        }
        if (result.get(pos).getSteps().equals("0")) {
            llSteps.setVisibility(View.GONE);
        } else {
            etSteps.setText(result.get(pos).getSteps());
        }
        if (result.get(pos).getWalkTime().equals("0")) {
            llTimes.setVisibility(View.GONE);
        } else {
            // Walk time gets " Minutes" appended, so "30" is displayed as "30 Minutes".
            etTime.setText(result.get(pos).getWalkTime() + " Minutes");
        }
        // Codes "0" to "3" map to Range, Daily, Weekly and Monthly. Daily, weekly and monthly hide
        // both date rows; a range shows its dates, as does any other code, which keeps the
        // layout's own type text.
        if (result.get(pos).getGoalTimeType().equals("2")) {
            tvGoalType.setText("Weekly");
            llStartDate.setVisibility(View.GONE);
            llEndDate.setVisibility(View.GONE);
        } else if (result.get(pos).getGoalTimeType().equals("3")) {
            tvGoalType.setText("Monthly");
            llStartDate.setVisibility(View.GONE);
            llEndDate.setVisibility(View.GONE);
        } else if(result.get(pos).getGoalTimeType().equals("1")){
            tvGoalType.setText("Daily");
            llStartDate.setVisibility(View.GONE);
            llEndDate.setVisibility(View.GONE);
        }
        else if(result.get(pos).getGoalTimeType().equals("0")){
            tvGoalType.setText("Range");
            llStartDate.setVisibility(View.VISIBLE);
            llEndDate.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

    @Override
    public void onClick(View v) {

    }

}
