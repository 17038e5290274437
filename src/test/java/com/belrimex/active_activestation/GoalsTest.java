/*
 * Covers goals, statistics and the dashboard. setGoal fills the Set Goal fragment, while
 * saveWorkout and a direct goal/addgoal post write server data that the screens then read. The
 * tests check api.goals, goal list rows, the statistics tabs and the dashboard's navigation.
 * Several steps set api.down to see the failure toast before a successful retry.
 */
package com.belrimex.active_activestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.belrimex.active_activestation.BLE.BLESelect;
import com.belrimex.active_activestation.activities.GoalList;
import com.belrimex.active_activestation.activities.GraphMain;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.activities.TabFour;
import com.belrimex.active_activestation.activities.TabOne;
import com.belrimex.active_activestation.activities.TabTwo;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fitness.FitnessStart;
import com.belrimex.active_activestation.fragments.FragmentChallenge;
import com.belrimex.active_activestation.fragments.FragmentDashBoad;
import com.belrimex.active_activestation.fragments.FragmentGoalList;
import com.belrimex.active_activestation.fragments.FragmentSchedule;
import com.belrimex.active_activestation.parser.AddGoalReqParser;
import com.belrimex.active_activestation.parser.UserActivityDemoReqPost;
import com.belrimex.active_activestation.utility.Cons;
import com.belrimex.active_activestation.webservices.JsonServiceCall;
import com.google.gson.Gson;

