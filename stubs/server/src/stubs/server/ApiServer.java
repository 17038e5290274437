/*
 * Stand-in for the app's HTTP API server, which can't be had: a small working replacement that
 * keeps its state in memory (see the class comment).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP API server, which can't be had. It answers the paths the app calls
 * under /api/ on 127.0.0.1, keeps all state in memory, and does the real work: a signed-up user can
 * log in, a changed password is the one that logs in next, what is stored is what is listed. The
 * equipment list, which the app reads but never creates, comes from the seed file equipment.json.
 * Start: {@code mvn -q test-compile exec:java} (port 8080, or -Dapi.port=N); the app then runs with
 * -Dapi.base.url=http://127.0.0.1:N/api/.
 */
public class ApiServer {

    /** One account; every value is text, as the app reads it. */
    public static class User {
        public String Id, FirstName, LastName, Email, Password, Organization, PhoneNumber, Weight = "0";
    }

    public final List<User> users = new ArrayList<>();

    /** A group of users; its creator picks its members. */
    public static class Group {
        public String Id, Name, Description, CreatedBy;
        public final List<String> members = new ArrayList<>();
    }

    /** A sent challenge; each recipient's answer is "0" pending, "1" accepted or "2" declined. */
    public static class Challenge {
        public Map<String, String> fields;
        public final Map<String, String> answers = new LinkedHashMap<>();
    }
    public final List<Map<String, String>> mails = new ArrayList<>();
    public final List<Map<String, String>> devices = new ArrayList<>();
    public final List<Map<String, String>> errors = new ArrayList<>();
    public final List<Map<String, String>> ratings = new ArrayList<>();
    public final List<Map<String, String>> goals = new ArrayList<>();
    public final List<Map<String, String>> workouts = new ArrayList<>();
    public final List<Map<String, Object>> schedules = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Challenge> challenges = new ArrayList<>();
    private int nextId = 1;
    /** While set, the server can't be reached: each connection closes with no reply. */
    public volatile boolean down;
    public final List<Map<String, String>> equipment;

    private final Gson gson = new Gson();

