/*
 * Shows today's progress toward the user's daily goal as a two-slice pie chart with a comment.
 * onCreate reads the stored UserId and starts TabOneAsync. Its doInBackground calls
 * CallDailyResponse to fetch and parse the daily pie data into mPieGraphResParser. onPostExecute
 * picks the goal type and target, fills the daily text views and sets achievedValue. When GoalType
 * is "1", it calls openChart, which builds the slices and comment from targetValue and
 * achievedValue.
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
import com.belrimex.active_activestation.parser.DialyRespParser;
import com.belrimex.active_activestation.parser.PieGraphResParser;
import com.belrimex.active_activestation.pojo.DailyChartSubPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class TabOne extends Activity {

	private TabOneAsync mTabOneAsync;
	ProgressDialog mDialog;
	String userId;
	private TextView tvRemainDailyPerc;
	private TextView tvChart;
	private TextView tvDailyPerc;
	private TextView tvDailyCal;
	private TextView tvDailyMiles;
	private TextView tvDailyTime;
	private LinearLayout llDaily;
	private TextView tvGoalType;

	private String TAG = "TabOne";
	DailyChartSubPojo mDailyChartSubPojo;

	PieGraphResParser mPieGraphResParser;
	private View mChart;
	// the goal's target
	String targetValue = "0";

	// the amount achieved today
	String achievedValue = "0";
	/**
	 * Created in onCreate but not read by the methods here.
	 */
	private ArrayList<DailyChartSubPojo> mListDailyChartSubPojo;
	String calorie;
	String miles;
	String steps;
	String W_time;
	String comments;
	DialyRespParser mDialyRespParser;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_one);

		 // Read before the task starts, because CallDailyResponse sends userId; a missing
		 // preference gives "0".
		 userId=CommonMethods.getPrefsData(TabOne.this, "UserId",
				 "0");

		tvChart = (TextView) findViewById(R.id.btn_chart);

		// The views are looked up after this, but onPostExecute waits for the main thread to
		// finish onCreate, so they are set by then.
		mTabOneAsync = new TabOneAsync();
		mTabOneAsync.execute();

		mListDailyChartSubPojo = new ArrayList<DailyChartSubPojo>();

		tvRemainDailyPerc = (TextView) findViewById(R.id.tv_remain);
		tvDailyPerc = (TextView) findViewById(R.id.tv_dailyper);
		tvDailyCal = (TextView) findViewById(R.id.daily_cal);
		tvDailyMiles = (TextView) findViewById(R.id.daily_mile);
		tvDailyTime = (TextView) findViewById(R.id.daily_time);

		llDaily = (LinearLayout) findViewById(R.id.ll_daily);

		tvGoalType = (TextView) findViewById(R.id.tv_goaltype);

	}

	/**
	 * Runs on the worker thread; on any exception mPieGraphResParser stays null and onPostExecute
	 * says the load failed.
	 */
	public void CallDailyResponse() {

		Gson gson = new Gson();
		try {
			ServiceCall mServiceCall = new ServiceCall(TabOne.this, "");
			String responce = mServiceCall.DailyPieChart(userId);
			Log.e(TAG, "Responce in Class : " + responce);
			if (responce != null) {
				mPieGraphResParser = gson.fromJson(responce,
						PieGraphResParser.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class TabOneAsync extends AsyncTask<String, String, String> {
		public TabOneAsync() {
		}

		private String resp;

		/**
		 * The task's own progress dialog; it hides the activity's mDialog of the same name.
		 */
		ProgressDialog mDialog;

		@Override
		protected void onPreExecute() {

			try {
				mDialog = new ProgressDialog(TabOne.this);
				mDialog.setMessage("Please wait");
				mDialog.setTitle("");
				mDialog.show();
				// Called after show, so the dialog can't be dismissed by the back key while
				// loading.
				mDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			CallDailyResponse();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// The task reference is only cleared when the dialog exists.
			if (mDialog != null) {
				mDialog.dismiss();

				mTabOneAsync = null;
			}

			// With no parsed response the screen is left unchanged and the failure is shown.
			if (mPieGraphResParser != null) {

				if (mPieGraphResParser.GoalType != null) {

					// Goal totals arrive as strings and are compared as text; a null total would
					// throw at the equals checks below.
					calorie = mPieGraphResParser.GoalTotalCalorie;
					miles = mPieGraphResParser.GoalTotalMiles;
					steps = mPieGraphResParser.GoalTotalSteps;
					W_time = mPieGraphResParser.GoalTotalWalkTime;

					/* for Remain */
					if (!calorie.equals("0")) {

						targetValue = calorie;
						tvGoalType.setText("CALORIES");
					} else if (!miles.equals("0.0")) {

						targetValue = miles;
						tvGoalType.setText("MILES");
					} else if (!steps.equals("0")) {
						targetValue = steps;
						tvGoalType.setText("STEPS");
					} else if (!W_time.equals("0")) {
						targetValue = W_time;
						tvGoalType.setText("TIME (min)");
					}

					tvRemainDailyPerc.setText(targetValue);
					/* for Daily Achieve */
					for (int i = 0; i < mPieGraphResParser.Daily.size(); i++) {
						mDailyChartSubPojo = new DailyChartSubPojo();

						tvDailyCal.setText(mPieGraphResParser.Daily.get(i).TotalCalorie);
						tvDailyMiles.setText(mPieGraphResParser.Daily.get(i).TotalMiles);
						tvDailyTime.setText(mPieGraphResParser.Daily.get(i).TotalWalkTime);

						// Each goal type with a non-zero total may set achievedValue, checked as
						// miles, calories, steps, then time, so the last non-zero match wins.
						if (!miles.equals("0.0")) {
							if (mPieGraphResParser.Daily.get(i).TotalMiles != null
									&& !mPieGraphResParser.Daily.get(i).TotalMiles
											.equals("0")) {
								achievedValue = mPieGraphResParser.Daily.get(i).TotalMiles;
								tvDailyPerc.setText(achievedValue);
							}

						}

						if (!calorie.equals("0")) {
							if (mPieGraphResParser.Daily.get(i).TotalCalorie != null
									&& !mPieGraphResParser.Daily.get(i).TotalCalorie
											.equals("0")) {
								achievedValue = mPieGraphResParser.Daily.get(i).TotalCalorie;
								tvDailyPerc.setText(achievedValue);
							}

						}

						if (!steps.equals("0")) {
							if (mPieGraphResParser.Daily.get(i).TotalSteps != null
									&& !mPieGraphResParser.Daily.get(i).TotalSteps
											.equals("0")) {
								achievedValue = mPieGraphResParser.Daily.get(i).TotalSteps;
								tvDailyPerc.setText(achievedValue);
							}

						}

						if (!W_time.equals("0")) {
							if (mPieGraphResParser.Daily.get(i).TotalWalkTime != null
									&& !mPieGraphResParser.Daily.get(i).TotalWalkTime
											.equals("0")) {
								achievedValue = mPieGraphResParser.Daily.get(i).TotalWalkTime;
								tvDailyPerc.setText(achievedValue);
							}

						}

					}

					// The chart is drawn only for GoalType "1"; any other type hides the daily
					// section.
					if (mPieGraphResParser.GoalType.equals("1")) {

						openChart();
					} else {

						Toast.makeText(TabOne.this, "No Daily Goal",
								Toast.LENGTH_SHORT).show();
						llDaily.setVisibility(View.GONE);
					}
				} else {
					Toast.makeText(TabOne.this, "No Daily Goal",
							Toast.LENGTH_SHORT).show();

				}
			} else {
				Toast.makeText(TabOne.this, "Not Success", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Slices are achieved and target minus achieved. Both values must parse as numbers. For
	 * example, targetValue 500 and achievedValue 125 give slices 125 and 375 and 25 percent.
	 */
	private void openChart() {

		// Pie Chart Section Names
		String[] code = new String[] { "Target", "Achieve" };

		// Pie Chart Section Value: achieved and remaining

		// past the goal, nothing remains
		double remaining = Math.max(0, Double.parseDouble(targetValue) - Double.parseDouble(achievedValue));
		// The first slice is the achieved amount and the second is what remains, never below zero.
		double distribution[] = { Double.parseDouble(achievedValue), remaining };

		// The percentage uses achievedValue over targetValue, not the clamped remainder, so it can
		// exceed 100.
		float percentage = (Float.parseFloat(achievedValue) * 100 / Float
				.parseFloat(targetValue));

		// 25 percent fails the "< 25" test and lands in "Great progress, keep it up". 100 exactly
		// gives "Hurray!!! You made it".
		if (percentage == 0) {
			comments = "Work out not started yet";
		} else if (percentage < 25 && percentage > 0) {
			comments = "Making progress";
		} else if (percentage < 60) {
			comments = "Great progress, keep it up";
		} else if (percentage < 90) {
			comments = "Harness the energy";
		} else if (percentage < 100) {
			comments = "Outstanding";
		} else if (percentage == 100) {
			comments = "Hurray!!! You made it";
		} else if (percentage > 100) {
			comments = "Goal has been completed";
		}
		tvChart.setText(comments);
		// Colour i goes with slice i: blue for achieved, gray for remaining.
		int[] colors = { Color.rgb(33, 105, 224), Color.GRAY };

		CategorySeries distributionSeries = new CategorySeries(
				" Status on daily basis ");

		for (int i = 0; i < distribution.length; i++) {
			distributionSeries.add(code[i], distribution[i]);
		}

		DefaultRenderer defaultRenderer = new DefaultRenderer();

		for (int i = 0; i < distribution.length; i++) {
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(colors[i]);
			seriesRenderer.setDisplayChartValues(false);
			defaultRenderer.addSeriesRenderer(seriesRenderer);

			// These whole-chart settings are repeated on each pass with the same values; labels,
			// legend, zoom and pan stay off.
			defaultRenderer.setShowLabels(false);
			defaultRenderer.setShowLegend(false);
			defaultRenderer.setZoomEnabled(false);
			defaultRenderer.setPanEnabled(false);
		}
		defaultRenderer.setChartTitle(comments);
		defaultRenderer.setChartTitleTextSize(24);
		defaultRenderer.setZoomButtonsVisible(false);

		LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart);
		// Removing the old views first keeps only the new pie chart in the container.
		chartContainer.removeAllViews();

		mChart = ChartFactory.getPieChartView(TabOne.this, distributionSeries,
				defaultRenderer);
		chartContainer.addView(mChart);

	}
}
