/*
 * Shows a calendar and a make-schedule button. Picking a day writes the year, month and day into
 * static fields and then starts ScheduleList. The fields are the only hand-off of the date, so
 * they keep the last day picked and stay null or 0 until a first pick.
 */
package com.belrimex.active_activestation.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.activities.MakeSchedule;
import com.belrimex.active_activestation.activities.ScheduleList;

/**
 * The dashboard's Schedule tile: a calendar whose picked day ScheduleList reads from the static
 * fields, and a button that starts MakeSchedule.
 */
public class FragmentSchedule extends Fragment implements CalendarView.OnDateChangeListener {

	public static String myYear;
	public static String myDay;
	/** 1 to 12. */
	public static int intMyMonth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
		((CalendarView) rootView.findViewById(R.id.calendar)).setOnDateChangeListener(this);
		rootView.findViewById(R.id.btn_make_schedule).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MakeSchedule.class));
			}
		});
		return rootView;
	}

	@Override
	public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		myYear = String.valueOf(year);
		// CalendarView months run from 0 to 11, so one is added; March arrives as 2 and is stored
		// as 3.
		intMyMonth = month + 1;
		myDay = String.valueOf(dayOfMonth);
		// All three fields are set before the activity starts, so the new screen sees the day just
		// picked.
		startActivity(new Intent(getActivity(), ScheduleList.class));
	}
}