    public ApiServer() {
        InputStream seed = ApiServer.class.getResourceAsStream("/equipment.json");
        equipment = gson.fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() { }.getType());
    }

    /** Listens on 127.0.0.1 at the given port (0 for a free one) and returns the port. */
    public int start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonObject body = null;
        if ("POST".equals(ex.getRequestMethod())) {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
        Object reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = answer(path, q, body);
            }
        } catch (RuntimeException e) {
            reply = response("Server error: " + e);
            status = 500;
        }
        byte[] out = (reply == null ? "" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The reply object for one request, or null for a path this server does not know. */
    protected Object answer(String path, Map<String, String> q, JsonObject body) {
        switch (path) {
            case "security/signup": return signup(body);
            case "security/login": return login(q.get("userName"), q.get("password"));
            case "security/forgetpassword":
                return response(findByEmail(q.get("email")) != null
                        ? "Your password has been sent to your e-mail" : "E-mail is not registered");
            case "security/changepassword": return changePassword(body);
            case "security/edituser": return editUser(body);
            case "security/sendMail":
                mails.add(map("Subject", q.get("sub"), "Message", q.get("msg"), "From", q.get("from"),
                        "UserName", q.get("userName")));
                return response("Success");
            case "security/adduserdevice":
                devices.add(map("UserId", q.get("userId"), "DeviceId", q.get("deviceId"), "Platform", q.get("platform")));
                return response("Success");
            case "userratings/addrating": return rate(body);
            case "common/getUsers": {
                List<Map<String, String>> all = new ArrayList<>();
                for (User u : users) {
                    all.add(map("Id", u.Id, "UserName", fullName(u), "FirstName", u.FirstName, "LastName", u.LastName,
                            "Email", u.Email, "PhoneNumber", u.PhoneNumber, "RoleId", "2", "IsActive", "true"));
                }
                return list(all);
            }
            case "common/getgroup": return list(groupsOf(q.get("userid")));
            case "common/creategroup": return saveGroup(new Group(), body);
            case "common/updategroup": {
                Group g = group(str(body, "Id"));
                return g == null ? response("Group not found") : saveGroup(g, body);
            }
            case "common/DeleteGroup":
                return response(groups.removeIf(g -> g.Id.equals(q.get("groupid"))) ? "Success" : "Group not found");
            case "common/getAllUserInGroup":
            case "common/getgroupbyuser": return list(membersOf(group(q.get("groupid"))));
            case "challenge/addchallenge": return addChallenge(body);
            case "challenge/getchallengebyuser": {
                Map<String, Object> r = list(sentBy(q.get("userid")));
                r.put("Response", "Get");
                return r;
            }
            case "challenge/getchallengebyid": return answersTo(q.get("id"));
            case "challenge/getmychallenge": return list(receivedBy(q.get("userid")));
            case "challenge/acceptchallenge": {
                Challenge c = challenge(q.get("challengeid"));
                if (c == null || !c.answers.containsKey(q.get("receiverid"))) {
                    return response("Challenge not found");
                }
                boolean accept = "true".equals(q.get("accept"));
                c.answers.put(q.get("receiverid"), accept ? "1" : "2");
                return response(accept ? "Challenge accepted" : "Challenge declined");
            }
            case "schedule/GetAllScheduleByDateAndEquipmentId": return slots(q.get("equipId"), day(q.get("curDate")));
            case "schedule/addschedule": return addSchedule(body);
            case "schedule/schedulebydate": return list(schedulesOn(day(q.get("curDate")), q.get("userid")));
            case "schedule/GetAllScheduleByDate": return list(schedulesOn(day(q.get("curDate")), null));
            case "goal/addgoal": return addGoal(body);
            case "goal/GetGoalHistoryByUser": return list(goalsOf(q.get("userid")));
            case "goal/DeleteGoalFromHistory":
                return response(goals.removeIf(g -> g.get("Id").equals(q.get("goalId"))) ? "Success" : "Goal not found");
            case "userhistory/adduseractivity": return addActivity(body);
            case "userhistory/getactivitybyequipment": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> w : workouts) {
                    if (w.get("UserId").equals(q.get("userid")) && String.valueOf(w.get("EquipmentId")).equals(q.get("EqId"))) {
                        mine.add(w);
                    }
                }
                return list(mine);
            }
            case "userhistory/gethistorybydayweekmonth": return history(q.get("userid"));
            case "common/SaveErrorReport":
                errors.add(map("UserID", q.get("UserID"), "Error", q.get("Error")));
                return response("Success");
            case "equipment/getallequipment": return list(equipment);
            case "equipment/getequipmentbyEquipNo": {
                String no = q.get("equipmentno");
                for (Map<String, String> e : equipment) {
                    if (e.get("EquipmentNumber").equalsIgnoreCase(no) || e.get("BarCode").equalsIgnoreCase(no)) {
                        return e;
                    }
                }
                return JsonNull.INSTANCE; // nothing has that number
            }
            default: return null;
        }
    }

    private Object signup(JsonObject b) {
        String email = str(b, "Email"), password = str(b, "Password"), name = str(b, "Name");
        if (email == null || email.isEmpty() || password == null || password.isEmpty() || name == null) {
            return response("Name, e-mail and password are required");
        }
        if (findByEmail(email) != null) {
            return response("E-mail is already registered");
        }
        User u = new User();
        u.Id = String.valueOf(users.size() + 1);
        int space = name.trim().indexOf(' ');
        u.FirstName = space < 0 ? name.trim() : name.trim().substring(0, space);
        u.LastName = space < 0 ? "" : name.trim().substring(space + 1);
        u.Email = email;
        u.Password = password;
        u.Organization = str(b, "Organization");
        users.add(u);
        Map<String, Object> r = response("Success");
        r.put("UserId", u.Id);
        return r;
    }

    private Object login(String email, String password) {
        User u = findByEmail(email);
        if (u == null || !u.Password.equals(password)) {
            return response("Invalid user name or password");
        }
        Map<String, Object> r = response("Success");
        r.put("UserId", u.Id);
        r.put("FirstName", u.FirstName);
        r.put("LastName", u.LastName);
        r.put("Email", u.Email);
        r.put("PhoneNumber", u.PhoneNumber);
        r.put("Weight", u.Weight);
        r.put("IsActive", "true");
        return r;
    }

    private Object changePassword(JsonObject b) {
        User u = findById(str(b, "UserId"));
        if (u == null || !u.Password.equals(str(b, "OldPassword"))) {
            return response("Old password is incorrect");
        }
        u.Password = str(b, "NewPassword");
        return response("Password changed successfully");
    }

    private Object editUser(JsonObject b) {
        User u = findById(str(b, "UserId"));
        if (u == null) {
            return response("User not found");
        }
        u.FirstName = str(b, "FirstName");
        u.LastName = str(b, "LastName");
        u.PhoneNumber = str(b, "PhoneNumber");
        return response("Profile updated successfully");
    }

    private Object rate(JsonObject b) {
        if (findById(str(b, "UserId")) == null) {
            return response("User not found");
        }
        Map<String, String> rating = map("UserId", str(b, "UserId"), "Rating", str(b, "Rating"),
                "Reviews", str(b, "Reviews"), "Response", str(b, "Response"));
        ratings.add(rating);
        return rating;
    }

    private Object addGoal(JsonObject b) {
        User u = findById(str(b, "UserId"));
        String name = str(b, "GoalName");
        if (u == null || name == null || name.isEmpty()) {
            return response("User and goal name are required");
        }
        String start = str(b, "StartDate"), end = str(b, "EndDate");
        goals.add(map("Id", String.valueOf(nextId++), "UserId", u.Id, "UserName", u.FirstName, "GoalName", name,
                "Steps", number(str(b, "Steps")), "Calorie", number(str(b, "Calorie")),
                "Miles", number(str(b, "Miles")), "WalkTime", number(str(b, "WalkTime")),
                "StartDate", start, "EndDate", end, "StartDateString", usDate(start), "EndDateString", usDate(end),
                "GoalTimeType", str(b, "GoalTimeType"), "IsActive", str(b, "IsActive")));
        return response("Success");
    }

    private List<Map<String, String>> goalsOf(String userId) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> g : goals) {
            if (g.get("UserId").equals(userId)) {
                mine.add(g);
            }
        }
        return mine;
    }

    private Object addActivity(JsonObject b) {
        if (findById(str(b, "UserId")) == null) {
            return response("User not found");
        }
        workouts.add(map("UserId", str(b, "UserId"), "EquipmentId", str(b, "EquipmentId"),
                "Steps", number(str(b, "Steps")), "Calorie", number(str(b, "Calorie")),
                "Miles", number(str(b, "Miles")), "WalkTime", number(str(b, "WalkTime")),
                "CreatedOn", LocalDateTime.now().withNano(0).toString()));
        return response("Success");
    }

    /**
     * The user's latest goal (GoalType 1/2/3 = daily/weekly/monthly, a zero miles target as "0.0")
     * and the totals of the user's workouts of today, this week (from Monday) and this month.
     */
    private Object history(String userId) {
        Map<String, Object> r = new LinkedHashMap<>();
        List<Map<String, String>> mine = goalsOf(userId);
        if (!mine.isEmpty()) {
            Map<String, String> goal = mine.get(mine.size() - 1);
            r.put("GoalType", goal.get("GoalTimeType"));
            r.put("GoalTotalSteps", goal.get("Steps"));
            r.put("GoalTotalCalorie", goal.get("Calorie"));
            r.put("GoalTotalMiles", goal.get("Miles").equals("0") ? "0.0" : goal.get("Miles"));
            r.put("GoalTotalWalkTime", goal.get("WalkTime"));
        }
        r.put("IsSuccess", "true");
        r.put("ResponseMessage", "Success");
        LocalDate today = LocalDate.now();
        r.put("Daily", List.of(totals(userId, today)));
        r.put("Weekly", List.of(totals(userId, today.with(DayOfWeek.MONDAY))));
        r.put("Monthly", List.of(totals(userId, today.withDayOfMonth(1))));
        return r;
    }

    private Map<String, String> totals(String userId, LocalDate from) {
        double steps = 0, calorie = 0, miles = 0, walkTime = 0;
        for (Map<String, String> w : workouts) {
            if (w.get("UserId").equals(userId) && !LocalDate.parse(w.get("CreatedOn").substring(0, 10)).isBefore(from)) {
                steps += Double.parseDouble(w.get("Steps"));
                calorie += Double.parseDouble(w.get("Calorie"));
                miles += Double.parseDouble(w.get("Miles"));
                walkTime += Double.parseDouble(w.get("WalkTime"));
            }
        }
        return map("TotalSteps", number(steps), "TotalCalorie", number(Math.round(calorie)),
                "TotalMiles", number(miles), "TotalWalkTime", number(Math.round(walkTime)));
    }

    /** The day's hourly slots, 06:00 to 22:00, of that equipment: "Vacant" or "Booked by" the booker. */
    private Object slots(String equipId, LocalDate date) {
        Map<String, String> equip = new LinkedHashMap<>();
        for (Map<String, String> e : equipment) {
            if (e.get("Id").equals(equipId)) {
                equip = e;
            }
        }
        List<Map<String, String>> slots = new ArrayList<>();
        for (int hour = 6; hour < 22; hour++) {
            String from = String.format("%02d:00", hour), to = String.format("%02d:00", hour + 1);
            Map<String, String> slot = map("Id", String.valueOf(hour), "UserId", "", "EquipmentId", equipId,
                    "EquipmentName", equip.get("EqiupmentName"), "EquipmentNumber", equip.get("EquipmentNumber"),
                    "CompanyName", equip.get("CompanyName"), "BarCode", equip.get("BarCode"), "ScheduleName", "",
                    "Notes", "", "StartDate", String.valueOf(date), "EndDate", String.valueOf(date),
                    "StartTime", from, "EndTime", to, "StartDateString", usDate(String.valueOf(date)),
                    "EndDateString", usDate(String.valueOf(date)), "slotFrom", from, "slotto", to, "Status", "Vacant");
            User booker = findById(bookerOf(equipId, date, from));
            if (booker != null) {
                slot.put("UserId", booker.Id);
                slot.put("Status", "Booked by " + booker.FirstName);
            }
            slots.add(slot);
        }
        return list(slots);
    }

    @SuppressWarnings("unchecked")
    private String bookerOf(String equipId, LocalDate date, String from) {
        for (Map<String, Object> s : schedules) {
            if (String.valueOf(s.get("EquipmentId")).equals(equipId) && s.get("Date").equals(date)) {
                for (Map<String, String> t : (List<Map<String, String>>) s.get("time")) {
                    if (from.equals(t.get("StartTime"))) {
                        return (String) s.get("UserId");
                    }
                }
            }
        }
        return null;
    }

    private Object addSchedule(JsonObject b) {
        LocalDate date = day(str(b, "StartDate"));
        if (findById(str(b, "UserId")) == null || date == null) {
            return response("User and date are required");
        }
        List<Map<String, String>> times = new ArrayList<>();
        if (b.has("time")) {
            for (com.google.gson.JsonElement t : b.getAsJsonArray("time")) {
                String from = str(t.getAsJsonObject(), "StartTime");
                if (bookerOf(str(b, "EquipmentId"), date, from) != null) {
                    return response("The slot " + from + " is already booked");
                }
                times.add(map("StartTime", from, "EndTime", str(t.getAsJsonObject(), "EndTime")));
            }
        }
        Map<String, Object> schedule = new LinkedHashMap<>();
        schedule.put("Id", String.valueOf(nextId++));
        schedule.put("UserId", str(b, "UserId"));
        schedule.put("EquipmentId", str(b, "EquipmentId"));
        schedule.put("ScheduleName", str(b, "ScheduleName"));
        schedule.put("Notes", str(b, "Notes"));
        schedule.put("Date", date);
        schedule.put("time", times);
        schedules.add(schedule);
        return response("Success");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> schedulesOn(LocalDate date, String userId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, Object> s : schedules) {
            if (s.get("Date").equals(date) && (userId == null || userId.equals(s.get("UserId")))) {
                List<Map<String, String>> times = (List<Map<String, String>>) s.get("time");
                String day = String.valueOf(date);
                rows.add(map("Id", (String) s.get("Id"), "UserId", (String) s.get("UserId"),
                        "EquipmentId", (String) s.get("EquipmentId"), "ScheduleName", (String) s.get("ScheduleName"),
                        "Notes", (String) s.get("Notes"), "StartDate", day, "EndDate", day,
                        "StartDateString", usDate(day), "EndDateString", usDate(day),
                        "StartTime", times.isEmpty() ? "" : times.get(0).get("StartTime"),
                        "EndTime", times.isEmpty() ? "" : times.get(times.size() - 1).get("EndTime")));
            }
        }
        return rows;
    }

    /** A day written MM-dd-yyyy (the schedule list) or y-M-d (the schedule form), else null. */
    static LocalDate day(String text) {
        for (String pattern : new String[] { "MM-dd-yyyy", "y-M-d" }) {
            try {
                return LocalDate.parse(String.valueOf(text), DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException e) {
                // the other form
            }
        }
        return null;
    }

    static String fullName(User u) {
        return (u.FirstName + " " + u.LastName).trim();
    }

    private Group group(String id) {
        for (Group g : groups) {
            if (g.Id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** The groups the user made or belongs to, with their member counts and members. */
    private List<Map<String, Object>> groupsOf(String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : groups) {
            if (g.CreatedBy.equals(userId) || g.members.contains(userId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", g.Id);
                row.put("Name", g.Name);
                row.put("Description", g.Description);
                row.put("userCount", String.valueOf(g.members.size()));
                List<Map<String, String>> members = new ArrayList<>();
                for (String id : g.members) {
                    members.add(map("Id", id, "Name", fullName(findById(id))));
                }
                row.put("Users", members);
                rows.add(row);
            }
        }
        return rows;
    }

    private Object saveGroup(Group g, JsonObject b) {
        if (findById(str(b, "GroupCreatedBy")) == null || str(b, "Name") == null) {
            return response("Group name and creator are required");
        }
        g.Name = str(b, "Name");
        g.Description = str(b, "Description");
        if (g.Id == null) {
            g.Id = String.valueOf(nextId++);
            g.CreatedBy = str(b, "GroupCreatedBy");
            groups.add(g);
        }
        g.members.clear();
        g.members.addAll(ids(b));
        return response("Success");
    }

    /** The known users of AssignUserId, in order, as sent. */
    private List<String> ids(JsonObject b) {
        List<String> ids = new ArrayList<>();
        if (b.has("AssignUserId")) {
            for (com.google.gson.JsonElement id : b.getAsJsonArray("AssignUserId")) {
                if (findById(id.getAsString()) != null) {
                    ids.add(id.getAsString());
                }
            }
        }
        return ids;
    }

    private List<Map<String, String>> membersOf(Group g) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String id : g == null ? List.<String>of() : g.members) {
            User u = findById(id);
            rows.add(map("Id", u.Id, "GroupId", g.Id, "UserId", u.Id, "UserName", fullName(u), "Email", u.Email,
                    "FirstName", u.FirstName, "LastName", u.LastName));
        }
        return rows;
    }

    private Challenge challenge(String id) {
        for (Challenge c : challenges) {
            if (c.fields.get("Id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** A challenge goes to the ticked users, or else to the members of the picked group. */
    private Object addChallenge(JsonObject b) {
        User sender = findById(str(b, "UserId"));
        List<String> to = ids(b);
        Group g = group(str(b, "GroupId"));
        if (to.isEmpty() && g != null) {
            to.addAll(g.members);
        }
        to.remove(str(b, "UserId"));
        if (sender == null || to.isEmpty()) {
            return response("Pick a group with members or at least one user");
        }
        Challenge c = new Challenge();
        c.fields = map("Id", String.valueOf(nextId++), "Name", str(b, "Name"), "UserId", sender.Id,
                "UserName", fullName(sender), "ChallengeType", str(b, "ChallengeType"),
                "GroupId", g == null ? "" : g.Id, "GroupName", g == null ? "" : g.Name,
                "Steps", number(str(b, "Steps")), "Calorie", number(str(b, "Calorie")),
                "Miles", String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(number(str(b, "Miles")))),
                "WalkTime", number(str(b, "WalkTime")), "Notes", str(b, "Notes"),
                "StartDate", str(b, "StartDate"), "EndDate", str(b, "EndDate"),
                "StartDateString", dayFirst(str(b, "StartDate")), "EndDateString", dayFirst(str(b, "EndDate")),
                "StartTime", str(b, "StartTime"), "EndTime", str(b, "EndTime"), "IsActive", "true");
        for (String id : to) {
            c.answers.put(id, "0");
        }
        challenges.add(c);
        return response("Success");
    }

    private List<Map<String, String>> sentBy(String userId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Challenge c : challenges) {
            if (c.fields.get("UserId").equals(userId)) {
                rows.add(c.fields);
            }
        }
        return rows;
    }

    private Object answersTo(String id) {
        Challenge c = challenge(id);
        if (c == null) {
            return new LinkedHashMap<>();
        }
        List<Map<String, String>> answers = new ArrayList<>();
        c.answers.forEach((userId, status) ->
                answers.add(map("AssignUserId", userId, "AssignUser", fullName(findById(userId)), "Status", status)));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Id", id);
        r.put("GetAssignUser", answers);
        return r;
    }

    private List<Map<String, String>> receivedBy(String userId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Challenge c : challenges) {
            if (c.answers.containsKey(userId)) {
                Map<String, String> f = c.fields;
                rows.add(map("ChallengeId", f.get("Id"), "ChallengeDetailId", f.get("Id") + "-" + userId,
                        "ReceiverId", userId, "ReceiverName", fullName(findById(userId)),
                        "SenderId", f.get("UserId"), "SenderName", f.get("UserName"), "ChallengeName", f.get("Name"),
                        "StartDate", f.get("StartDate"), "EndDate", f.get("EndDate"),
                        "StartDateString", f.get("StartDateString"), "EndDateString", f.get("EndDateString"),
                        "StartTime", f.get("StartTime"), "EndTime", f.get("EndTime"), "Steps", f.get("Steps"),
                        "Calorie", f.get("Calorie"), "Miles", f.get("Miles"), "WalkTime", f.get("WalkTime"),
                        "Notes", f.get("Notes"), "Status", c.answers.get(userId)));
            }
        }
        return rows;
    }

    /** y-M-d as dd-MM-yyyy, the form the challenge screens read. */
    static String dayFirst(String date) {
        LocalDate d = day(date);
        return d == null ? date : d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** A number as plain text without trailing zeros ("0", "300", "1.5"); empty text is "0". */
    static String number(String text) {
        return number(text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim()));
    }

    static String number(double value) {
        return BigDecimal.valueOf(Math.round(value * 1000) / 1000.0).stripTrailingZeros().toPlainString();
    }

    /** yyyy-MM-dd (or unpadded y-M-d) as MM-dd-yyyy; other text as it is. */
    static String usDate(String date) {
        try {
            return LocalDate.parse(date, DateTimeFormatter.ofPattern("y-M-d")).format(DateTimeFormatter.ofPattern("MM-dd-yyyy"));
        } catch (RuntimeException e) {
            return date;
        }
    }

    static Map<String, Object> list(List<?> items) {
        Map<String, Object> r = response("Success");
        r.put("List", items);
        return r;
    }

    public User findByEmail(String email) {
        for (User u : users) {
            if (u.Email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    public User findById(String id) {
        for (User u : users) {
            if (u.Id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    static Map<String, Object> response(String text) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Response", text);
        return r;
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    public static void main(String[] args) throws IOException {
        int port = new ApiServer().start(Integer.getInteger("api.port", 8080));
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api/");
    }
}
