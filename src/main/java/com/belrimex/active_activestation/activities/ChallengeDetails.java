/*
 * Shows a challenge passed in through intent extras and lets the user accept or decline it. Each
 * button first asks for confirmation. A confirmed choice starts an AsyncTask: its onPreExecute
 * shows a non-cancelable progress dialog, its doInBackground sends the choice through ServiceCall
 * and parses the JSON reply with Gson into a parser field, and its onPostExecute dismisses the
 * dialog and shows a toast with the server's Response text or "Not Success". The accept and
 * decline tasks share the mDialog field and the gson field.
 */
package com.belrimex.active_activestation.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.parser.AcceptChallengeResParser;
import com.belrimex.active_activestation.parser.DeclineChallengeResParser;
import com.belrimex.active_activestation.webservices.ServiceCall;

public class ChallengeDetails extends Activity implements View.OnClickListener
{

	private TextView tv_tittle, tvChallengeName, tvStartDate, tvEndDate, tvCalories, tvMiles, tvWalkTime, tvSteps, tvAccept, tvDecline;
	private ImageView iv_drawer_icon;
	private String ChallengeName, StartDate, EndDate, Steps, Calories, Miles, WalkTime,ChallengeID,RcvID;
	/**
	 * These are the values sent to the service: accepting sends "true" and declining sends
	 * "false".
	 */
	private String Accept = "true" ,Decline="false";
	/**
	 * Static, so every instance shares it. It is set to 1 when an accept is confirmed, and nothing
	 * shown here resets it.
	 */
	public static int flag;
	private Gson gson;
	AcceptChallengeResParser mAcceptChallengeResParser;
	DeclineChallengeResParser mDeclineChallengeResParser;
	private  ProgressDialog mDialog;
	private AcceptAsync mAcceptAsync;
	private DeclineAsync mDeclineAsync;
	Context context ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_details);
		// All nine extras must be present. get() returns null for a missing key, and the
		// toString() call then throws before the layout is filled.
		ChallengeID = getIntent().getExtras().get("ChallengeId").toString();
		RcvID = getIntent().getExtras().get("ReceiverId").toString();
		ChallengeName = getIntent().getExtras().get("ChallengeName").toString();
		StartDate = getIntent().getExtras().get("StartDateString").toString();
		EndDate = getIntent().getExtras().get("EndDateString").toString();
		Steps = getIntent().getExtras().get("Steps").toString();
		Calories = getIntent().getExtras().get("Calorie").toString();
		Miles = getIntent().getExtras().get("Miles").toString();
		WalkTime = getIntent().getExtras().get("WalkTime").toString();
		getID();
	}

	private void getID()
	{

		iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_tittle.setText("Challenge Details");		
		// The top-left icon closes this screen.
		iv_drawer_icon.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		tvChallengeName = (TextView) findViewById(R.id.tv_chlname);
		tvChallengeName.setText(ChallengeName);

		tvStartDate = (TextView) findViewById(R.id.tv_startdate);
		tvStartDate.setText(StartDate);

		tvEndDate = (TextView) findViewById(R.id.tv_enddate);
		tvEndDate.setText(EndDate);

		tvCalories = (TextView) findViewById(R.id.tv_calories);
		tvCalories.setText(Calories);

		tvMiles = (TextView) findViewById(R.id.tv_miles);
		tvMiles.setText(Miles);

		tvWalkTime = (TextView) findViewById(R.id.tv_walktime);
		tvWalkTime.setText(WalkTime);

		tvSteps = (TextView) findViewById(R.id.tv_steps);
		tvSteps.setText(Steps);
		
		tvAccept = (TextView) findViewById(R.id.tv_accept);
		tvDecline = (TextView) findViewById(R.id.tv_decline);
		
		// Both buttons share the same listener, and onClick tells them apart by view id.
		tvDecline.setOnClickListener(this);
		tvAccept.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v)
	{
		
		switch (v.getId())
		{
			case R.id.tv_accept:
			openAcceptAlert(v);
			break;
			case R.id.tv_decline:
				
				openDeclineAlert(v);
			break;
		}
	}
	private void openAcceptAlert(View view)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Accept Challenge");

		alertDialogBuilder.setMessage("Are you sure ?");
		alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				flag = 1;
				 // Each confirmation creates a new task, because an AsyncTask instance can be
				 // executed only once.
				 mAcceptAsync = new AcceptAsync();
				 mAcceptAsync.execute(new String[] {});
			}
		});
		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void openDeclineAlert(View view)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Decline Challenge");

		alertDialogBuilder.setMessage("Are you sure ?");
		alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Unlike accepting, declining does not change flag.
				mDeclineAsync = new DeclineAsync();
				mDeclineAsync.execute(new String[] {});
			}
		});
		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Runs on the AsyncTask worker thread, so the blocking service call stays off the UI thread.
	 * Any exception is only printed, which leaves the parser field null.
	 */
	public void CallAcceptChallenge()
	{
		gson = new Gson();
		// Reset to null first, so a reply left from an earlier attempt is not shown as this
		// attempt's result.
		mAcceptChallengeResParser = null;
		try
		{
			String responce = "";
			// The empty string given to the constructor is not the result. The string that
			// AcceptChallengeService returns replaces it.
			ServiceCall mServiceCall = new ServiceCall(ChallengeDetails.this, responce);
			responce = mServiceCall.AcceptChallengeService(ChallengeID,RcvID,Accept);
			// A null response leaves the parser null, and the failure is said.
			if (responce != null)
			{
				mAcceptChallengeResParser = gson.fromJson(responce, AcceptChallengeResParser.class);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Works the same way as CallAcceptChallenge, but sends the decline value. On a null reply or
	 * any exception, mDeclineChallengeResParser stays null.
	 */
	public void CallDeclineChallenge()
	{
		gson = new Gson();
		mDeclineChallengeResParser = null;
		try
		{
			String responce = "";
			ServiceCall mServiceCall = new ServiceCall(ChallengeDetails.this, responce);
			// Decline holds "false", so the same service fields carry a refusal.
			responce = mServiceCall.DeclineChallengeService(ChallengeID,RcvID,Decline);
			if (responce != null)
			{
				mDeclineChallengeResParser = gson.fromJson(responce, DeclineChallengeResParser.class);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
	private class AcceptAsync extends AsyncTask<String, String, String>
	{
		/**
		 * Never assigned, so doInBackground returns null. The real outcome travels through
		 * mAcceptChallengeResParser, which is written on the worker thread and read in
		 * onPostExecute.
		 */
		private String resp;

		@Override
		protected String doInBackground(String... params)
		{
			CallAcceptChallenge();
			return resp;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The task reference is cleared only when a progress dialog exists. If showing the
			// dialog failed, mAcceptAsync keeps pointing at the finished task.
			if (mDialog != null)
			{
				mDialog.dismiss();
				mAcceptAsync = null;
			}
			// The toast shows the server's Response text as is, or the failure when parsing
			// failed or the field is absent.
			if (mAcceptChallengeResParser != null && mAcceptChallengeResParser.Response != null)
			{
				Toast.makeText(ChallengeDetails.this, mAcceptChallengeResParser.Response, Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(ChallengeDetails.this, "Not Success", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute()
		{
			try
			{
				// Not cancelable, so the user cannot reach the buttons again until the reply has
				// been handled.
				mDialog = ProgressDialog.show(ChallengeDetails.this, "", ChallengeDetails.this.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private class DeclineAsync extends AsyncTask<String, String, String>
	{
		private String resp;

		@Override
		protected String doInBackground(String... params)
		{
			CallDeclineChallenge();
			return resp;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Works the same way as the accept path: dismiss the dialog, drop the task reference,
			// then show the result toast.
			if (mDialog != null)
			{
				mDialog.dismiss();
				mDeclineAsync = null;
			}
			if (mDeclineChallengeResParser != null && mDeclineChallengeResParser.Response != null)
			{
				Toast.makeText(ChallengeDetails.this, mDeclineChallengeResParser.Response, Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(ChallengeDetails.this, "Not Success", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute()
		{
			try
			{
				// Writes to the same mDialog field as the accept task, so only one of the two
				// dialogs is tracked at a time.
				mDialog = ProgressDialog.show(ChallengeDetails.this, "", ChallengeDetails.this.getString(R.string.please_wait), true);
				mDialog.setCancelable(false);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
