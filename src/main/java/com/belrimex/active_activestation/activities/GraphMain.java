/*
 * Shows the statistics screen as three tabs, Daily, Weekly and Monthly, each hosting its own
 * activity (TabOne, TabTwo, TabThree) as content, with Daily selected at start; the top-left icon
 * closes the screen.
 */
package com.belrimex.active_activestation.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrimex.active_activestation.R;

public class GraphMain extends TabActivity {
	private ImageView iv_drawer_icon, iv_notification;
	private TextView tv_tittle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graph_main);

		iv_drawer_icon = (ImageView) findViewById(R.id.iv_drawer_icon);
		iv_notification = (ImageView) findViewById(R.id.iv_notification);
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_tittle.setText("Statistics");

		iv_drawer_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Resources resources = getResources();
		TabHost tabHost = getTabHost();

		// Daily tab
		Intent intentDaily = new Intent().setClass(this, TabOne.class);
		// The first string is the tab's internal tag. The user sees only the indicator text and
		// icon, and all three tabs use the same icon.
		TabHost.TabSpec tabSpecDaily = tabHost
				.newTabSpec("Android")
				.setIndicator("Daily", resources.getDrawable(R.drawable.top))
				.setContent(intentDaily);

		// Weekly tab
		Intent intentWeekly = new Intent().setClass(this, TabTwo.class);
		TabHost.TabSpec tabSpecWeekly = tabHost
				.newTabSpec("Apple")
				.setIndicator("Weekly", resources.getDrawable(R.drawable.top))
				.setContent(intentWeekly);

		// Monthly tab
		Intent intentMonthly = new Intent().setClass(this, TabThree.class);
		TabHost.TabSpec tabSpecMonthly = tabHost
				.newTabSpec("Windows")
				.setIndicator("Monthly", resources.getDrawable(R.drawable.top))
				.setContent(intentMonthly);

		// add all tabs
		tabHost.addTab(tabSpecDaily);
		// Tabs take indexes in the order they are added, so Daily is 0, Weekly 1 and Monthly 2.
		tabHost.addTab(tabSpecWeekly);
		tabHost.addTab(tabSpecMonthly);

		// set Daily tab as default (zero based)
		tabHost.setCurrentTab(0);
	}
}
