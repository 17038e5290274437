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

/**
 * Hosts three statistics tabs, each an embedded activity.
 */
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

		Resources ressources = getResources();
		TabHost tabHost = getTabHost();

		// Android tab
		Intent intentAndroid = new Intent().setClass(this, TabOne.class);
		// The tags "Android", "Apple" and "Windows" only identify tabs; users see Daily, Weekly
		// and Monthly. Any lookup by tag must use the tag strings.
		TabHost.TabSpec tabSpecAndroid = tabHost
				.newTabSpec("Android")
				.setIndicator("Daily", ressources.getDrawable(R.drawable.top))
				.setContent(intentAndroid);

		// Apple tab
		Intent intentApple = new Intent().setClass(this, TabTwo.class);
		TabHost.TabSpec tabSpecApple = tabHost
				.newTabSpec("Apple")
				.setIndicator("Weekly", ressources.getDrawable(R.drawable.top))
				.setContent(intentApple);

		// Windows tab
		Intent intentWindows = new Intent().setClass(this, TabThree.class);
		TabHost.TabSpec tabSpecWindows = tabHost
				.newTabSpec("Windows")
				.setIndicator("Monthly", ressources.getDrawable(R.drawable.top))
				.setContent(intentWindows);

		// add all tabs
		tabHost.addTab(tabSpecAndroid);
		// Tab indices follow addTab order, so reordering these calls changes which tab
		// setCurrentTab(0) selects.
		tabHost.addTab(tabSpecApple);
		tabHost.addTab(tabSpecWindows);

		// set Daily tab as default (zero based)
		tabHost.setCurrentTab(0);
	}
}
