/*
 * Runs two Robolectric tests against the app's networking and database classes with no screen
 * involved. setUp starts the local API and takes the Robolectric application as the Context for
 * both tests. The first test signs up through the JSON signup endpoint, then logs in with
 * ServiceCall and compares the parsed answers. The second inserts, lists and deletes rows of the
 * equipment table through ScheduleManagerDBhandler.
 */
package com.belrimex.active_activestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belrimex.active_activestation.database.ScheduleManagerDBhandler;
import com.belrimex.active_activestation.parser.LoginRespParser;
import com.belrimex.active_activestation.parser.SignUpReqParser;
import com.belrimex.active_activestation.parser.SignUpRespParser;
import com.belrimex.active_activestation.utility.Cons;
import com.belrimex.active_activestation.webservices.JsonServiceCall;
import com.belrimex.active_activestation.webservices.ServiceCall;
import com.google.gson.Gson;

import org.apache.http.entity.StringEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ApiBaseTest {
    private final Gson gson = new Gson();
    private Context context;

    @Before
    public void setUp() {
        // This runs before every test, so each service call in a test body has a server to reach.
        StandIn.api();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void signedUpUserLogsInAndWrongPasswordIsRefused() throws Exception {
        // The requests must go to a loopback address, so the test can only reach the local server.
        assertTrue(Cons.BASE_URL.startsWith("http://127.0.0.1:"));
        SignUpReqParser req = new SignUpReqParser();
        req.Name = "Ann Runner";
        req.Organization = "Club";
        req.Email = "ann.base@example.com";
        req.Password = "secret1";
        String reply = new JsonServiceCall(context, Cons.BASE_URL + "security/signup",
                new StringEntity(gson.toJson(req), "UTF-8")).getServiceResponse();
        SignUpRespParser signUp = gson.fromJson(reply, SignUpRespParser.class);
        assertEquals("Success", signUp.Response);

        ServiceCall call = new ServiceCall(context, "");
        LoginRespParser login = gson.fromJson(call.LoginService("ann.base@example.com", "secret1"), LoginRespParser.class);
        assertEquals("Success", login.Response);
        // Signup and login must report the same user id, which ties both answers to one stored
        // account.
        assertEquals(signUp.UserId, login.UserId);
        // Login reports only the first word of the Name given at signup as FirstName.
        assertEquals("Ann", login.FirstName);

        LoginRespParser refused = gson.fromJson(call.LoginService("ann.base@example.com", "wrong1"), LoginRespParser.class);
        // Only "Success" is ruled out here, so any refusal text the server sends passes.
        assertNotEquals("Success", refused.Response);
    }

    @Test
    public void equipmentTableInsertsListsAndDeletes() {
        ScheduleManagerDBhandler db = new ScheduleManagerDBhandler(context);
        db.insertEqip("BTM One", "00:11:22:AA:BB:01");
        db.insertEqip("BTM Two", "00:11:22:AA:BB:02");
        ArrayList<HashMap<String, String>> rows = db.getEquipList();
        // The two inserts give two rows, and row 0 is expected to hold the first inserted title,
        // so the list keeps insertion order.
        assertEquals(2, rows.size());
        assertEquals("BTM One", rows.get(0).get(ScheduleManagerDBhandler.COLUMN_TITLE));
        // Rows are deleted by device address, so only the second device is left afterwards.
        db.deleteEqip("00:11:22:AA:BB:01");
        rows = db.getEquipList();
        assertEquals(1, rows.size());
        assertEquals("00:11:22:AA:BB:02", rows.get(0).get(ScheduleManagerDBhandler.COLUMN_ADRESS));
    }
}
