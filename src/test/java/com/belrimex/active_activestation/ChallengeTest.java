/*
 * Exercises the challenge screens end to end. One user signs up as the recipient, and a second
 * logs in and uses the Send Challenge fragment to pick users or a group, fill the form and share.
 * The tests then check what the server recorded in api.challenges and api.groups and how the sent
 * and received lists show it. The helpers chain in order: sendChallenge sets main and returns the
 * fragment; findUsers and showTab wait on the lists' adapters; tick and fill prepare the form;
 * createGroup goes through the add-group dialog. Setting api.down makes the server fail, so the
 * "Not Success" path is seen before the real answer.
 */
package com.belrimex.active_activestation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;

import com.belrimex.active_activestation.activities.ChallengeDetails;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.activities.ShowAddChallenges;
import com.belrimex.active_activestation.activities.ShowMainList;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.fragments.FragmentChallenge;
import com.belrimex.active_activestation.fragments.FragmentChallengeDetails;
import com.belrimex.active_activestation.fragments.FragmentMyChallenges;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.ApiServer;

public class ChallengeTest extends UiTest {
    /**
     * sendChallenge sets this field, and later steps read frame(main) and nextStarted(main), so
     * sendChallenge or challengeBo must run first.
     */
    MainActivity main;

    /** Bo signs up, then Al logs in and opens Send Challenge. */
    FragmentChallenge sendChallenge(String tag) {
        // The tag keeps names and emails distinct per test, so a search by name finds exactly the
        // intended users.
        signUp("Bo " + tag, "bo." + tag + "@example.com", "secret1");
        main = loggedIn("Al " + tag, "al." + tag + "@example.com", "secret1");
        // Menu position 7 is expected to hold the Send Challenge screen, and the cast fails if
        // another fragment opens.
        return (FragmentChallenge) openMenu(main, 7);
    }

    /** The Users tab, searched for that name. */
    static ListView findUsers(FragmentChallenge screen, String name) {
        return findUsers(screen, name, 1);
    }

    static ListView findUsers(FragmentChallenge screen, String name, int found) {
        // lst_grp is the Users tab's list; the groups list is lst_grps.
        ListView users = (ListView) screen.getView().findViewById(R.id.lst_grp);
        showTab(screen, R.id.tv_users, users);
        ((SearchView) screen.getView().findViewById(R.id.search)).setQuery(name, false);
        // The wait ends only when the count equals found exactly, so a search that matches more or
        // fewer rows keeps waiting.
        waitFor(() -> users.getAdapter().getCount() == found);
        return users;
    }

    /** Taps a tab and waits for the list that the tap's own load fills. */
    static void showTab(FragmentChallenge screen, int tab, ListView list) {
        // The adapter from before the tap is kept, so the wait ends only when the tab's own load
        // sets a new adapter and not on one left by an earlier load.
        Object before = list.getAdapter();
        click(screen.getView(), tab);
        waitFor(() -> list.getAdapter() != before);
    }

