/*
 * Turns a list of MyChallengesSubPojo into challenges_list rows, inflating one per getView call.
 * Each row shows the sender, challenge name, steps, miles, walk time, calories, both date strings
 * and the status exactly as the object returns them. Zero values are not hidden and no codes are
 * mapped to labels.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.pojo.MyChallengesSubPojo;

import java.util.ArrayList;

public class ChallengesListAdapter extends BaseAdapter implements
        View.OnClickListener {
    TextView SenderName,etSender,ChallengeName,etStatus;
    private Context context;
    /**
     * Kept as the reference passed to the constructor; getCount and getView read it directly.
     */
    private ArrayList<MyChallengesSubPojo> result;
    TextView etStartDate, etEndDate,etSteps,etMiles,etTime,etCalories;
    public static class Holder {
    }

    String mCurrentUSerID;

    public ChallengesListAdapter(Context ctx,
                                 ArrayList<MyChallengesSubPojo> result) {
        context = ctx;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the challenge object, matching getItemId.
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
        // Inflated without attaching to the parent so the list view can add the row itself;
        // convertView is never reused.
        rowView = inflater.inflate(R.layout.challenges_list, parent,
                false);
        etSender = (TextView) rowView.findViewById(R.id.tv_sender);
        etStartDate=(TextView)rowView.findViewById(R.id.etc_startdat);
        etEndDate=(TextView)rowView.findViewById(R.id.etc_enddat);
        etSteps=(TextView)rowView.findViewById(R.id.etc_step);
        etMiles=(TextView)rowView.findViewById(R.id.etc_miles);
        etTime=(TextView)rowView.findViewById(R.id.etc_walkt);
        etCalories=(TextView)rowView.findViewById(R.id.etc_calori);
        ChallengeName=(TextView)rowView.findViewById(R.id.tv_chlname);
        etStatus=(TextView)rowView.findViewById(R.id.etc_status);
        // Every field is copied as raw text. The status shows the object's value unchanged, unlike
        // the code-to-label mapping that AddedChallengeListAdapter performs.
        etSender.setText(result.get(pos).getSenderName());
        ChallengeName.setText(result.get(pos).getChallengeName());
        etSteps.setText(result.get(pos).getSteps());
        etMiles.setText(result.get(pos).getMiles());
        etTime.setText(result.get(pos).getWalkTime());
        etCalories.setText(result.get(pos).getCalorie());
        etStartDate.setText(result.get(pos).getStartDateString());
        etEndDate.setText(result.get(pos).getEndDateString());
        etStatus.setText(result.get(pos).getStatus());
        return rowView;
    }

@Override
    public void onClick(View v) {

}

}
