/*
 * Shows one row per challenge in the given list, with its start date, miles and walk time. Each
 * call to getView inflates a new row from the layout and does not reuse convertView. It then sets
 * the three text fields from the MyChallengesSubPojo at that position.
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

public class sent_challanges_adapter extends BaseAdapter {

	public static class Holder {

	}

	private ArrayList<MyChallengesSubPojo> result;

	private Context context;
	TextView etSteps, etMiles, etCalories, etSender, etTime;

	TextView etStatus, ChallengeName, SenderName,
			etStartDate, etEndDate;

	String mCurrentUSerID;

	public sent_challanges_adapter(Context ctx,
			ArrayList<MyChallengesSubPojo> result) {
		context = ctx;
		this.result = result;
	}

	public int getCount() {
		return result.size();
	}

	/**
	 * Returns the position itself rather than the challenge object.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, so the three TextView fields always point into
		// the row most recently built.
		View rowView = inflater.inflate(R.layout.sent_challange_adapter, parent, false);
		etStartDate = (TextView) rowView.findViewById(R.id.etc_startdat);
		etMiles = (TextView) rowView.findViewById(R.id.etc_miles);
		etTime = (TextView) rowView.findViewById(R.id.etc_walkt);

		etMiles.setText(result.get(pos).getMiles());
		etTime.setText(result.get(pos).getWalkTime());
		etStartDate.setText(result.get(pos).getStartDateString());

		return rowView;
	}

}
