/*
 * Shows a user's weekly goal progress from the same pie-chart service call. onCreate reads the
 * stored user id and starts TabTwoAsync, which fetches and Gson-parses the response into
 * mPieGraphResParser off the UI thread. onPostExecute picks the goal unit and target once, before
 * looping over the Weekly entries to fill in totals and the achieved amount. It draws the pie
 * through openChart only when GoalType is "2". onDestroy dismisses the wait dialog if the task has
 * not finished.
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
import com.belrimex.active_activestation.parser.PieGraphResParser;
import com.belrimex.active_activestation.parser.WeeklyRespParser;
import com.belrimex.active_activestation.pojo.WeeklyChartSubPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * The text views are filled only when TabTwoAsync finishes.
 */
public class TabTwo extends Activity {
	private View mChart;
	private TextView tvweekCal, tvweekMiles, tvweekTime, tvweekPerc,
			tvweekRemPerc, tvGoalType;
	private TabTwoAsync mTabTwoAsync;
	private ArrayList<WeeklyChartSubPojo> mWeeklyListChartSubPojo;
	WeeklyRespParser mWeeklyRespParser;
	PieGraphResParser mPieGraphResParser;
	WeeklyChartSubPojo mWeeklyChartSubPojo;
	private TextView btnChart;
	/**
	 * targetValue and achievedValue carry numbers as strings from onPostExecute into openChart and
	 * start at "0".
	 */
	String userId, targetValue = "0", achievedValue = "0";
	private String comments;
	private LinearLayout llWeekly;
	private String TAG = "TabTwo";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_two);

		btnChart = (TextView) findViewById(R.id.btn_chart);

		userId = CommonMethods.getPrefsData(TabTwo.this, "UserId", "0");
		// onPostExecute is posted to the main thread, so it runs only after onCreate returns and
		// the views below are found.
		mTabTwoAsync = new TabTwoAsync();
		mTabTwoAsync.execute();

		mWeeklyListChartSubPojo = new ArrayList<WeeklyChartSubPojo>();

		// The empty body means a tap on btnChart does nothing.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		};

		tvweekPerc = (TextView) findViewById(R.id.tv_weeklyper);
		tvweekCal = (TextView) findViewById(R.id.weekly_cal);
		tvweekMiles = (TextView) findViewById(R.id.weekly_mile);
		tvweekTime = (TextView) findViewById(R.id.weekly_time);
		tvweekRemPerc = (TextView) findViewById(R.id.tv_weeklyremper);
		llWeekly = (LinearLayout) findViewById(R.id.ll_weekly);
		tvGoalType = (TextView) findViewById(R.id.tv_goaltype);
		btnChart.setOnClickListener(listener);
	}

	/**
	 * Builds the achieved-versus-remaining pie from targetValue and achievedValue, puts the
	 * progress message on btnChart and as chart title, and replaces the chart in R.id.chart.
	 */
	private void openChart() {
		// Pie Chart Section Names
		String[] code = new String[] { "", "" };

		// Pie Chart Section Value
		double[] distribution = new double[2];

		// By Default there areach two category
		double InPro, RemainPro;
		// Both strings must parse as numbers or NumberFormatException is thrown. For example,
		// targetValue "1000" and achievedValue "250" give slices of 250 and 750.
		double doubleTarget = Double.parseDouble(targetValue);
		double doubleAchieved = Double.parseDouble(achievedValue);

		InPro = doubleAchieved;
		// past the goal, nothing remains
		RemainPro = Math.max(0, doubleTarget - doubleAchieved);

		distribution[0] = InPro;
		distribution[1] = RemainPro;

		// Percentage reached: 250 of 1000 gives exactly 25.0, which is not under 25 and so gets
		// the under-60 message. A "0" target yields Infinity, or NaN when achieved is also 0, and
		// NaN matches no branch.
		float InProg = (Float.parseFloat(achievedValue) * 100.0f / Float
				.parseFloat(targetValue));
		// Bands are tested in order: exactly 0, under 25, under 60, under 90, under 100, exactly
		// 100, above 100.
		if (InProg == 0) {
			comments = "Work out not started yet";
		} else if (InProg < 25.0f) {
			comments = "Making progress";
		} else if (InProg < 60.0f) {
			comments = "Great progress, keep it up";
		} else if (InProg < 90.0f) {
			comments = "Harness the energy";
		} else if (InProg < 100.0f) {
			comments = "Outstanding";
		} else if (InProg == 100.0f) {
			comments = "Hurray!!! You made it";
		} else if (InProg > 100.0f) {
			comments = "Goal has been completed";
		}
		btnChart.setText(comments);

		// Color of each Pie Chart Sections
		int[] colors = new int[] { Color.rgb(33, 105, 224), Color.GRAY };

		// Instantiating CategorySeries to plot Pie Chart
		CategorySeries distributionSeries = new CategorySeries(
				" Status on daily basis ");
		// Slice 0 is achieved and slice 1 remaining; the empty names are never drawn since labels
		// and legend are hidden.
		for (int i = 0; i < distribution.length; i++) {
			// Adding a slice with its values and name to the Pie Chart
			distributionSeries.add(code[i], distribution[i]);
		}

		// Instantiating a renderer for the Pie Chart
		DefaultRenderer defaultRenderer = new DefaultRenderer();
		// Renderers are added in slice order, so blue marks achieved and gray the remainder.
		for (int i = 0; i < distribution.length; i++) {
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(colors[i]);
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
		defaultRenderer.setChartTitleTextSize(24);
		defaultRenderer.setZoomButtonsVisible(false);
		defaultRenderer.setShowLabels(false);
		defaultRenderer.setShowLegend(false);

		LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart);
		// Clearing first keeps a call per loop pass in onPostExecute from stacking charts.
		chartContainer.removeAllViews();
		mChart = ChartFactory.getPieChartView(getBaseContext(),
				distributionSeries, defaultRenderer);
		chartContainer.addView(mChart);
	}

	/**
	 * Called from doInBackground: blocks on the service call and stores the Gson result in
	 * mPieGraphResParser. A null response or any caught exception leaves the field as it was.
	 */
	public void CallWeeklyResponse() {
		Gson gson = new Gson();

		try {
			String responce;

			ServiceCall mServiceCall = new ServiceCall(TabTwo.this, "");
			responce = mServiceCall.DailyPieChart(userId);

			Log.e(TAG, "Responce in Class : " + responce);
			if (responce != null) {

				mPieGraphResParser = gson.fromJson(responce,
						PieGraphResParser.class);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private class TabTwoAsync extends AsyncTask<String, String, String> {
		private ProgressDialog mDialog;
		private String resp;

		@Override
		protected void onPreExecute() {
			try {
				// Non-cancelable, so it stays until onPostExecute or onDestroy dismisses it.
				mDialog = new ProgressDialog(TabTwo.this);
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
			// The data reaches onPostExecute through mPieGraphResParser, not through the returned
			// value.
			CallWeeklyResponse();
			return resp;

		}

		@Override
		protected void onPostExecute(String result) {
			if (mDialog != null) {
				mDialog.dismiss();
				// Once this is null, onDestroy skips its dismiss, since the dialog is already
				// gone.
				mTabTwoAsync = null;
			}
			// A failed or empty load fills in nothing.
			if (mPieGraphResParser != null) {
				if (mPieGraphResParser.GoalType == null) {
					btnChart.setVisibility(View.GONE);
					Toast.makeText(TabTwo.this, "No Weekly Goal",
							Toast.LENGTH_SHORT).show();
				} else if (mPieGraphResParser.GoalType != null) {
					// equals is called on each goal total, so all four must be non-null; with none
					// non-zero, targetValue keeps its earlier value.
					String TC = mPieGraphResParser.GoalTotalCalorie;
					String TM = mPieGraphResParser.GoalTotalMiles;
					String TS = mPieGraphResParser.GoalTotalSteps;
					String W_time = mPieGraphResParser.GoalTotalWalkTime;
					// The goal unit is the first non-zero total, checked in the order calorie,
					// miles, steps, walk time. Miles compares against "0.0" and the others against
					// "0", as exact strings.
					if (!TC.equals("0")) {
						targetValue = mPieGraphResParser.GoalTotalCalorie;
						tvGoalType.setText("CALORIES");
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
					// tvweekRemPerc shows the target and tvweekPerc shows the achieved amount.
					tvweekRemPerc.setText(targetValue);
					// Each entry overwrites the same views, so the last one stays shown, and
					// openChart can run once per entry. Weekly must be non-null.
					for (int i = 0; i < mPieGraphResParser.Weekly.size(); i++) {
						mWeeklyChartSubPojo = new WeeklyChartSubPojo();
						tvweekCal.setText(mPieGraphResParser.Weekly.get(i).TotalCalorie);
						tvweekMiles.setText(mPieGraphResParser.Weekly.get(i).TotalMiles);
						tvweekTime.setText(mPieGraphResParser.Weekly.get(i).TotalWalkTime);
						// These are separate ifs, so the last matching total decides achievedValue.
						if ((!TM.equals("0.0"))
								&& (mPieGraphResParser.Weekly.get(i).TotalMiles != null)
								&& (!mPieGraphResParser.Weekly.get(i).TotalMiles.equals("0"))) {
							// A null or "0" entry total leaves achievedValue from an earlier entry
							// or the initial "0".
							achievedValue = mPieGraphResParser.Weekly.get(i).TotalMiles;
							tvweekPerc.setText(achievedValue);
						}
						if ((!TC.equals("0"))
								&& (mPieGraphResParser.Weekly.get(i).TotalCalorie != null)
								&& (!mPieGraphResParser.Weekly.get(i).TotalCalorie.equals("0"))
								) {
							achievedValue = mPieGraphResParser.Weekly.get(i).TotalCalorie;
							tvweekPerc.setText(achievedValue);
						}
						if ((!TS.equals("0"))
								&& (mPieGraphResParser.Weekly.get(i).TotalSteps != null)
								&& (!mPieGraphResParser.Weekly.get(i).TotalSteps.equals("0"))) {
							achievedValue = mPieGraphResParser.Weekly.get(i).TotalSteps;
							tvweekPerc.setText(achievedValue);
						}
						if ((!W_time.equals("0"))
								&& (mPieGraphResParser.Weekly.get(i).TotalWalkTime != null)
								&& (!mPieGraphResParser.Weekly.get(i).TotalWalkTime.equals("0"))) {
							achievedValue = mPieGraphResParser.Weekly.get(i).TotalWalkTime;
							tvweekPerc.setText(achievedValue);
						}
						// Only GoalType "2" draws the chart; any other value hides llWeekly and
						// shows the toast on each pass.
						if (mPieGraphResParser.GoalType.equals("2")) {
							openChart();
						} else {
							llWeekly.setVisibility(View.GONE);
							Toast.makeText(TabTwo.this, "No Weekly Goal",
									Toast.LENGTH_SHORT).show();
						}

					}
				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		// the running load's wait dialog belongs to this window: it goes with it
		if (mTabTwoAsync != null && mTabTwoAsync.mDialog != null) {
			// If onPostExecute has already run, mTabTwoAsync is null and this dismiss is skipped.
			mTabTwoAsync.mDialog.dismiss();
		}
		super.onDestroy();
	}
}