    /**
     * Asks the adapter for a fresh row view and clicks its checkbox there, so the tick reaches the
     * adapter without the row being laid out on screen.
     */
    static void tick(ListView list, int position) {
        ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.cb_user_name)).performClick();
    }

    static void fill(View form, String name) {
        type(form, R.id.et_chlname, name);
        // The start time has an unpadded minute, "9:5 AM", and the end time "10:30 AM" falls later
        // on the same morning.
        type(form, R.id.et_starttime, "9:5 AM");
        type(form, R.id.et_endtime, "10:30 AM");
        // The miles value "2" reaches the server as "2.00", as the ticked-users test checks.
        type(form, R.id.et_miles, "2");
    }

    /** Ticks the user and makes a group of them with the add-group button's dialog. */
    static void createGroup(FragmentChallenge screen, String member, String name) {
        createGroup(screen, member, 1, name);
    }

    /** Ticks every user found by that name and makes a group of them. */
    static void createGroup(FragmentChallenge screen, String members, int found, String name) {
        ListView users = findUsers(screen, members, found);
        // Because findUsers waited for exactly found rows, rows 0 to found-1 are every user the
        // search listed.
        for (int i = 0; i < found; i++) {
            tick(users, i);
        }
        click(screen.getView(), R.id.add_group);
        View dialog = dialogView();
        type(dialog, R.id.et_grpname, name);
        type(dialog, R.id.et_description, "Morning walkers");
        click(dialog, R.id.btn_create);
        // Waiting for the toast ensures the group exists on the server before the caller goes on.
        waitForToast("Group successfully created");
    }

    /** Sends a challenge to the ticked user Bo and returns it as the stand-in holds it. */
    ApiServer.Challenge challengeBo(String tag) {
        FragmentChallenge screen = sendChallenge(tag);
        tick(findUsers(screen, "Bo " + tag), 0);
        fill(screen.getView(), "Mile a day");
        click(screen.getView(), R.id.share_challenge);
        click(dialogView(), R.id.btn_yes);
        waitForToast("Success");
        // The last entry is the challenge just shared, since nothing else posts a challenge in
        // between.
        return api.challenges.get(api.challenges.size() - 1);
    }

    @Test
    public void groupChallengeReachesTheGroupsMembers() {
        FragmentChallenge screen = sendChallenge("grp");
        createGroup(screen, "Bo grp", "Walkers grp");
        // After the group is created, the frame is read again and holds the reopened screen, not
        // the earlier screen object.
        FragmentChallenge again = (FragmentChallenge) frame(main);
        ListView groups = (ListView) again.getView().findViewById(R.id.lst_grps);
        // the reopened screen loads the groups itself; the Groups tap's own load comes after that one
        waitFor(() -> groups.getAdapter() != null);
        // showTab compares against the adapter set by the reopened screen's own load, which is why
        // the previous line waited for that adapter first.
        showTab(again, R.id.tv_group, groups);
        waitFor(() -> groups.getAdapter().getCount() == 1);
        groups.getAdapter().getView(0, null, groups);
        click(again.getView(), R.id.share_group_challenge);
        // The form is still empty here, and the start-time message comes first, so start time is
        // checked before the challenge name.
        waitForToast("Please enter Start Time");
        fill(again.getView(), "");
        click(again.getView(), R.id.share_group_challenge);
        // fill typed an empty name, so now only the name check refuses.
        waitForToast("Please enter Challenge Name");
        type(again.getView(), R.id.et_chlname, "Group miles");
        click(again.getView(), R.id.share_group_challenge);
        waitForToast("Success");
        // A successful group share moves on to the sent-challenges list.
        assertEquals(ShowMainList.class.getName(), nextStarted(main).getComponent().getClassName());
        ApiServer.Challenge sent = api.challenges.get(api.challenges.size() - 1);
        assertEquals("Walkers grp", sent.fields.get("GroupName"));
        // The only answer key is the group member's id, so the group's one member is the
        // recipient.
        assertEquals(api.findByEmail("bo.grp@example.com").Id, sent.answers.keySet().iterator().next());
    }

    @Test
    public void challengeToTickedUsersAndNoneTickedIsRefused() {
        FragmentChallenge screen = sendChallenge("usr");
        ListView users = findUsers(screen, "Bo usr");
        fill(screen.getView(), "Walk time");
        click(screen.getView(), R.id.share_challenge);
        click(dialogView(), R.id.btn_yes);
        // With nobody ticked, confirming is refused, and btn_no then closes the dialog before the
        // retry.
        waitForToast("Please select atleast one user for challenge");
        dialogView().findViewById(R.id.btn_no).performClick();

        tick(users, 0);
        click(screen.getView(), R.id.share_challenge);
        // The confirmation dialog lists the display names of the ticked users.
        ListView named = (ListView) dialogView().findViewById(R.id.usersChallList);
        assertEquals("Bo usr", named.getAdapter().getItem(0));
        click(dialogView(), R.id.btn_yes);
        waitForToast("Success");
        ApiServer.Challenge sent = api.challenges.get(api.challenges.size() - 1);
        assertEquals("Walk time", sent.fields.get("Name"));
        assertEquals("2.00", sent.fields.get("Miles"));
        assertEquals(api.findByEmail("bo.usr@example.com").Id, sent.answers.keySet().iterator().next());
    }

    @Test
    public void createdGroupIsInTheGroupList() {
        FragmentChallenge screen = sendChallenge("mk");
        // Showing the Users tab first means the add-group press acts on a list with nothing
        // ticked, which gives the refusal toast.
        showTab(screen, R.id.tv_users, (ListView) screen.getView().findViewById(R.id.lst_grp));
        click(screen.getView(), R.id.add_group);
        waitForToast("Please select atleast one user for create group");
        createGroup(screen, "Bo mk", "Makers");
        ApiServer.Group group = api.groups.get(api.groups.size() - 1);
        assertEquals("Makers", group.Name);
        assertEquals(api.findByEmail("bo.mk@example.com").Id, group.members.get(0));
        ListView groups = (ListView) frame(main).getView().findViewById(R.id.lst_grps);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
    }

    @Test
    public void sentChallengesListEachRecipientsAnswer() {
        challengeBo("sent");
        // ShowMainList is built from the Intent that the successful share started.
        ShowMainList sent = Robolectric.buildActivity(ShowMainList.class, nextStarted(main)).setup().get();
        ListView list = (ListView) sent.findViewById(R.id.lst_challenge);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Tapping a sent challenge opens the per-recipient list, where a recipient who has not
        // answered shows "pending".
        clickRow(list, 0);
        ShowAddChallenges answers = Robolectric.buildActivity(ShowAddChallenges.class, nextStarted(sent)).setup().get();
        ListView rows = (ListView) answers.findViewById(R.id.lst_challenge);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Bo sent", text(row, R.id.tv_name));
        assertEquals("pending", text(row, R.id.tv_status));
    }

    @Test
    public void receivedChallengeIsAcceptedOrDeclined() {
        ApiServer.Challenge sent = challengeBo("rcv");
        // Clearing UserId to "0" makes the login form show instead of forwarding, so the recipient
        // can log in on the same app.
        CommonMethods.setPrefsData(app, "UserId", "0");
        MainActivity bo = mainAfterLogIn("bo.rcv@example.com", "secret1");
        // Menu position 8 holds the received challenges, where the new challenge shows "Pending"
        // before any answer.
        ListView list = (ListView) openMenu(bo, 8).getView().findViewById(R.id.lst_challenge);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Pending", text(list.getAdapter().getView(0, null, list), R.id.etc_status));
        clickRow(list, 0);
        waitFor(() -> frame(bo) instanceof FragmentChallengeDetails);
        // While api.down is set, the accept fails with "Not Success", and clearing it lets the
        // same tap succeed.
        api.down = true;
        click(frame(bo).getView(), R.id.tv_accept);
        confirm();
        waitForToast("Not Success");
        api.down = false;
        click(frame(bo).getView(), R.id.tv_accept);
        confirm();
        waitForToast("Challenge accepted");
        waitFor(() -> frame(bo) instanceof FragmentMyChallenges);
        String boId = api.findByEmail("bo.rcv@example.com").Id;
        // An accept is stored as "1" for that recipient, and the decline below overwrites it with
        // "2".
        assertEquals("1", sent.answers.get(boId));

        // The activity form of the received list must also show the one challenge.
        ListView twinList = (ListView) start(ReceiveChallenges.class).findViewById(R.id.lst_challenge);
        waitFor(() -> twinList.getAdapter() != null && twinList.getAdapter().getCount() == 1);
        // ChallengeDetails reads all these extras, but only ChallengeId and ReceiverId matter to
        // the decline; the rest are placeholder values.
        ChallengeDetails twin = Robolectric.buildActivity(ChallengeDetails.class, new Intent()
                .putExtra("ChallengeId", sent.fields.get("Id")).putExtra("ReceiverId", boId)
                .putExtra("ChallengeName", "x").putExtra("StartDateString", "x").putExtra("EndDateString", "x")
                .putExtra("Steps", "0").putExtra("Calorie", "0").putExtra("Miles", "0").putExtra("WalkTime", "0"))
                .setup().get();
        api.down = true;
        click(twin.getWindow().getDecorView(), R.id.tv_decline);
        confirm();
        waitForToast("Not Success");
        api.down = false;
        click(twin.getWindow().getDecorView(), R.id.tv_decline);
        confirm();
        waitForToast("Challenge declined");
        assertEquals("2", sent.answers.get(boId));
    }
}