import org.apache.http.entity.StringEntity;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class GoalsTest extends UiTest {

    /** Sets a goal through the Set Goal screen: period spinner position, metric icon, target. */
    static View setGoal(MainActivity main, String name, int period, int metricIcon, int metricField, String target) {
        // Menu position 4 holds the Set Goal form; the final click posts the goal.
        View form = openMenu(main, 4).getView();
        ((Spinner) form.findViewById(R.id.spn_goal)).setSelection(period);
        click(form, metricIcon);
        type(form, metricField, target);
        type(form, R.id.et_goalname, name);
        click(form, R.id.btn_setgoal);
        return form;
    }

    /** Saves a workout as MainEquipmentList does when a workout ends. */
    static void saveWorkout(String userId, String calorie, String miles, String walkTime) throws Exception {
        UserActivityDemoReqPost req = new UserActivityDemoReqPost();
        req.UserId = userId;
        req.EquipmentId = "1";
        req.Steps = "0";
        req.Calorie = calorie;
        req.Miles = miles;
        req.WalkTime = walkTime;
        new JsonServiceCall(null, Cons.BASE_URL + "userhistory/adduseractivity",
                new StringEntity(new Gson().toJson(req), "UTF-8")).getServiceResponse();
    }

    @Test
    public void setGoalPostsTheGoalAndRefusesAnEmptyName() {
        MainActivity main = loggedIn("Lea Goal", "lea.goals@example.com", "secret1");
        // The period at spinner position 1 and a 300-calorie target are set, but the empty name is
        // refused before anything is posted.
        View form = setGoal(main, "", 1, R.id.iv_calories, R.id.et_goalcalories, "300");
        waitForToast("Please enter goal name");
        // steps stays a choice after another metric was picked
        click(form, R.id.iv_steps);
        click(form, R.id.iv_calories);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_steps).getVisibility());
        type(form, R.id.et_goalname, "Burn");
        // With the server failing, the post shows "Not Success"; the retry after clearing api.down
        // succeeds.
        api.down = true;
        click(form, R.id.btn_setgoal);
        waitForToast("Not Success");
        api.down = false;
        click(form, R.id.btn_setgoal);
        waitForToast("Success");
        Map<String, String> goal = api.goals.get(api.goals.size() - 1);
        assertEquals("Burn", goal.get("GoalName"));
        assertEquals("300", goal.get("Calorie"));
        // A metric left unpicked is posted as "0".
        assertEquals("0", goal.get("Miles"));
        // Spinner position 1 posts GoalTimeType "2", and the statistics test reads such a goal as
        // the weekly goal.
        assertEquals("2", goal.get("GoalTimeType"));
    }

    @Test
    public void myGoalsListsAndDeletesAGoal() throws Exception {
        MainActivity main = loggedIn("Max Goal", "max.goals@example.com", "secret1");
        setGoal(main, "Walk far", 0, R.id.iv_miles, R.id.et_goalmiles, "3");
        waitForToast("Success");
        // a goal for a date range, as another client sets it
        AddGoalReqParser range = new AddGoalReqParser();
        range.UserId = CommonMethods.getPrefsData(app, "UserId", "0");
        range.GoalName = "Spring";
        range.StartDate = "2027-03-01";
        range.EndDate = "2027-03-31";
        range.Steps = range.Calorie = range.WalkTime = "0";
        range.Miles = "20";
        // GoalTimeType "0" is what makes this goal's row show "Range" along with its start and end
        // dates.
        range.GoalTimeType = "0";
        new JsonServiceCall(null, Cons.BASE_URL + "goal/addgoal",
                new StringEntity(new Gson().toJson(range), "UTF-8")).getServiceResponse();
        click(frame(main).getView(), R.id.screen_goals);
        waitFor(() -> frame(main) instanceof FragmentGoalList);
        ListView list = (ListView) frame(main).getView().findViewById(R.id.lst_goal);
        // Two rows: the goal set through the form and the range goal posted directly.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View rangeRow = list.getAdapter().getView(1, null, list);
        assertEquals("Range", text(rangeRow, R.id.tv_goaltype));
        assertEquals(View.VISIBLE, rangeRow.findViewById(R.id.gl_startdate).getVisibility());
        assertEquals(View.VISIBLE, rangeRow.findViewById(R.id.gl_enddate).getVisibility());
        // The end date is shown month-day-year, reordered from the year-month-day that was posted.
        assertEquals("03-31-2027", text(rangeRow, R.id.et_enddat));

        // the activity screen reloads itself once its delete is done, not before
        GoalList twinScreen = start(GoalList.class);
        ListView twin = (ListView) twinScreen.findViewById(R.id.lst_goal);
        waitFor(() -> twin.getAdapter() != null && twin.getAdapter().getCount() == 2);
        // Drains the started-activity queue, so the next nextStarted can only be the reload that
        // the delete causes.
        while (nextStarted(twinScreen) != null) {
            // the screens the log-in started
        }
        clickRow(twin, 0);
        synchronized (api) { // the stand-in answers no request until the check is done
            confirm();
            // Runs the main looper's pending tasks while the server is held, which proves no
            // reload has started before the delete's answer.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(nextStarted(twinScreen));
        }
        // After the lock is released, this waits for the reload by peeking, which leaves the
        // Intent for nextStarted below.
        waitFor(() -> shadowOf(twinScreen).peekNextStartedActivity() != null);
        ListView reloaded = (ListView) Robolectric.buildActivity(GoalList.class, nextStarted(twinScreen)).setup().get()
                .findViewById(R.id.lst_goal);
        waitFor(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 1);

        // this list still shows the goal deleted there: the server's answer is what is said
        clickRow(list, 0);
        confirm();
        // The first tap tries to delete the goal already removed through the other screen, and the
        // server's refusal is shown as is.
        waitForToast("Goal not found");
        clickRow(list, 0);
        confirm();
        waitForToast("Deleted");
        // Two taps empty the two-row list, and the server then keeps no goal for this user.
        assertEquals(0, list.getAdapter().getCount());
        String userId = CommonMethods.getPrefsData(app, "UserId", "0");
        assertTrue(api.goals.stream().noneMatch(g -> g.get("UserId").equals(userId)));
    }

    @Test
    public void statisticsShowTheDailyGoalAgainstTodaysWorkouts() throws Exception {
        MainActivity main = loggedIn("Ned Stats", "ned.goals@example.com", "secret1");
        setGoal(main, "Burn", 0, R.id.iv_calories, R.id.et_goalcalories, "300");
        waitForToast("Success");
        String userId = CommonMethods.getPrefsData(app, "UserId", "0");
        // The two workouts total 50+25 = 75 calories and 0.5+0.25 = 0.75 miles, which the daily
        // tab shows as "75" and "0.75".
        saveWorkout(userId, "50", "0.5", "10");
        saveWorkout(userId, "25", "0.25", "5");

        // Menu position 0 is the dashboard, whose social-sharing tile opens GraphMain.
        click(openMenu(main, 0).getView(), R.id.ll_social_sharing);
        Intent stats = nextStarted(main);
        assertEquals(GraphMain.class.getName(), stats.getComponent().getClassName());
        GraphMain graph = Robolectric.buildActivity(GraphMain.class, stats).setup().get();
        assertEquals("Statistics", text(graph.getWindow().getDecorView(), R.id.tv_tittle));
        // the host does not run a TabActivity's child activities: each tab is started as its TabSpec would
        View tab = start(TabOne.class).getWindow().getDecorView();
        waitFor(() -> text(tab, R.id.tv_dailyper).equals("75"));
        assertEquals("300", text(tab, R.id.tv_remain));
        assertEquals("0.75", text(tab, R.id.daily_mile));
        // The chart layout holds exactly one child view once the chart is drawn.
        assertEquals(1, ((LinearLayout) tab.findViewById(R.id.chart)).getChildCount());

        start(TabTwo.class);
        // Only a daily goal exists so far, so the weekly tab reports none.
        waitForToast("No Weekly Goal");

        // A steps goal at spinner position 1 becomes the weekly goal, shown as "5000" with type
        // "STEPS".
        setGoal(main, "Stride", 1, R.id.iv_steps, R.id.et_goalsteps, "5000");
        waitForToast("Success");
        View week = start(TabTwo.class).getWindow().getDecorView();
        waitFor(() -> text(week, R.id.tv_weeklyremper).equals("5000"));
        assertEquals("STEPS", text(week, R.id.tv_goaltype));
    }

    @Test
    public void statisticsWithoutAGoalSaySo() {
        loggedIn("Ola Stats", "ola.goals@example.com", "secret1");
        start(TabOne.class);
        waitForToast("No Daily Goal");
        api.down = true;
        start(TabOne.class);
        // With the server failing, the daily tab shows "Not Success" instead of the no-goal
        // message.
        waitForToast("Not Success");
        // the walk-time chart screen, which loads nothing, draws its week
        View chart = start(TabFour.class).getWindow().getDecorView();
        waitForToast("No data available");
        assertEquals(1, ((LinearLayout) chart.findViewById(R.id.chart)).getChildCount());
    }

    @Test
    public void dashboardRegistersTheDeviceAndItsTilesOpenTheirScreens() {
        MainActivity main = loggedIn("Pia Dash", "pia.goals@example.com", "secret1");
        String userId = CommonMethods.getPrefsData(app, "UserId", "0");
        FragmentDashBoad dash = (FragmentDashBoad) openMenu(main, 0);
        // Opening the dashboard registers this user's device with DeviceId "0", which happens
        // asynchronously, hence the wait.
        waitFor(() -> api.devices.stream().anyMatch(d -> d.get("UserId").equals(userId) && d.get("DeviceId").equals("0")));
        for (int tile : new int[] {R.id.ll_send_challenges, R.id.ll_social_sharing, R.id.ll_setgoal, R.id.ll_schedule}) {
            // A height above zero means each tile was laid out with a real size.
            assertTrue("a tile a user can see and tap", dash.getView().findViewById(tile).getHeight() > 0);
        }

        click(dash.getView(), R.id.ll_setgoal);
        assertEquals(FitnessStart.class.getName(), nextStarted(main).getComponent().getClassName());
        // The barcode button also starts FitnessStart.
        click(dash.getView(), R.id.btn_barcode);
        assertEquals(FitnessStart.class.getName(), nextStarted(main).getComponent().getClassName());
        // The scan result is fed straight into onActivityResult, so it is stored as BAR_RESULT and
        // BLESelect is started next.
        dash.onActivityResult(0, Activity.RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", "TM-0001").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals("TM-0001", CommonMethods.getPrefsData(app, "BAR_RESULT", "0"));
        assertEquals(BLESelect.class.getName(), nextStarted(main).getComponent().getClassName());

        click(dash.getView(), R.id.ll_send_challenges);
        waitFor(() -> frame(main) instanceof FragmentChallenge);
        // The schedule tile is tapped on a freshly opened dashboard, because the previous tile
        // replaced it in the frame.
        click(openMenu(main, 0).getView(), R.id.ll_schedule);
        waitFor(() -> frame(main) instanceof FragmentSchedule);
    }
}
