/*
 * Loads the user's workout records in an AsyncTask, using the user id and equipment read from
 * preferences, and groups them by day for UserActivityListAdapter. onPostExecute reverses the
 * parsed list, reformats each record's date, and builds value from runs of consecutive records
 * that share the same formatted date. The list is made visible and the adapter is set only after
 * the parser field has been filled.
 */
package com.belrimex.active_activestation.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.adapter.UserActivityListAdapter;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.parser.UserActivityRespSupParser;
import com.belrimex.active_activestation.pojo.UserActivityPojo;
import com.belrimex.active_activestation.pojo.UserActivitySuperPojo;
import com.belrimex.active_activestation.webservices.ServiceCall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class DemoListActivity extends Activity
{

	private ListView StepDemo;
	private Gson gson;
	private ImageView iv_drawer_icon;
	private ArrayList<UserActivityPojo> mUserActivityListPojo;
	private UserActivityPojo mUserActivityPojo;
	UserActivityListAdapter mDataListAdapter;
	private ProgressDialog mDialog;
	private UserActivitySuperPojo mUserActivitySuperPojo;
	UserActivityRespSupParser mUserActivityRespSupParser;
	private TextView tv_tittle;
	private ListDemo mListAsync;
	String userId;
	/**
	 * The outer list holds one group per run of matching dates. Each inner map is one record with
	 * Miles, Calories, WalkTime and Date keys.
	 */
	ArrayList <ArrayList<HashMap<String, String>>> value = new ArrayList<ArrayList<HashMap<String, String>>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_list);
		
		iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_tittle.setText("My Work Out");		
		iv_drawer_icon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		StepDemo = (ListView) findViewById(R.id.listView_demo);
		mListAsync = new ListDemo();
		// The task starts before mUserActivityListPojo is assigned on the next line. The task
		// never uses that list.
		mListAsync.execute(new String[] {});
	
		mUserActivityListPojo = new ArrayList<>();
	}

	private class ListDemo extends AsyncTask<String, String, String>
	{
		private String resp;

		@Override
		protected String doInBackground(String... params)
		{
			CallAllDataDemo();
			return resp;
		}

		public void CallAllDataDemo()
		{
			gson = new Gson();
			try
			{
				// "0" is used when no user id or equipment was saved.
				userId = CommonMethods.getPrefsData(DemoListActivity.this, "UserId", "0");
				
				
				String equip = CommonMethods.getPrefsData(DemoListActivity.this, "EQUIPMENT", "0");
				String responce = "";
				ServiceCall mServiceCall = new ServiceCall(DemoListActivity.this, responce);
				responce = mServiceCall.GetAllDataDemo(userId,equip);
				if (responce != null)
				{
					// If the reply is null or an exception occurs, this field stays null, and
					// onPostExecute sets no adapter at all.
					mUserActivityRespSupParser = gson.fromJson(responce, UserActivityRespSupParser.class);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (mDialog != null)
			{
				mDialog.dismiss();
				// The list becomes visible only when the progress dialog was created.
				StepDemo.setVisibility(View.VISIBLE);
				mListAsync = null;
			}
			if (mUserActivityRespSupParser != null)
			{
				if (mUserActivityRespSupParser.Response != null)
				{
					int flag=0;
					String match="";
					ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
					// Reverses the server's order in place, and all grouping below follows this
					// reversed order.
					Collections.reverse(mUserActivityRespSupParser.List);
					for(int i=0;i<mUserActivityRespSupParser.List.size();i++)
					{
						HashMap<String, String> temp_one = new HashMap<String, String>();
						
						// flag is 0 only for the first record. It becomes 1 even when that record
						// has no CreatedOn.
						if(flag==0)
						{
							if(mUserActivityRespSupParser.List.get(i).CreatedOn!=null)
							{
							
								String input = mUserActivityRespSupParser.List.get(i).CreatedOn;
								// CreatedOn must have at least 10 characters, because the date
								// part is cut from its start.
								String newDate = input.substring(0, 10);
								try {
									// If parsing fails, newDate keeps the raw 10 characters.
									newDate=reFormatDate(newDate);
								} catch (ParseException e) {
									
									e.printStackTrace();
								}
								
									// Only the first record is dropped when its WalkTime is "0".
									// match is still set from it, so the next record with the same
									// date joins the group that record would have opened.
									if(!"0".equals(mUserActivityRespSupParser.List.get(i).WalkTime))
									{
										temp_one.put("Miles", mUserActivityRespSupParser.List.get(i).Miles);
										temp_one.put("Calories", mUserActivityRespSupParser.List.get(i).Calorie);
										temp_one.put("WalkTime", mUserActivityRespSupParser.List.get(i).WalkTime);
										temp_one.put("Date", newDate);
									}
							
								match =newDate;	
							}
							flag=1;
						}
						else 
						{
							if(mUserActivityRespSupParser.List.get(i).CreatedOn!=null)
							{
								String input = mUserActivityRespSupParser.List.get(i).CreatedOn;
								String newDate = input.substring(0, 10);
								try {
									newDate=reFormatDate(newDate);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								// A date equal to the previous one adds the record to the current
								// group.
								if(match.equals(newDate))
								{
									temp_one.put("Miles", mUserActivityRespSupParser.List.get(i).Miles);
									temp_one.put("Calories", mUserActivityRespSupParser.List.get(i).Calorie);
									temp_one.put("WalkTime", mUserActivityRespSupParser.List.get(i).WalkTime);
									temp_one.put("Date", newDate);
								}
								else
								{
									// A new date closes the current group if it has any records,
									// then opens a new group that starts with this record.
									if(temp.size()>0)
									{
										value.add(temp);
									}
									 temp = new ArrayList<HashMap<String, String>>();
									temp_one.put("Miles", mUserActivityRespSupParser.List.get(i).Miles);
									temp_one.put("Calories", mUserActivityRespSupParser.List.get(i).Calorie);
									temp_one.put("WalkTime", mUserActivityRespSupParser.List.get(i).WalkTime);
									temp_one.put("Date", newDate);
									match=newDate;		
								}
							}
						}
						
						// Records with no CreatedOn, and a skipped first record, leave an empty
						// map that is not added.
						if(temp_one.size()>0)
						{
							temp.add(temp_one);
						}
						
					}
					// Adds the last open group, which no date change closed.
					if(temp.size()>0)
					{
						value.add(temp);
					}					
				}
				// The adapter is still created when Response is null; value is then empty and the
				// list shows nothing.
				mDataListAdapter = new UserActivityListAdapter(DemoListActivity.this,value);
				StepDemo.setAdapter(mDataListAdapter);
				mDataListAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute()
		{
			try
			{
				mDialog = ProgressDialog.show(DemoListActivity.this, "", DemoListActivity.this.getString(R.string.please_wait), true);
				// Cancelling the dialog only hides it. The task keeps running.
				mDialog.setCancelable(true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	//reformating the date 
	private String reFormatDate(String dateIn) throws ParseException
	{
		// In SimpleDateFormat, "mm" means minutes, so the middle two digits are read as minutes
		// and written back as minutes. The digits keep their values and move: "aaaa-bb-cc" becomes
		// "bb-cc-aaaa".
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-mm-dd");
		Date date  = inputFormat.parse(dateIn);
		SimpleDateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy");
		return outputFormat.format(date);
	}
	
	
}
