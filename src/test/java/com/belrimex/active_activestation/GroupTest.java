/*
 * Exercises the Groups menu end to end. Each test first calls makeGroup, which signs up two
 * members and an owner, builds a group of both from Send Challenge, and returns the server's
 * newest group record. myGroups and tapFirstGroup then open the group list and tap its single row
 * to get the choice dialog, from which a test deletes, updates or views the group. Each
 * server-backed choice is first tried with api.down set to check the failure toast, then repeated,
 * and the outcome is checked against api's stored groups.
 */
package com.belrimex.active_activestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.belrimex.active_activestation.activities.GroupUsers;
import com.belrimex.active_activestation.activities.MainActivity;
import com.belrimex.active_activestation.fragments.FragmentChallenge;
import com.belrimex.active_activestation.fragments.FragmentGroup;
import com.belrimex.active_activestation.fragments.FragmentUpdateMyGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.ApiServer;

public class GroupTest extends UiTest {
    /**
     * Set by makeGroup and read by myGroups and the tests, so makeGroup has to run first in every
     * test.
     */
    MainActivity main;

    /** Two members sign up; Al logs in and makes a group of both from Send Challenge. */
    ApiServer.Group makeGroup(String tag) {
        signUp("Mo " + tag + " One", "mo1." + tag + "@example.com", "secret1");
        signUp("Mo " + tag + " Two", "mo2." + tag + "@example.com", "secret1");
        main = loggedIn("Al " + tag, "al." + tag + "@example.com", "secret1");
        FragmentChallenge screen = (FragmentChallenge) openMenu(main, 7);
        // The search text "Mo <tag>" is shared by both members' names and not by the owner's ("Al
        // <tag>").
        ChallengeTest.createGroup(screen, "Mo " + tag, 2, "Walkers " + tag);
        // The last entry of api.groups is read as the group just made.
        return api.groups.get(api.groups.size() - 1);
    }

    /** Menu Groups, with the user's one group loaded. */
    ListView myGroups() {
        ListView list = (ListView) openMenu(main, 6).getView().findViewById(R.id.group);
        // The owner has exactly one group, so a count of 1 means the list has loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return list;
    }

    /** Taps the user's group and returns the offered choices. */
    View tapFirstGroup() {
        clickRow(myGroups(), 0);
        // The decor view of the choice dialog holds btn_delete, btn_update and btn_details.
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    @Test
    public void myGroupsListTheGroupWithItsMemberCount() {
        makeGroup("list");
        ListView list = myGroups();
        // Passing null as the recycled view makes the adapter build a fresh row to read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Walkers list", text(row, R.id.group_name));
        assertEquals("2", text(row, R.id.usernumber));
    }

    @Test
    public void deleteAGroup() {
        ApiServer.Group group = makeGroup("del");
        click(tapFirstGroup(), R.id.btn_delete);
        // Deleting asks for confirmation first; nothing is sent until Yes is pressed.
        confirm();
        waitForToast("Deleted");
        assertTrue(api.groups.stream().noneMatch(g -> g.Id.equals(group.Id)));
        // The same Groups screen stays in the frame and reloads its list to zero rows.
        ListView list = (ListView) frame(main).getView().findViewById(R.id.group);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 0);
    }

    @Test
    public void updateTheTappedGroupsMembers() {
        ApiServer.Group group = makeGroup("upd");
        View choices = tapFirstGroup();
        // The server is down while Update is tapped, so the group's lookup fails and the screen
        // stays put; the dialog is tapped again once the server is back.
        api.down = true;
        click(choices, R.id.btn_update);
        waitForToast("Not Success");
        api.down = false;
        click(tapFirstGroup(), R.id.btn_update);
        waitFor(() -> frame(main) instanceof FragmentUpdateMyGroup);
        View form = frame(main).getView();
        assertEquals("Walkers upd", text(form, R.id.etName));
        ListView members = (ListView) form.findViewById(R.id.updategrplist);
        waitFor(() -> members.getAdapter() != null);
        // The ticked set starts empty (UiTest clears it before each test), so submitting at once
        // is refused.
        click(form, R.id.btn_update);
        waitForToast("please select atleast one user");

        ((SearchView) form.findViewById(R.id.search)).setQuery("Mo upd", false);
        // Searching "Mo upd" lists both members.
        waitFor(() -> members.getAdapter().getCount() == 2);
        // Row 1 is the second member, so after the tick the count label reads "Users : 1".
        ChallengeTest.tick(members, 1);
        waitFor(() -> text(form, R.id.UserCount).equals("Users : 1"));
        type(form, R.id.etDescrip, "Only the second");
        api.down = true;
        click(form, R.id.btn_update);
        // The wait dialog shown by the failing submit has to close even though the request failed.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        api.down = false;
        click(form, R.id.btn_update);
        waitForToast("Success");
        waitFor(() -> frame(main) instanceof FragmentGroup);
        // Only the ticked member remains, so the update replaces the member list rather than
        // adding to it.
        assertEquals(List.of(api.findByEmail("mo2.upd@example.com").Id), group.members);
        assertEquals("Only the second", group.Description);
        // the screen's user-count receiver went with it
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction("android.intent.action.MAINUserCount")));
    }

    @Test
    public void groupDetailsListItsMembers() {
        makeGroup("det");
        View choices = tapFirstGroup();
        api.down = true;
        click(choices, R.id.btn_details);
        // The details screen is opened while the server is down, so its load fails with the toast.
        Robolectric.buildActivity(GroupUsers.class, nextStarted(main)).setup();
        waitForToast("Not Success");
        api.down = false;
        click(tapFirstGroup(), R.id.btn_details);
        GroupUsers details = Robolectric.buildActivity(GroupUsers.class, nextStarted(main)).setup().get();
        View root = details.getWindow().getDecorView();
        assertEquals("Walkers det", text(root, R.id.etName));
        ListView members = (ListView) details.findViewById(R.id.lst_goal);
        // Members are listed in sign-up order, so row 0 is "Mo det One".
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        View first = members.getAdapter().getView(0, null, members);
        assertEquals("Mo det One", text(first, R.id.tv_username));
        assertEquals("mo1.det@example.com", text(first, R.id.tv_emailid));
    }
}
