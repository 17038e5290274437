/*
 * Shows a saved status and a saved result on screen, both read from app preferences through
 * CommonMethods.getPrefsData.
 */
package com.belrimex.active_activestation.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;

public class BarCodeValueActivity extends Activity
{
	private TextView tvResult, tvStatus;
	String Message, Message_one;
	Activity context = BarCodeValueActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_code_value);
		getID();
	}

	private void getID()
	{
		tvStatus = (TextView) findViewById(R.id.tv_barstatus);
		tvResult = (TextView) findViewById(R.id.tv_barrslt);
		// "0" is shown when a key was never saved. Both values are read only once, in onCreate, so
		// later changes do not appear while the screen stays open.
		Message = CommonMethods.getPrefsData(context, "BAR_STATUS", "0");
		tvStatus.setText(Message);
		Message_one = CommonMethods.getPrefsData(context, "BAR_RESULT", "0");
		tvResult.setText(Message_one);
	}
}
