/*
 * Builds one challenges_list row per AddedChallengesSubPojo, inflating a fresh view on every
 * getView call and filling it from the object at that position. Metric rows whose value equals the
 * exact zero text checked for are hidden. The challenge type code chooses both the type label and
 * which date rows stay visible. The sender row and the group row end up hidden in every row, and
 * the view fields are reassigned on each call, so they only ever refer to the row built last.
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
import com.belrimex.active_activestation.pojo.AddedChallengesSubPojo;

import java.util.ArrayList;

public class AddedChallengeListAdapter extends BaseAdapter implements
        View.OnClickListener {
    TextView SenderName;
    private Context context;
    /**
     * Kept as the reference passed in, and both getCount and getView read it directly. Changes
     * made to that list by its owner therefore appear once the list view is notified.
     */
    private ArrayList<AddedChallengesSubPojo> result;
    private TextView etStartDate, etEndDate, etSteps, etMiles, etTime,
            etCalories, tvChallengeName, tvGroup, tvType;
    String mCurrentUSerID;
    private LinearLayout sender, mSteps, mMiles, mCalories, mTimes, llStart, llEnd, llGroups;

    public AddedChallengeListAdapter(Context ctx,
                                     ArrayList<AddedChallengesSubPojo> result) {
        context = ctx;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the position boxed as an Integer, not the challenge object, so callers that need the
     * data must index their own copy of the list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        View rowView;
        // convertView is ignored, so each call inflates a brand-new row with attachToRoot false
        // and then looks up every child view again.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.challenges_list, parent, false);
        tvType = (TextView) rowView.findViewById(R.id.etc_status);
        etStartDate = (TextView) rowView.findViewById(R.id.etc_startdat);
        etEndDate = (TextView) rowView.findViewById(R.id.etc_enddat);
        etSteps = (TextView) rowView.findViewById(R.id.etc_step);
        etMiles = (TextView) rowView.findViewById(R.id.etc_miles);
        etTime = (TextView) rowView.findViewById(R.id.etc_walkt);
        etCalories = (TextView) rowView.findViewById(R.id.etc_calori);
        tvChallengeName = (TextView) rowView.findViewById(R.id.tv_chlname);
        tvGroup = (TextView) rowView.findViewById(R.id.tv_grp);
        sender = (LinearLayout) rowView.findViewById(R.id.sender);
        mSteps = (LinearLayout) rowView.findViewById(R.id.ll_step);
        mCalories = (LinearLayout) rowView.findViewById(R.id.ll_calories);
        mMiles = (LinearLayout) rowView.findViewById(R.id.ll_miles);
        mTimes = (LinearLayout) rowView.findViewById(R.id.ll_times);
        llStart = (LinearLayout) rowView.findViewById(R.id.ll_sdate);
        llEnd = (LinearLayout) rowView.findViewById(R.id.ll_edate);
        llGroups=(LinearLayout) rowView.findViewById(R.id.ll_group);
        etStartDate.setText(result.get(pos).getStartDateString());
        etEndDate.setText(result.get(pos).getEndDateString());
        tvChallengeName.setText(result.get(pos).getName());
        llGroups.setVisibility(View.GONE);
        sender.setVisibility(View.GONE);
        // These checks compare text exactly, so a value hides only when it matches the literal.
        // For example, miles "0.00" hides the miles row, while "0" or "0.0" would still show with
        // that text.
        if (result.get(pos).getCalorie().equals("0")) {
            mCalories.setVisibility(View.GONE);
        } else {
            etCalories.setText(result.get(pos).getCalorie());
        }
        if (result.get(pos).getMiles().equals("0.00")) {
            mMiles.setVisibility(View.GONE);
        } else {
            etMiles.setText(result.get(pos).getMiles());
        }
        if (result.get(pos).getSteps().equals("0")) {
            mSteps.setVisibility(View.GONE);
        } else {
            etSteps.setText(result.get(pos).getSteps());

        }
        if (result.get(pos).getWalkTime().equals("0")) {
            mTimes.setVisibility(View.GONE);
        } else {
            etTime.setText(result.get(pos).getWalkTime());
        }
        // Type "1" shows DAILY and hides the end date, and "2" shows WEEKLY with the end date
        // visible. Any other code, including an empty one, is labelled MONTHLY with both date rows
        // visible. Only the monthly branch sets the start row, so other types keep the layout's
        // own visibility for it.
        if (result.get(pos).getChallengeType().equals("1")) {
            tvType.setText("DAILY");
            llEnd.setVisibility(View.GONE);
        } else if (result.get(pos).getChallengeType().equals("2")) {
            tvType.setText("WEEKLY");
            llEnd.setVisibility(View.VISIBLE);
        } else {
            tvType.setText("MONTHLY");
            llStart.setVisibility(View.VISIBLE);
            llEnd.setVisibility(View.VISIBLE);

        }
        if (result.get(pos).getGroupName().equals("")) {
            llGroups.setVisibility(View.GONE);
        } else {
            llGroups.setVisibility(View.GONE);
            tvGroup.setText(result.get(pos).getGroupName());
        }
        return rowView;
    }

    @Override
    public void onClick(View v) {

    }
}
