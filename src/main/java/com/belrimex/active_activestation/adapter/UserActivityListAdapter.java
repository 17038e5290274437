/*
 * Turns grouped activity records into list rows with per-day totals. Each element of result is one
 * group of string maps carrying Date, Miles, Calories and WalkTime. getView inflates a new row
 * each time and shows the first record's date. It adds one three-column line per record into the
 * row's workout container, then fills the header fields with the summed miles, calories and walk
 * time.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.active_activestation.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserActivityListAdapter extends BaseAdapter implements View.OnClickListener {

	public static class Holder {

	}

	private ArrayList<ArrayList<HashMap<String, String>>> result;

	private Context context;
	Holder holder;
	ArrayList<HashMap<String, String>> res;
	TextView etSteps, etMiles, etCalories;

	TextView calories, date, miles, walktime;

	LinearLayout ll, ll_main;

	String mCurrentUSerID;
	LinearLayout[] layouts;
	View rowView;

	public UserActivityListAdapter(Context ctx,
			ArrayList<ArrayList<HashMap<String, String>>> result) {
		context = ctx;
		this.result = result;
	}

	public int getCount() {
		return result.size();
	}

	/**
	 * Returns the position itself rather than the group at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Ignores convertView and builds a new row on every call, so a row never keeps lines added for
	 * an earlier group. The group must hold at least one record, because the date is read from
	 * index 0.
	 */
	public View getView(final int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(R.layout.user_activity_list, parent, false);
		rowView.setTag(holder);
		ll = (LinearLayout) rowView.findViewById(R.id.ll_workout);
		date = (TextView) rowView.findViewById(R.id.datetxt);
		miles = (TextView) rowView.findViewById(R.id.txt_miles);
		calories = (TextView) rowView.findViewById(R.id.calories_total);
		walktime = (TextView) rowView.findViewById(R.id.walktime_total);

		res = result.get(pos);

		LinearLayout[] layouts = new LinearLayout[res.size()];
		date.setText("Date - " + res.get(0).get("Date"));

		for (int i = 0; i < res.size(); i++) {

		}

		float sum_miles = 0.0f;
		int sum_calories = 0;
		int sum_walktime = 0;
		String mils= "";
		// Each record gets its own horizontal LinearLayout with three equally weighted, centred
		// white cells, and its values are added to the totals.
		for (int i = 0; i < res.size(); i++) {
			layouts[i] = new LinearLayout(context);
			layouts[i].setId(0);

			TextView txtMiles = new TextView(context);
			TextView txtCalories = new TextView(context);
			TextView txtWalkTime = new TextView(context);

			// One params object is shared by the line and its three cells: full width, 100 pixels
			// high, weight 1.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 100, 1.0f);

			layouts[i].setLayoutParams(params);
			txtMiles.setLayoutParams(params);
			txtCalories.setLayoutParams(params);
			txtWalkTime.setLayoutParams(params);

			txtMiles.setGravity(Gravity.CENTER);
			txtCalories.setGravity(Gravity.CENTER);
			txtWalkTime.setGravity(Gravity.CENTER);

			txtMiles.setTextSize(15);
			txtCalories.setTextSize(15);
			txtWalkTime.setTextSize(15);

			txtMiles.setTextColor(Color.parseColor("#ffffff"));
			txtCalories.setTextColor(Color.parseColor("#ffffff"));
			txtWalkTime.setTextColor(Color.parseColor("#ffffff"));

			txtMiles.setText(res.get(i).get("Miles"));
			txtCalories.setText(res.get(i).get("Calories"));
			txtWalkTime.setText(res.get(i).get("WalkTime"));

			layouts[i].addView(txtMiles);
			layouts[i].addView(txtCalories);
			layouts[i].addView(txtWalkTime);

			ll.addView(layouts[i]);

			String miles = res.get(i).get("Miles");
			String cal = res.get(i).get("Calories");
			String walk = res.get(i).get("WalkTime");
			
			// A missing key gives null and non-numeric text throws NumberFormatException, so every
			// record must hold parseable Miles (float) and whole-number Calories and WalkTime.
			float tl_miles = Float.parseFloat(miles);
			int tl_cal = Integer.parseInt(cal);
			int tl_walk = Integer.parseInt(walk);

			sum_miles += tl_miles;
			// Re-formatted on each pass so that mils always holds the running total to two
			// decimals in the default locale. For example, miles "1.5" and "2.25" give 3.75, shown
			// as "3.75".
			mils = String.format("%.02f", sum_miles);
			
			sum_calories += tl_cal;			
			sum_walktime += tl_walk;
		}

		miles.setText(mils);		
		// Calories and walk time are shown as plain integer sums. For example, calories "120" and
		// "80" show as "200".
		calories.setText(String.valueOf(sum_calories));
		walktime.setText(String.valueOf(sum_walktime));
		
		return rowView;
	}

	public void onClick(View v) {
	
	}

}
