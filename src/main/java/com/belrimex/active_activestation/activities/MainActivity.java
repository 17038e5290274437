/*
 * Swaps the app's screens as fragments in frame_container, choosing the first one at creation and
 * any later one from the drawer. onCreate fills the drawer list from MENU and makes the bar button
 * open the drawer. On a fresh start only, it picks the first screen from the connect_msg
 * preference. A drawer tap goes to onItemClick, which asks menuFragment for a new fragment built
 * from the tapped position and its MENU label. It then passes that fragment to setFragment and
 * closes the drawer.
 */
package com.belrimex.active_activestation.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrimex.active_activestation.MainEquipmentList;
import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessPair;
import com.belrimex.active_activestation.fragments.FragmentAboutUs;
import com.belrimex.active_activestation.fragments.FragmentChallenge;
import com.belrimex.active_activestation.fragments.FragmentContactUS;
import com.belrimex.active_activestation.fragments.FragmentDashBoad;
import com.belrimex.active_activestation.fragments.FragmentFAQ;
import com.belrimex.active_activestation.fragments.FragmentGoalActivity;
import com.belrimex.active_activestation.fragments.FragmentGoalList;
import com.belrimex.active_activestation.fragments.FragmentGraph;
import com.belrimex.active_activestation.fragments.FragmentGroup;
import com.belrimex.active_activestation.fragments.FragmentHistory;
import com.belrimex.active_activestation.fragments.FragmentMyChallenges;
import com.belrimex.active_activestation.fragments.FragmentPassword;
import com.belrimex.active_activestation.fragments.FragmentProfile;
import com.belrimex.active_activestation.fragments.FramentRate;

/**
 * Hosts every screen fragment in frame_container, with a drawer menu opened from the bar's button.
 */
public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

	/**
	 * Labels in drawer order, and each entry's index is the position that menuFragment switches
	 * on. Adding, removing or reordering an entry must be matched there. Logout, at index 15, has
	 * no case of its own and reaches the default branch.
	 */
	public static final String[] MENU = { "Dashboard", "Equipment", "Workout", "Profile", "Set Goal",
			"My Goals", "Groups", "Send Challenge", "My Challenges", "Statistics", "Change Password",
			"Rate", "Contact Us", "About Us", "FAQ", "Logout" };

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MENU));
		mDrawerList.setOnItemClickListener(this);
		findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(GravityCompat.START);
			}
		});

		// After a restore the fragment manager has already re-added the shown fragment. So the
		// first screen is set only when savedInstanceState is null; a replace here would otherwise
		// drop the restored screen.
		if (savedInstanceState == null) {
			// the rule of FragmentHistory's "No" button: a connected treadmill shows the workout
			if (CommonMethods.getPrefsData(this, "connect_msg", "0").equals("connect")) {
				// connect_msg defaults to "0", so a fresh install, or any value but "connect",
				// opens FitnessPair.
				setFragment(new MainEquipmentList());
			} else {
				setFragment(new FitnessPair());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setFragment(menuFragment(position));
		// DrawerLayout takes the list view, which is its drawer child, to find the drawer to
		// close.
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * Builds a new fragment on every call, passing the position and its label; for example, 9
	 * gives FragmentGraph(9, "Statistics"). MENU[position] is read before the switch, so only
	 * positions 0 to 15 are valid. Position 15 falls to default and builds FragmentHistory.
	 */
	private Fragment menuFragment(int position) {
		String navText = MENU[position];
		switch (position) {
		case 0: return new FragmentDashBoad(position, navText);
		case 1: return new FitnessPair(position, navText);
		case 2: return new MainEquipmentList(position, navText);
		case 3: return new FragmentProfile(position, navText);
		case 4: return new FragmentGoalActivity(position, navText);
		case 5: return new FragmentGoalList(position, navText);
		case 6: return new FragmentGroup(position, navText);
		case 7: return new FragmentChallenge(position, navText);
		case 8: return new FragmentMyChallenges(position, navText);
		case 9: return new FragmentGraph(position, navText);
		case 10: return new FragmentPassword(position, navText);
		case 11: return new FramentRate(position, navText);
		case 12: return new FragmentContactUS(position, navText);
		case 13: return new FragmentAboutUs(position, navText);
		case 14: return new FragmentFAQ(position, navText);
		default: return new FragmentHistory(position, navText);
		}
	}

	/**
	 * replace removes whatever fragment frame_container holds and adds this one, and commit runs
	 * the change asynchronously. The transaction is not added to the back stack, so Back does not
	 * step back to the previous screen.
	 */
	private void setFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
}
