/*
 * Shows a user's monthly goal progress, filled in from a web service. onCreate reads the stored
 * user id and starts TabThreeAsync, whose background step calls CallWeeklyResponse to fetch the
 * data and parse it with Gson into the shared mPieGraphResParser field. Back on the UI thread,
 * onPostExecute picks the goal unit and target from the first non-zero goal total and fills in the
 * monthly totals. It takes the achieved amount from the matching entry total and, when GoalType is
 * "3", calls openChart. openChart turns targetValue and achievedValue into a two-slice pie chart
 * and a progress message.
 */
package com.belrimex.active_activestation.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.MonthlyRespParser;
import com.belrimex.active_activestation.parser.PieGraphResParser;
import com.belrimex.active_activestation.pojo.MonthlyChartSubPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * The text views are filled only when TabThreeAsync finishes; until then they keep whatever the
 * layout gives them.
 */
public class TabThree extends Activity {
	private View mChart;
	private TextView tvMonthCal, tvMonthMiles, tvMonthTime, tvMonthPerc, tvMonthRemPerc, tvGoalType;
	private TabThreeAsync mTabThreeAsync;
	private ArrayList<MonthlyChartSubPojo> mMonthlyListChartSubPojo;
	MonthlyRespParser mMonthlyRespParser;
	PieGraphResParser mPieGraphResParser;
	MonthlyChartSubPojo mMonthlyChartSubPojo;
	private TextView btnChart;
	/**
	 * targetValue and achievedValue hold numbers as strings; onPostExecute sets them from the
	 * response and openChart parses them, and both start at "0" so a value not found in the
	 * response stays "0".
	 */
	String userId, targetValue = "0", achievedValue = "0";
	private String comments;
	private LinearLayout llMonthly;
	private String TAG = "TabThree";

	/********************************************************************
	 * Method name : onCreate Description : Used to declare required object
	 * 
	 * @param : savedInstanceState
	 * @return void
	 ********************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_three);

		btnChart = (TextView) findViewById(R.id.btn_chart);

		/*
		 * Object and variable initialization
		 */
		userId = CommonMethods.getPrefsData(TabThree.this, "UserId", "0");
		// execute() runs onPreExecute at once on this thread, but onPostExecute is posted to the
		// main thread and cannot run before onCreate returns, so the views looked up below are
		// ready when the result arrives.
		mTabThreeAsync = new TabThreeAsync();
		mTabThreeAsync.execute();
		mMonthlyListChartSubPojo = new ArrayList<MonthlyChartSubPojo>();

		// The listener's body is empty, so a tap on btnChart has no effect.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		};

