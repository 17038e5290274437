/*
 * Shows a walk-time chart for a range of days, with two date fields that open date pickers.
 * onCreate starts GraphAsync, works out the day count diffDay from two fixed dates, and hooks the
 * date fields to the pickers. GraphAsync calls CallGraphService on a worker thread, which fills
 * mZGetGraphSupParser from JSON. Then onPostExecute, on the main thread, turns each WalkTime into
 * a point on walkTimeSeries with a zero point on baselineSeries. It labels the X axis from
 * mWeekDays and draws a line-and-bar chart into the chart layout.
 */
package com.belrimex.active_activestation.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.parser.ZGetGraphSupParser;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TabFour extends Activity {
	private View mChart;
	private String TAG = "TabTwoActivity";
	ProgressDialog mDialog;
	/**
	 * Point i of each series comes from entry i of the parsed List. onCreate replaces both series
	 * before GraphAsync.onPostExecute fills them.
	 */
	XYSeries walkTimeSeries = new XYSeries("Income");
	XYSeries baselineSeries = new XYSeries("Expense");
	/**
	 * Shared dataset that onPostExecute adds both series to, in the order that matches the chart
	 * types array.
	 */
	XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	public ArrayList<Integer> elements = new ArrayList<Integer>();
	/**
	 * X-axis labels taken by position, so at most seven days can be labelled.
	 */
	private String[] mWeekDays = new String[] { "Mon", "Tue", "wed", "Thu", "Fri",
			"Sat", "Sun" };
	private GraphAsync mGraphAsync;
	Gson gson;
	ZGetGraphSupParser mZGetGraphSupParser;
	long diff;
	/**
	 * Number of days between the fixed start and end dates in onCreate, and the number of X labels
	 * drawn.
	 */
	int diffDay;
	private EditText etnStart;
	private EditText etnEnd;

	/**
	 * Current date captured at construction, used as the first date shown by both pickers.
	 */
	private int mYear;
	private int nMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	/**
	 * Written by both date listeners, so they hold whichever date was picked last, with a
	 * one-based month.
	 */
	public int day;
	public int month;
	public int year;
	public int hour;
	public int minute;
	/**
	 * Dialog ids sent to showDialog and matched in onCreateDialog; the two must differ.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_END_DIALOG_ID = 999;

	/* constructor */
	public TabFour() {

		// Reads the clock once, so the pickers open on the day the activity object was created.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		nMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_four);

		// The task's onPostExecute is posted to the main thread, which is still busy in onCreate,
		// so the series and diffDay below are set before it runs.
		mGraphAsync = new GraphAsync();
		mGraphAsync.execute();

		walkTimeSeries = new XYSeries("Income");
		baselineSeries = new XYSeries("Expense");

		// The parse accepts the single-digit month in "2015-9-12".
		String date = "2015-9-12"; // Start date
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = sdf.parse(date);

			Calendar endCal = Calendar.getInstance();
			endCal.setTime(sdf.parse("2015-9-19")); // End date

			Calendar startCal = Calendar.getInstance();
			startCal.setTime(d);

			// Puts the end date in the start year so that the day-of-year subtraction compares
			// like with like.
			endCal.set(Calendar.YEAR, startCal.get(Calendar.YEAR));
			int day1 = startCal.get(Calendar.DAY_OF_YEAR);
			int day2 = endCal.get(Calendar.DAY_OF_YEAR);

			// Day 255 minus day 262 of 2015 gives 7 here, one label for each entry of mWeekDays.
			diffDay = day2 - day1;
			System.out.println(diffDay);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		etnStart = (EditText) findViewById(R.id.etn_strt);

		etnEnd = (EditText) findViewById(R.id.etn_end);

		/* disables focus on both edittext */
		etnStart.setFocusable(false);
		// With focus off, taps reach the click listeners below and open a picker instead of the
		// keyboard.
		etnEnd.setFocusable(false);

		/* OnClickListener for etnStart */
		etnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				showDialog(DATE_DIALOG_ID);

			}
		});

		/* OnClickListener for etnEnd */
		etnEnd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_END_DIALOG_ID);
			}
		});

	}

	/* assiging listener object for datepicker dialog */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int cYear, int cMonth, int cDay) {
			year = cYear;
			// DatePicker months are zero-based, so September arrives as 8 and is stored as 9.
			month = cMonth + 1;
			day = cDay;

			// Writes the date without zero padding, for example "2015-9-12".
			etnStart.setText(year + "-" + month + "-" + day);
		}
	};

	/* assiging listener object for datepicker dialog */
	private DatePickerDialog.OnDateSetListener mEndDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int cYear, int cMonth, int cDay) {
			// Writes the same year, month and day fields as the start listener, overwriting the
			// start pick.
			year = cYear;
			month = cMonth + 1;
			day = cDay;

			etnEnd.setText(year + "-" + month + "-" + day);
		}
	};

	/* method for making datepicker dialog */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog datePickerDialog = null;
		// Any other id leaves the dialog null.
		switch (id) {
		case DATE_DIALOG_ID:
			datePickerDialog = new DatePickerDialog(this, mDateSetListener,
					mYear, nMonth, mDay);
			break;
		case DATE_END_DIALOG_ID:
			datePickerDialog = new DatePickerDialog(this, mEndDateSetListener,
					mYear, nMonth, mDay);
			break;
		}
		return datePickerDialog;
	}

	/* asynchronous task that loads the graph data and draws the chart */
	private class GraphAsync extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {

			CallGraphService();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// The task reference is only cleared when a progress dialog exists.
			if (mDialog != null) {
				mDialog.dismiss();

				mGraphAsync = null;
			}

			// Local list that hides the field of the same name; it holds the parsed walk times for
			// this run only.
			ArrayList<Integer> elements = new ArrayList<Integer>();
			ArrayList<Integer> baseline = new ArrayList<Integer>();
			if (mZGetGraphSupParser != null) {

				if (mZGetGraphSupParser.Response != null) {
					// Entry i becomes x = i, so the first entry sits at x 0 under the first day
					// label.
					for (int i = 0; i < mZGetGraphSupParser.List.size(); i++) {

						// WalkTime must be a whole-number string, or parseInt throws on the main
						// thread.
						elements.add(Integer
								.parseInt(mZGetGraphSupParser.List.get(i).WalkTime));
						baseline.add(0);

						walkTimeSeries.add(i, elements.get(i));
						baselineSeries.add(i, baseline.get(i));
					}

				}
			}
			else {
				// A Toast is shown only when nothing was parsed. A parser with a null Response
				// still draws a chart, just with empty series.
				Toast.makeText(TabFour.this,
						"No data available", Toast.LENGTH_SHORT)
						.show();
			}

			dataset.addSeries(walkTimeSeries);
			dataset.addSeries(baselineSeries);

			/* line_1 */
			XYSeriesRenderer walkTimeRenderer = new XYSeriesRenderer();
			walkTimeRenderer.setColor(Color.RED);
			walkTimeRenderer.setFillPoints(true);
			walkTimeRenderer.setLineWidth(2);
			walkTimeRenderer.setDisplayChartValues(true);
			walkTimeRenderer.setDisplayChartValuesDistance(10);

			/* line_2 */
			XYSeriesRenderer baselineRenderer = new XYSeriesRenderer();
			baselineRenderer.setColor(Color.GRAY);
			baselineRenderer.setFillPoints(true);
			baselineRenderer.setLineWidth(2);
			baselineRenderer.setDisplayChartValues(true);

			XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
			multiRenderer
					.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
			// Zero numeric X labels lets the day text labels added below stand alone on the axis.
			multiRenderer.setXLabels(0);
			multiRenderer.setChartTitle("Fitness Chart");
			multiRenderer.setXTitle("DAYS");
			multiRenderer.setYTitle("WALK_TIME");
			multiRenderer.setChartTitleTextSize(28);
			multiRenderer.setAxisTitleTextSize(24);
			multiRenderer.setLabelsTextSize(24);
			multiRenderer.setLegendHeight(30);
			multiRenderer.setXLabelsAlign(Paint.Align.CENTER);
			multiRenderer.setYLabelsAlign(Paint.Align.LEFT);
			multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
			multiRenderer.setYLabels(1);
			// Y is capped at 100 and X runs from just left of 0 to 11, so values above 100 or more
			// than twelve points are drawn outside the view.
			multiRenderer.setYAxisMax(100d);

			multiRenderer.setXAxisMin(-.1d);
			multiRenderer.setXAxisMax(11);
			multiRenderer.setBarSpacing(0.5);
			multiRenderer.setBackgroundColor(Color.TRANSPARENT);
			multiRenderer.setMarginsColor(getResources().getColor(
					R.color.transparent_background));
			multiRenderer.setApplyBackgroundColor(true);
			multiRenderer.setMargins(new int[] { 30, 30, 30, 30 });
			// Adds a day's label at each X position 0 to diffDay - 1.
			for (int i = 0; i < diffDay; i++) {
				// i runs only to diffDay - 1, so diffDay must not pass 7, or mWeekDays[i] is out
				// of range.
				multiRenderer.addXTextLabel(i, mWeekDays[i]);
			}
			/* add render to chart */
			multiRenderer.addSeriesRenderer(walkTimeRenderer);
			multiRenderer.addSeriesRenderer(baselineRenderer);
			LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart);
			// Clearing the container first keeps a single chart if this runs again.
			chartContainer.removeAllViews();

			// Type i applies to series i: walkTimeSeries draws as a line and baselineSeries as
			// bars.
			String[] types = new String[] { LineChart.TYPE, BarChart.TYPE };
			mChart = ChartFactory.getCombinedXYChartView(getBaseContext(),
					dataset, multiRenderer, types);
			chartContainer.addView(mChart);

		}

	}

	/**
	 * Shows a progress dialog with no title that can't be cancelled and stores it in mDialog. Any
	 * failure is only printed.
	 */
	protected void onPreExecute() {
		try {
			mDialog = ProgressDialog.show(TabFour.this, "",
					getString(R.string.please_wait), true);
			mDialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns the JSON in responce into mZGetGraphSupParser. If an exception is thrown, the field
	 * keeps its previous value.
	 */
	public void CallGraphService() {

		gson = new Gson();
		String responce = "";
		try {
			ServiceCall mServiceCall = new ServiceCall(TabFour.this, "");

			Log.e(TAG, "Responce in Class : " + responce);
			// Only a non-null string is parsed, so mZGetGraphSupParser changes only when there is
			// a response.
			if (responce != null) {

				mZGetGraphSupParser = gson.fromJson(responce,
						ZGetGraphSupParser.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
