/*
 * Covers booking time slots from the schedule calendar and the Make Schedule form. Both tests
 * reach FragmentSchedule through the dashboard's Schedule tile. The booking test picks a day,
 * opens ScheduleList with the intent the fragment started, steps one day forward, ticks two slots
 * and submits. It then reopens that day to see the booking. Each submission is first tried with
 * api.down set, then repeated, and the posted record is read back from api.schedules.
 * bindTreadmill runs before each test because booking first pairs a treadmill.
 */
package com.belrimex.active_activestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;

import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.activities.MakeSchedule;
import com.belrimex.active_activestation.activities.ScheduleList;
import com.belrimex.active_activestation.fragments.FragmentSchedule;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

public class ScheduleTest extends UiTest {
    /**
     * Matches the date label of ScheduleList; 5 March 2027 shows as "03-05-2027".
     */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM-dd-yyyy");

    @Before
    public void bindTreadmill() {
        WorkoutTest.bindTreadmill(app);
    }

    /** Dashboard Schedule tile, then the calendar's day. */
    static FragmentSchedule scheduleTile(MainActivity main) {
        click(openMenu(main, 0).getView(), R.id.ll_schedule);
        // Idling lets the tile's fragment transaction commit before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentSchedule) frame(main);
    }

    static ListView slotsOf(ScheduleList screen) {
        ListView slots = (ListView) screen.findViewById(R.id.lst_schedule);
        // A loaded day always has 16 rows; with hourly slots from 06:00, the first row checked
        // below, the last ends at 22:00.
        waitFor(() -> slots.getAdapter().getCount() == 16);
        return slots;
    }

    @Test
    public void bookSlotsOnThePickedDayAndTheNextOne() {
        MainActivity main = loggedIn("Tia Book", "tia.schedule@example.com", "secret1");
        WorkoutTest.pairTreadmill(main);
        FragmentSchedule tile = scheduleTile(main);
        // The last day of the month two months ahead, so the next day crosses a month end; from 15
        // January 2025 it gives 1 April − 1 day = 31 March 2025.
        LocalDate picked = LocalDate.now().plusMonths(3).withDayOfMonth(1).minusDays(1);
        // CalendarView months are zero-based, hence getMonthValue() − 1.
        tile.onSelectedDayChange((CalendarView) tile.getView().findViewById(R.id.calendar),
                picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        Intent open = nextStarted(main);
        ScheduleList screen = Robolectric.buildActivity(ScheduleList.class, open).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals(picked.format(SHOWN), text(root, R.id.currentMonth));

        ListView slots = slotsOf(screen);
        View first = slots.getAdapter().getView(0, null, slots);
        assertEquals("06:00 AM", text(first, R.id.et_starttime));
        assertEquals("07:00 AM", text(first, R.id.et_enddate));
        assertEquals("Vacant", text(first, R.id.et_endtime));
        // With no slot ticked, submitting is refused before any request.
        click(root, R.id.button_submit);
        waitForToast("Please select atleast one slot");

        // nextMonth moves the screen one day forward, as the label check below shows.
        click(root, R.id.nextMonth);
        LocalDate next = picked.plusDays(1);
        assertEquals(next.format(SHOWN), text(root, R.id.currentMonth));
        ListView nextSlots = slotsOf(screen);
        ((CheckBox) nextSlots.getAdapter().getView(2, null, nextSlots).findViewById(R.id.cb_items)).setChecked(true);
        ((CheckBox) nextSlots.getAdapter().getView(3, null, nextSlots).findViewById(R.id.cb_items)).setChecked(true);
        api.down = true;
        click(root, R.id.button_submit);
        waitForToast("Not Success");
        api.down = false;
        click(root, R.id.button_submit);
        waitForToast("Success");
        // A successful booking returns to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        Map<String, Object> booked = api.schedules.get(api.schedules.size() - 1);
        assertEquals(next, booked.get("Date"));
        assertEquals("[{StartTime=08:00, EndTime=09:00}, {StartTime=09:00, EndTime=10:00}]", String.valueOf(booked.get("time")));

        // The calendar argument is null here; the handler needs only the date parts.
        tile.onSelectedDayChange(null, next.getYear(), next.getMonthValue() - 1, next.getDayOfMonth());
        ScheduleList again = Robolectric.buildActivity(ScheduleList.class, nextStarted(main)).setup().get();
        ListView bookedSlots = slotsOf(again);
        // Row 2 is now shown as the user's own booking, while row 4 (10:00) is still free.
        assertEquals("Booked by me", text(bookedSlots.getAdapter().getView(2, null, bookedSlots), R.id.et_endtime));
        assertEquals("Vacant", text(bookedSlots.getAdapter().getView(4, null, bookedSlots), R.id.et_endtime));

        ((SearchView) again.findViewById(R.id.search_view)).setQuery("1", false);
        shadowOf(Looper.getMainLooper()).idle();
        // After the query "1" the list still holds all 16 rows.
        waitFor(() -> bookedSlots.getAdapter().getCount() == 16);
    }

    @Test
    public void makeScheduleChecksItsFormAndPostsIt() {
        MainActivity main = loggedIn("Uma Make", "uma.schedule@example.com", "secret1");
        click(scheduleTile(main).getView(), R.id.btn_make_schedule);
        MakeSchedule form = Robolectric.buildActivity(MakeSchedule.class, nextStarted(main)).setup().get();
        View root = form.getWindow().getDecorView();
        click(root, R.id.btn_done);
        waitForToast("Please Enter Date");
        // The date is typed as year-month-day and reaches the server as 5 January 2027.
        type(root, R.id.et_from, "2027-1-5");
        click(root, R.id.btn_done);
        waitForToast("Please Enter Start Time");
        type(root, R.id.et_timefrom, "9:00 AM");
        type(root, R.id.et_timeto, "10:00 AM");
        api.down = true;
        click(root, R.id.btn_done);
        waitForToast("Not Success");
        api.down = false;
        click(root, R.id.btn_done);
        waitForToast("Success");
        // The form finishes only after a delay, so four seconds are idled before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(form.isFinishing());
        Map<String, Object> made = api.schedules.get(api.schedules.size() - 1);
        assertEquals(LocalDate.of(2027, 1, 5), made.get("Date"));
        // The posted name is "abc" although no name was typed on the form.
        assertEquals("abc", made.get("ScheduleName"));
        // No slot times are sent from this form.
        assertEquals(List.of(), made.get("time"));
    }
}