		tvMonthCal = (TextView) findViewById(R.id.monthly_cal);
		tvMonthMiles = (TextView) findViewById(R.id.monthly_mile);
		tvMonthTime = (TextView) findViewById(R.id.monthly_time);
		tvMonthPerc = (TextView) findViewById(R.id.tv_monthlyper);
		tvMonthRemPerc = (TextView) findViewById(R.id.tv_monthlyremper);
		llMonthly = (LinearLayout) findViewById(R.id.ll_monthly);
		tvGoalType = (TextView) findViewById(R.id.tv_goaltype);
		btnChart.setOnClickListener(listener);
	}

	/**
	 * Draws achieved against remaining for the current targetValue and achievedValue, writes a
	 * progress message to btnChart and to the chart title, and swaps the new chart view into
	 * R.id.chart.
	 */
	private void openChart() {
		// Pie Chart Section Names
		String[] code = new String[] { "", "" };

		// Pie Chart Section Value
		double[] distribution = new double[2];

		// By Default there areach two category
		double InPro, RemainPro;
		// Both strings must parse as numbers or NumberFormatException is thrown. For example,
		// targetValue "500" and achievedValue "200" give slices of 200 and 300.
		double doubleTarget = Double.parseDouble(targetValue);
		double doubleAchieved = Double.parseDouble(achievedValue);
		InPro = doubleAchieved;
		// past the goal, nothing remains
		RemainPro = Math.max(0, doubleTarget - doubleAchieved);

		distribution[0] = InPro;
		distribution[1] = RemainPro;

		// Percentage of the goal reached, for example 200 of 500 gives 40.0, which lands in the
		// under-60 band. A target of "0" divides by zero: a positive achieved value gives Infinity
		// and the last branch, while 0 over 0 gives NaN, which matches no branch and leaves
		// comments as it was.
		float InProg = (Float.parseFloat(achievedValue) * 100.0f / Float
				.parseFloat(targetValue));
		// The bands are tested in order, each taking what the earlier ones left: exactly 0, under
		// 25, under 60, under 90, under 100, exactly 100, above 100.
		if(InProg == 0){
			comments = "Work out not started yet";
		}else if(InProg < 25.0f){
			comments = "Making progress";
		}else if(InProg < 60.0f){
			comments = "Great progress, keep it up";
		}else if(InProg < 90.0f){
			comments = "Harness the energy";
		}else if(InProg < 100.0f){
			comments = "Outstanding";
		}else if(InProg == 100.0f){
			comments = "Hurray!!! You made it";
		}else if(InProg > 100.0f){
			comments = "Goal has been completed";
		}
		btnChart.setText(comments);

		// Color of each Pie Chart Sections
		int[] colors = new int[] { Color.rgb(33, 105, 224), Color.GRAY };

		// Instantiating CategorySeries to plot Pie Chart
		CategorySeries distributionSeries = new CategorySeries(
				" Status on daily basis ");
		// Slice 0 is the achieved amount and slice 1 the remainder; the names can be empty because
		// labels and legend are hidden.
		for (int i = 0; i < distribution.length; i++) {
			// Adding a slice with its values and name to the Pie Chart
			distributionSeries.add(code[i], distribution[i]);
		}

		// Instantiating a renderer for the Pie Chart
		DefaultRenderer defaultRenderer = new DefaultRenderer();
		// One renderer is added per slice in the same order, so colors[0] (blue) marks the
		// achieved slice and colors[1] (gray) the remainder.
		for (int i = 0; i < distribution.length; i++) {
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(colors[i]);

			/***
			 * Hiding values on pie graph chart
			 */
			seriesRenderer.setDisplayChartValues(false);

			// adding a renderer for a slice
			defaultRenderer.addSeriesRenderer(seriesRenderer);
			defaultRenderer.setShowLabels(false); // labels for data name hide
													// works
			defaultRenderer.setShowLegend(false);
			defaultRenderer.setZoomEnabled(false);
			defaultRenderer.setPanEnabled(false);
		}
		defaultRenderer.setChartTitle(comments);
		defaultRenderer.setChartTitleTextSize(20);
		defaultRenderer.setZoomButtonsVisible(false);
		defaultRenderer.setShowLabels(false);
		defaultRenderer.setShowLegend(false);

		LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart);
		// Removing the old views first keeps a repeated call, such as one per loop pass in
		// onPostExecute, from stacking charts.
		chartContainer.removeAllViews();
		mChart = ChartFactory.getPieChartView(getBaseContext(),
				distributionSeries, defaultRenderer);
		chartContainer.addView(mChart);
	}

	/**
	 * Runs on the background thread from doInBackground. It makes the blocking service call and
	 * stores the Gson result in mPieGraphResParser. A null response or any exception leaves the
	 * field unchanged, null on first load, and the exception is only printed.
	 */
	public void CallWeeklyResponse() {
		Gson gson = new Gson();

		try {
			String responce;

			ServiceCall mServiceCall = new ServiceCall(TabThree.this, "");
			/*
			 * Calling webservice to get response
			 */
			responce = mServiceCall.DailyPieChart(userId);

			Log.e(TAG, "Responce in Class : " + responce);
			/*
			 * checking responce is not null
			 */
			if (responce != null) {
				/*
				 * parsing json
				 */
				mPieGraphResParser = gson.fromJson(responce,
						PieGraphResParser.class);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/********************************************************************
	 * Class name : TabThreeAsync Description : Used to call the web service on
	 * background thread
	 * 
	 ********************************************************************/

	private class TabThreeAsync extends AsyncTask<String, String, String> {
		private ProgressDialog mDialog;
		private String resp;

		@Override
		protected void onPreExecute() {
			// Showing progress dialog
			try {
				// Shown on the UI thread before the background call starts, and made
				// non-cancelable so it stays up until onPostExecute dismisses it.
				mDialog = new ProgressDialog(TabThree.this);
				mDialog.setMessage("Please wait");
				mDialog.setTitle("");
				mDialog.show();
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// The return value carries nothing: the data reaches onPostExecute through the
			// mPieGraphResParser field set by this call.
			CallWeeklyResponse();
			return resp;

		}

		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				/*
				 * Dismissing Progress dialog
				 */
				mDialog.dismiss();
				// Clearing the field drops the activity's reference to the finished task.
				mTabThreeAsync = null;
			}
			// With no parsed result nothing is filled in; only the dialog is dismissed.
			if (mPieGraphResParser != null) {
				if (mPieGraphResParser.GoalType == null) {
					btnChart.setVisibility(View.GONE);
					Toast.makeText(TabThree.this, "No Monthly Goal",
							Toast.LENGTH_SHORT).show();
				} else {

					// Each pass redoes the goal choice and overwrites the same text views, so the
					// last monthly entry's totals stay shown, and openChart can run once per
					// entry. Monthly must be non-null here.
					for (int i = 0; i < mPieGraphResParser.Monthly.size(); i++) {

						// equals is called on all four goal totals below, so each must be
						// non-null; if none is non-zero, targetValue keeps its earlier value, "0"
						// at first.
						String TC = mPieGraphResParser.GoalTotalCalorie;
						String TM = mPieGraphResParser.GoalTotalMiles;
						String TS = mPieGraphResParser.GoalTotalSteps;
						String W_time = mPieGraphResParser.GoalTotalWalkTime;
						// The goal unit is the first non-zero total, checked in the order calorie,
						// miles, steps, walk time. These are string compares, so miles must be
						// exactly "0.0" to be skipped.
						if (!TC.equals("0")) {
							targetValue = mPieGraphResParser.GoalTotalCalorie;
							tvGoalType.setText("CALORIS");
						} else if (!TM.equals("0.0")) {
							targetValue = mPieGraphResParser.GoalTotalMiles;
							tvGoalType.setText("MILES");
						} else if (!TS.equals("0")) {
							targetValue = mPieGraphResParser.GoalTotalSteps;
							tvGoalType.setText("STEPS");
						} else if (!W_time.equals("0")) {
							targetValue = mPieGraphResParser.GoalTotalWalkTime;
							tvGoalType.setText("TIME (min)");
						}
						// tvMonthPerc shows the target, while tvMonthRemPerc below shows the
						// achieved amount.
						tvMonthPerc.setText(targetValue);

						/*
						 * Calling all response and setting in text view
						 */
						mMonthlyChartSubPojo = new MonthlyChartSubPojo();
						tvMonthCal.setText(mPieGraphResParser.Monthly.get(i).TotalCalorie);
						tvMonthMiles.setText(mPieGraphResParser.Monthly.get(i).TotalMiles);
						tvMonthTime.setText(mPieGraphResParser.Monthly.get(i).TotalWalkTime);
						// The four checks are separate ifs in the order miles, calorie, steps,
						// walk time, so when several goal totals are non-zero the last match sets
						// achievedValue. For example, a calorie goal of "300" and a miles goal of
						// "2.5", with both entry totals non-zero, end with the calorie total.
						if ((!TM.equals("0.0"))
								&& (mPieGraphResParser.Monthly.get(i).TotalMiles != null)
								&& (!mPieGraphResParser.Monthly.get(i).TotalMiles.equals("0"))) {
							// An entry total that is null or "0" leaves achievedValue as it was,
							// from an earlier entry or the initial "0".
							achievedValue = mPieGraphResParser.Monthly.get(i).TotalMiles;
							tvMonthRemPerc.setText(achievedValue);
						}
						if ((!TC.equals("0"))
								&& (mPieGraphResParser.Monthly.get(i).TotalCalorie != null)
								&& (!mPieGraphResParser.Monthly.get(i).TotalCalorie.equals("0"))
								) {
							achievedValue = mPieGraphResParser.Monthly.get(i).TotalCalorie;
							tvMonthRemPerc.setText(achievedValue);
						}
						if ((!TS.equals("0"))
								&& (mPieGraphResParser.Monthly.get(i).TotalSteps != null)
								&& (!mPieGraphResParser.Monthly.get(i).TotalSteps.equals("0"))) {
							achievedValue = mPieGraphResParser.Monthly.get(i).TotalSteps;
							tvMonthRemPerc.setText(achievedValue);
						}
						if ((!W_time.equals("0"))
								&& (mPieGraphResParser.Monthly.get(i).TotalWalkTime != null)
								&& (!mPieGraphResParser.Monthly.get(i).TotalWalkTime.equals("0"))) {
							achievedValue = mPieGraphResParser.Monthly.get(i).TotalWalkTime;
							tvMonthRemPerc.setText(achievedValue);
						}
						// Only GoalType "3" draws the chart; any other value hides llMonthly and
						// shows the no-goal toast, once per entry.
						if (mPieGraphResParser.GoalType.equals("3")) {
							openChart();
						} else {
							llMonthly.setVisibility(View.GONE);
							Toast.makeText(TabThree.this, "No Monthly Goal",
									Toast.LENGTH_SHORT).show();
						}

					}
				}
			}
		}
	}
}
