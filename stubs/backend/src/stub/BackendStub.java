/*
 * Stand-in for the meter backend (the REST API in Comman/Const.java, its image host and the app's
 * store page), written for this project because the real server can't be had. It runs on the
 * JDK's com.sun.net.httpserver, keeps its state in memory, loads it at start from
 * stubs/backend/seed.json, and answers only the endpoints the app calls, computed from that state
 * and from what the app sends.
 */
package stub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {

    static final String DATE_TIME = "MM/dd/yyyy hh:mm:ss a";
    static final String DAY = "MM/dd/yyyy";
    static final long DAY_MS = 24L * 60 * 60 * 1000;
    static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    final HttpServer server;
    final JsonObject state;
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    final java.util.concurrent.atomic.AtomicInteger storePageViews = new java.util.concurrent.atomic.AtomicInteger();
    int nextId = 1000;

    public BackendStub(int port, Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement reading : list("readings")) {
            JsonObject r = reading.getAsJsonObject();
            if (r.has("DaysAgo")) {
                long at = System.currentTimeMillis() - (long) (r.remove("DaysAgo").getAsDouble() * DAY_MS);
                if (r.has("SameYear") && r.remove("SameYear").getAsBoolean()) {
                    at = Math.max(at, period(true, 1)[0] + 3600_000L);
                }
                r.addProperty("SubmittedDate", format(DATE_TIME, at));
            }
        }
        for (JsonElement telemetry : list("telemetry")) {
            JsonObject t = telemetry.getAsJsonObject();
            if (t.has("HoursAgo")) {
                long at = System.currentTimeMillis() - t.remove("HoursAgo").getAsLong() * 3600_000L;
                t.addProperty("CurrentDateTime", format("yyyy-MM-dd'T'HH:mm:ss", at));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public BackendStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How often the store page was fetched, for the tests of the update check. */
    public int storePageViews() {
        return storePageViews.get();
    }

    /** The whole state, for the tests that check what the app sent. */
    public synchronized JsonObject state() {
        return state;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        BackendStub stub = new BackendStub(port, Paths.get("stubs/backend/seed.json")).start();
        System.out.println("Backend stand-in on " + stub.baseUrl());
    }

    // ---- HTTP plumbing ----

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/rimages/")) {
                byte[] image = images.get(ex.getRequestURI().getPath().substring("/rimages/".length()));
                send(ex, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
                return;
            }
            if (path.equals("/store/apps/details")) {
                storePageViews.incrementAndGet();
                send(ex, 200, "text/html; charset=utf-8", storePage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/api/file/uploadasync")) {
                sendJson(ex, upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
                return;
            }
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            JsonObject in = body.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            query.forEach(in::addProperty);
            JsonElement out;
            synchronized (this) {
                out = route(endpoint, in);
            }
            if (out == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    JsonElement route(String endpoint, JsonObject in) {
        switch (endpoint) {
            case "login": return login(in);
            case "signup": return signup(in);
            case "forgotpassword": return forgotPassword(in);
            case "getmeters": return getMeters(in);
            case "deletemeter": return deleteMeter(in);
            case "insertupdatemeter": return insertUpdateMeter(in);
            case "replacemeter": return replaceMeter(in);
            case "getmobiledashboardmeterlist": return dashboard(in);
            case "insertmeterreading": return insertReading(in);
            case "getmeterreadinghistory": return readingHistory(in);
            case "getreportingperioddata": return reportingPeriods();
            case "getmeteryearreading": return yearReading(in);
            case "insertupdateaccuracytest": return insertUpdateAccuracyTest(in);
            case "getaccuracytests": return accuracyTests(in);
            case "getisamrmeterlistbycustomerid": return amrMeterList(in);
            case "getisamrmeterreadinghistorybymeterno": return amrReadings(in);
            case "getmeterlistbycustomerid": return amrMeterIds(in);
            case "associatecreateamruser": return associateAmrUser(in);
            case "insertmeterrequestcomment": return insertComment(in);
            case "getnotificationshistorybyauthid": return notifications(in);
            case "insertupdatenotifdevice": return registerDevice(in);
            default: return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls().create().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- state helpers ----

    JsonArray list(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean given(JsonObject in, String key) {
        String v = str(in, key);
        return !v.isEmpty() && !v.equals("0") && !v.equalsIgnoreCase("null");
    }

    JsonObject find(String listName, String key, String value) {
        for (JsonElement e : list(listName)) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> all(String listName, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(listName)) {
            if (value == null || str(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    static JsonObject result(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", success);
        JsonArray errors = new JsonArray();
        errors.add(message);
        o.add("Error", errors);
        return o;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, str(from, key));
        }
        return o;
    }

    static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Parses the app's dates: MM/dd/yyyy with or without a time, or yyyy-MM-ddTHH:mm:ss. */
    static long millis(String date) {
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss", DAY}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return -1;
    }

    String now() {
        return format(DATE_TIME, System.currentTimeMillis());
    }

    // ---- accounts ----

    JsonObject session(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", true);
        o.add("Error", JsonNull.INSTANCE);
        for (String key : new String[]{"AuthId", "UserId", "UserName", "LoginType", "LastLogin", "Role", "IsAMR", "Accuracytest"}) {
            o.addProperty(key, str(user, key));
        }
        user.addProperty("LastLogin", now());
        return o;
    }

    JsonElement login(JsonObject in) {
        String name = str(in, "EmailOrUserName");
        for (JsonElement e : list("users")) {
            JsonObject user = e.getAsJsonObject();
            boolean named = str(user, "EmailID").equalsIgnoreCase(name) || str(user, "UserName").equalsIgnoreCase(name);
            if (named && !name.isEmpty() && str(user, "Password").equals(str(in, "Password"))) {
                return session(user);
            }
        }
        return result(false, "Invalid user name or password.");
    }

    JsonElement signup(JsonObject in) {
        String email = str(in, "EmailAddress");
        if (find("users", "EmailID", email) != null) {
            return result(false, "Email address is already registered.");
        }
        JsonObject user = newCustomer(email, in, "Customer");
        user.addProperty("Password", str(in, "Password"));
        user.addProperty("CellNo", str(in, "CellNo"));
        return session(user);
    }

    /** A new customer account, signed up or created for AMR access, with its email as user name. */
    JsonObject newCustomer(String email, JsonObject in, String role) {
        JsonObject user = new JsonObject();
        String id = newId();
        user.addProperty("AuthId", "A-" + id);
        user.addProperty("UserId", id);
        user.addProperty("UserName", email);
        user.addProperty("EmailID", email);
        user.addProperty("Password", "");
        user.addProperty("FirstName", str(in, "FirstName"));
        user.addProperty("LastName", str(in, "LastName"));
        user.addProperty("LoginType", "customer");
        user.addProperty("Role", role);
        user.addProperty("IsAMR", String.valueOf(role.equals("AMR")));
        user.addProperty("Accuracytest", "false");
        user.addProperty("LastLogin", "");
        list("users").add(user);
        return user;
    }

    JsonElement forgotPassword(JsonObject in) {
        JsonObject user = find("users", "EmailID", str(in, "Email"));
        if (user == null) {
            return result(false, "No account is registered with this email address.");
        }
        return result(true, "Your password has been sent to " + str(user, "EmailID") + ".");
    }

    JsonObject userByAuth(String authId) {
        return find("users", "AuthId", authId);
    }

    // ---- meters ----

    JsonObject latestReading(String meterId) {
        JsonObject latest = null;
        for (JsonObject r : all("readings", "MeterId", meterId)) {
            if (latest == null || millis(str(r, "SubmittedDate")) >= millis(str(latest, "SubmittedDate"))) {
                latest = r;
            }
        }
        return latest;
    }

    String customerName(String customerId) {
        JsonObject user = find("users", "UserId", customerId);
        return user == null ? "" : fullName(user);
    }

    static String fullName(JsonObject user) {
        return (str(user, "FirstName") + " " + str(user, "LastName")).trim();
    }

    /** Copies the user fields of the row's submitter (SubmittedByLoginId) onto a reply row; returns that user. */
    JsonObject putSubmitter(JsonObject o, JsonObject row) {
        JsonObject by = userByAuth(str(row, "SubmittedByLoginId"));
        JsonObject user = by == null ? new JsonObject() : by;
        for (String key : new String[]{"UserId", "UserName", "LoginType", "FirstName", "MiddleName", "LastName", "PhoneNo", "CellNo", "EmailID"}) {
            o.addProperty(key, str(user, key));
        }
        return user;
    }

    JsonObject historyRow(JsonObject r) {
        JsonObject meter = find("meters", "MeterId", str(r, "MeterId"));
        JsonObject o = pick(r, "ReadingId", "MeterId", "CurrentMeterReading", "Comment", "Images", "ReadingLat",
                "ReadingLong", "Status", "PumpedAmount", "DeclineReason", "SubmittedDate", "SubmittedByLoginId",
                "GrabBy", "GrabByEmployee", "GrabDate", "AudioFile", "InternalNotes", "ReadingType");
        putSubmitter(o, r);
        JsonObject m = meter == null ? new JsonObject() : meter;
        o.addProperty("CombinedName", customerName(str(m, "CustomerId")));
        o.addProperty("SubmittedBy", str(r, "SubmittedByLoginId"));
        o.addProperty("PermitNumber", str(m, "PermitNumber"));
        o.addProperty("MeterNumber", str(m, "MeterNumber"));
        o.addProperty("MeterName", str(m, "MeterName"));
        return o;
    }

    JsonElement getMeters(JsonObject in) {
        JsonArray out = new JsonArray();
        String customerId = given(in, "CustomerId") ? str(in, "CustomerId") : null;
        for (JsonObject m : all("meters", "CustomerId", customerId)) {
            if ((given(in, "MeterId") && !str(m, "MeterId").equals(str(in, "MeterId")))
                    || (given(in, "MeterName") && !str(m, "MeterName").toLowerCase().contains(str(in, "MeterName").toLowerCase()))
                    || (given(in, "MeterNo") && !str(m, "MeterNumber").toLowerCase().contains(str(in, "MeterNo").toLowerCase()))) {
                continue;
            }
            JsonObject o = pick(m, "MeterId", "CustomerId", "MeterNumber", "MeterName", "MeterImages", "MeterStatus", "Comments",
                    "CreatedDate", "InitialMeterReading", "InitialMeterReadingDcs", "InternalNotes", "MeterLat", "MeterLong",
                    "WellPermitNumber", "PermitNumber", "CreatedBy", "ModifyBy", "ModifyDate");
            o.addProperty("CustomerName", customerName(str(m, "CustomerId")));
            JsonObject latest = latestReading(str(m, "MeterId"));
            o.addProperty("LastMeterReading", latest == null ? str(m, "InitialMeterReading") : str(latest, "CurrentMeterReading"));
            JsonArray readings = new JsonArray();
            for (JsonObject r : all("readings", "MeterId", str(m, "MeterId"))) {
                readings.add(historyRow(r));
            }
            o.add("MeterReadings", readings);
            out.add(o);
        }
        return out;
    }

    JsonElement deleteMeter(JsonObject in) {
        JsonObject meter = find("meters", "MeterId", str(in, "MeterId"));
        JsonObject user = userByAuth(str(in, "AuthId"));
        if (meter == null) {
            return result(false, "Meter not found.");
        }
        if (user == null || !str(user, "UserId").equals(str(meter, "CustomerId"))) {
            return result(false, "You can delete only your own meters.");
        }
        list("meters").remove(meter);
        return result(true, "Meter deleted successfully.");
    }

    boolean numberTaken(String number, String exceptMeterId) {
        for (JsonElement e : list("meters")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "MeterNumber").equalsIgnoreCase(number) && !str(m, "MeterId").equals(exceptMeterId)) {
                return true;
            }
        }
        return false;
    }

    static final String[] METER_FIELDS = {"MeterNumber", "MeterName", "InitialMeterReading", "MeterLat", "MeterLong",
            "PermitNumber", "MeterImages", "MeterStatus", "InternalNotes", "Comments", "WellPermitNumber"};

    JsonElement insertUpdateMeter(JsonObject in) {
        String meterId = str(in, "MeterId");
        if (given(in, "MeterId")) {
            JsonObject meter = find("meters", "MeterId", meterId);
            if (meter == null) {
                return result(false, "Meter not found.");
            }
            if (given(in, "MeterNumber") && numberTaken(str(in, "MeterNumber"), meterId)) {
                return result(false, "Meter number already exists.");
            }
            for (String key : METER_FIELDS) {
                if (in.has(key) && !in.get(key).isJsonNull()) {
                    meter.addProperty(key, str(in, key));
                }
            }
            meter.addProperty("ModifyBy", str(in, "ModifyBy"));
            meter.addProperty("ModifyDate", now());
            return result(true, "Meter updated successfully.");
        }
        if (numberTaken(str(in, "MeterNumber"), null)) {
            return result(false, "Meter number already exists.");
        }
        String customerId = str(in, "CustomerId");
        if (!given(in, "CustomerId")) {
            JsonObject creator = userByAuth(str(in, "CreatedBy"));
            customerId = creator == null ? "0" : str(creator, "UserId");
        }
        JsonObject meter = new JsonObject();
        meter.addProperty("MeterId", newId());
        meter.addProperty("CustomerId", customerId);
        for (String key : METER_FIELDS) {
            meter.addProperty(key, str(in, key));
        }
        meter.addProperty("MeterStatus", "Active");
        meter.addProperty("MeterType", "Permitted");
        meter.addProperty("Unit", "Acre feet");
        meter.addProperty("CreatedBy", str(in, "CreatedBy"));
        meter.addProperty("CreatedDate", now());
        list("meters").add(meter);
        return result(true, "Meter added successfully.");
    }

    JsonElement replaceMeter(JsonObject in) {
        JsonObject old = find("meters", "MeterId", str(in, "AgainstMeterID"));
        if (old == null) {
            return result(false, "Meter not found.");
        }
        if (numberTaken(str(in, "MeterNumber"), null)) {
            return result(false, "Meter number already exists.");
        }
        old.addProperty("MeterStatus", "Inactive");
        old.addProperty("RemoveMeterReading", str(in, "RemoveMeterReading"));
        old.addProperty("RemoveDate", str(in, "RemoveDate"));
        old.addProperty("RemovedBy", str(in, "RemovedBy"));
        JsonObject meter = new JsonObject();
        meter.addProperty("MeterId", newId());
        meter.addProperty("CustomerId", str(old, "CustomerId"));
        meter.addProperty("MeterNumber", str(in, "MeterNumber"));
        meter.addProperty("MeterName", given(in, "MeterName") ? str(in, "MeterName") : str(old, "MeterName"));
        meter.addProperty("InitialMeterReading", str(in, "InitialMeterReading"));
        meter.addProperty("InstalledDate", str(in, "InstalledDate"));
        meter.addProperty("PermitNumber", str(old, "PermitNumber"));
        meter.addProperty("WellPermitNumber", str(old, "WellPermitNumber"));
        meter.addProperty("MeterStatus", "Active");
        meter.addProperty("MeterType", str(old, "MeterType"));
        meter.addProperty("Unit", str(old, "Unit"));
        meter.addProperty("CreatedBy", str(in, "CreatedBy"));
        meter.addProperty("CreatedDate", now());
        list("meters").add(meter);
        return result(true, "Meter replaced successfully.");
    }

    JsonElement dashboard(JsonObject in) {
        JsonArray out = new JsonArray();
        String customerId = given(in, "CustomerId") ? str(in, "CustomerId") : null;
        for (JsonObject m : all("meters", "CustomerId", customerId)) {
            JsonObject latest = latestReading(str(m, "MeterId"));
            JsonObject r = latest == null ? new JsonObject() : latest;
            JsonObject owner = find("users", "UserId", str(m, "CustomerId"));
            JsonObject o = new JsonObject();
            o.addProperty("AuthId", owner == null ? "" : str(owner, "AuthId"));
            o.addProperty("MeterID", str(m, "MeterId"));
            o.addProperty("CustomerId", str(m, "CustomerId"));
            o.addProperty("MeterNickName", str(m, "MeterName"));
            o.addProperty("LastMeterReading", str(r, "CurrentMeterReading"));
            o.addProperty("MeterSerialNumber", str(m, "MeterNumber"));
            o.addProperty("SubmittedDate", str(r, "SubmittedDate"));
            o.addProperty("Status", str(r, "Status"));
            o.addProperty("DeclineReason", str(r, "DeclineReason"));
            o.addProperty("MeterStatus", str(m, "MeterStatus"));
            o.addProperty("PumpedAmount", str(r, "PumpedAmount"));
            o.addProperty("DateRange", str(m, "DateRange"));
            o.addProperty("CustomerName", customerName(str(m, "CustomerId")));
            o.addProperty("MeterType", str(m, "MeterType"));
            o.addProperty("Unit", str(m, "Unit"));
            out.add(o);
        }
        return out;
    }

    // ---- readings ----

    /** Stores each file part of a multipart/form-data body under its file name. */
    JsonElement upload(String contentType, byte[] body) {
        JsonArray names = new JsonArray();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int at = part.indexOf("filename=\"");
            if (headEnd < 0 || at < 0 || at > headEnd) {
                continue;
            }
            String name = part.substring(at + 10, part.indexOf('"', at + 10));
            String data = part.substring(headEnd + 4, part.length() - 2);
            images.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            names.add(name);
        }
        return names;
    }

    JsonElement insertReading(JsonObject in) {
        String meterId = str(in, "MeterId");
        JsonObject meter = find("meters", "MeterId", meterId);
        if (meter == null) {
            return result(false, "Meter not found.");
        }
        long at = millis(str(in, "SubmittedDate"));
        if (at < 0) {
            at = System.currentTimeMillis();
        }
        JsonObject previous = latestReading(meterId);
        for (JsonObject r : all("readings", "MeterId", meterId)) {
            if (Math.abs(at - millis(str(r, "SubmittedDate"))) < DAY_MS) {
                return result(false, "Reading can be submitted only once in 24 hrs.");
            }
        }
        double before = previous == null ? number(str(meter, "InitialMeterReading")) : number(str(previous, "CurrentMeterReading"));
        JsonObject r = pick(in, "MeterId", "CurrentMeterReading", "Comment", "Images", "ReadingLat", "ReadingLong",
                "SubmittedByLoginId");
        r.addProperty("ReadingId", newId());
        r.addProperty("SubmittedDate", format(DATE_TIME, at));
        r.addProperty("Status", "New");
        r.addProperty("ReadingType", "Meter Reading");
        r.addProperty("DeclineReason", "");
        r.addProperty("PumpedAmount", plain(number(str(in, "CurrentMeterReading")) - before));
        list("readings").add(r);
        return result(true, "Meter reading submitted successfully.");
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String plain(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    static boolean inRange(String date, String from, String to) {
        long at = millis(date);
        long start = from.isEmpty() ? Long.MIN_VALUE : millis(from);
        long end = to.isEmpty() ? Long.MAX_VALUE : millis(to) + DAY_MS - 1;
        return at >= start && at <= end;
    }

    JsonElement readingHistory(JsonObject in) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("readings")) {
            JsonObject r = e.getAsJsonObject();
            if (given(in, "CustomerId")) {
                JsonObject meter = find("meters", "MeterId", str(r, "MeterId"));
                if (meter == null || !str(meter, "CustomerId").equals(str(in, "CustomerId"))) {
                    continue;
                }
            } else if (!str(r, "SubmittedByLoginId").equals(str(in, "AuthId"))) {
                continue;
            }
            if ((given(in, "MeterId") && !str(r, "MeterId").equals(str(in, "MeterId")))
                    || (given(in, "ReadindId") && !str(r, "ReadingId").equals(str(in, "ReadindId")))
                    || !inRange(str(r, "SubmittedDate"), str(in, "SubmittedDateFrom"), str(in, "SubmittedDateTo"))) {
                continue;
            }
            rows.add(r);
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> millis(str(r, "SubmittedDate"))).reversed());
        for (JsonObject r : rows) {
            out.add(historyRow(r));
        }
        return out;
    }

    /** The current year's months and quarters: [start, end) as calendar fields. */
    static long[] period(boolean month, int value) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.clear();
        c.set(year, month ? value - 1 : (value - 1) * 3, 1);
        long start = c.getTimeInMillis();
        c.add(Calendar.MONTH, month ? 1 : 3);
        return new long[]{start, c.getTimeInMillis()};
    }

    JsonElement reportingPeriods() {
        JsonArray out = new JsonArray();
        int id = 1;
        for (int month = 1; month <= 12; month++) {
            out.add(periodRow(id++, "Month", month, MONTHS[month - 1], period(true, month)));
        }
        for (int quarter = 1; quarter <= 4; quarter++) {
            out.add(periodRow(id++, "Quarter", quarter, "Quarter " + quarter, period(false, quarter)));
        }
        return out;
    }

    static JsonObject periodRow(int id, String type, int value, String name, long[] range) {
        JsonObject o = new JsonObject();
        o.addProperty("ReportingPeriod_Id", id);
        o.addProperty("Type", type);
        o.addProperty("Value", value);
        o.addProperty("DisplayName", name);
        o.addProperty("StartDate", format(DAY, range[0]));
        o.addProperty("EndDate", format(DAY, range[1] - DAY_MS));
        return o;
    }

    JsonElement yearReading(JsonObject in) {
        String meterId = str(in, "MeterID");
        JsonObject meter = find("meters", "MeterId", meterId);
        JsonObject out = new JsonObject();
        JsonArray master = new JsonArray();
        if (meter == null) {
            out.add("Master", master);
            out.add("ReadingDetail", JsonNull.INSTANCE);
            return out;
        }
        boolean monthly = !str(meter, "MeterType").equalsIgnoreCase("LPW");
        List<JsonObject> readings = all("readings", "MeterId", meterId);
        readings.sort(Comparator.comparingLong(r -> millis(str(r, "SubmittedDate"))));
        JsonArray detail = new JsonArray();
        double total = 0;
        int periods = monthly ? 12 : 4;
        for (int value = 1; value <= periods; value++) {
            long[] range = period(monthly, value);
            JsonObject latest = null;
            double use = 0;
            for (JsonObject r : readings) {
                long at = millis(str(r, "SubmittedDate"));
                if (at >= range[0] && at < range[1]) {
                    latest = r;
                    use += number(str(r, "PumpedAmount"));
                }
            }
            total += use;
            JsonObject row = new JsonObject();
            row.addProperty("ReadingId", latest == null ? 0 : Integer.parseInt(str(latest, "ReadingId")));
            row.addProperty("YearValue", value);
            row.addProperty("StartDate", format(DAY, range[0]));
            row.addProperty("EndDate", format(DAY, range[1] - DAY_MS));
            row.addProperty("CurrentMeterReading", latest == null ? "0" : str(latest, "CurrentMeterReading"));
            row.addProperty("MonthlyUsageAcre", plain(use));
            row.addProperty("SubmittedDate", latest == null ? "" : str(latest, "SubmittedDate"));
            row.addProperty("Status", latest == null ? "" : str(latest, "Status"));
            row.addProperty("diff", plain(use));
            detail.add(row);
        }
        JsonObject m = new JsonObject();
        m.addProperty("MeterId", Integer.parseInt(meterId));
        m.addProperty("TotalUse", total);
        m.addProperty("MeterNumber", str(meter, "MeterNumber"));
        m.addProperty("MeterName", str(meter, "MeterName"));
        master.add(m);
        out.add("Master", master);
        out.add("ReadingDetail", detail);
        return out;
    }

    // ---- accuracy tests ----

    JsonElement insertUpdateAccuracyTest(JsonObject in) {
        String meterId = str(in, "MeterID");
        if (find("meters", "MeterId", meterId) == null) {
            return result(false, "Meter not found.");
        }
        String[] fields = {"TestResult", "TestDate", "Notes", "Images", "SubmittedByLoginId", "SubmittedDate"};
        if (given(in, "AccuracyTestID")) {
            JsonObject test = find("accuracyTests", "AccuracyTestID", str(in, "AccuracyTestID"));
            if (test == null) {
                return result(false, "Accuracy test not found.");
            }
            for (String key : fields) {
                if (given(in, key)) {
                    test.addProperty(key, str(in, key));
                }
            }
            return result(true, "Accuracy test updated successfully.");
        }
        JsonObject test = pick(in, fields);
        test.addProperty("AccuracyTestID", newId());
        test.addProperty("MeterId", meterId);
        test.addProperty("Status", "New");
        test.addProperty("DeclineReason", "");
        test.addProperty("PumpedAmount", "");
        list("accuracyTests").add(test);
        return result(true, "Accuracy test submitted successfully.");
    }

    JsonElement accuracyTests(JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("accuracyTests")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject meter = find("meters", "MeterId", str(t, "MeterId"));
            JsonObject m = meter == null ? new JsonObject() : meter;
            if ((given(in, "CustomerId") && !str(m, "CustomerId").equals(str(in, "CustomerId")))
                    || (given(in, "MeterId") && !str(t, "MeterId").equals(str(in, "MeterId")))
                    || (given(in, "AccuracyTestID") && !str(t, "AccuracyTestID").equals(str(in, "AccuracyTestID")))
                    || !inRange(str(t, "SubmittedDate"), str(in, "SubmittedDateFrom"), str(in, "SubmittedDateTo"))
                    || !inRange(str(t, "TestDate"), str(in, "TestDateFrom"), str(in, "TestDateTo"))) {
                continue;
            }
            JsonObject o = pick(t, "AccuracyTestID", "MeterId", "TestResult", "Status", "DeclineReason", "Images",
                    "PumpedAmount", "SubmittedDate", "SubmittedByLoginId", "TestDate");
            o.addProperty("CombinedName", fullName(putSubmitter(o, t)));
            o.addProperty("PermitNumber", str(m, "PermitNumber"));
            o.addProperty("MeterNumber", str(m, "MeterNumber"));
            o.addProperty("MeterName", str(m, "MeterName"));
            o.addProperty("MeterStatus", str(m, "MeterStatus"));
            o.addProperty("SubmittedBy", str(t, "SubmittedByLoginId"));
            out.add(o);
        }
        return out;
    }

    // ---- AMR ----

    List<JsonObject> amrMetersOf(String customerId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject user = find("users", "UserId", customerId);
        JsonArray access = user == null || !user.has("AMRMeterIds") ? new JsonArray() : user.getAsJsonArray("AMRMeterIds");
        for (JsonElement e : list("amrMeters")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "CustomerId").equals(customerId) || access.contains(m.get("AMRMeterID"))) {
                out.add(m);
            }
        }
        return out;
    }

    List<JsonObject> telemetry(String serial) {
        List<JsonObject> rows = all("telemetry", "AMRSerialNumber", serial);
        rows.sort(Comparator.comparing((JsonObject t) -> str(t, "CurrentDateTime")).reversed());
        return rows;
    }

    JsonObject amrRow(JsonObject meter, JsonObject t) {
        JsonObject o = pick(meter, "AMRMeterID", "MeterName", "AMRSerialNumber", "PermitNumber", "AMRWellID", "MeterStatus");
        for (String key : new String[]{"CurrentReading", "CurrentDateTime", "FlowRate", "SiteBatteryVoltage"}) {
            o.addProperty(key, str(t, key));
        }
        return o;
    }

    JsonElement amrMeterList(JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonObject m : amrMetersOf(str(in, "CustomerId"))) {
            List<JsonObject> rows = telemetry(str(m, "AMRSerialNumber"));
            out.add(amrRow(m, rows.isEmpty() ? new JsonObject() : rows.get(0)));
        }
        return out;
    }

    JsonElement amrReadings(JsonObject in) {
        JsonArray out = new JsonArray();
        JsonObject meter = find("amrMeters", "AMRSerialNumber", str(in, "AMRSerialNumber"));
        if (meter != null) {
            for (JsonObject t : telemetry(str(meter, "AMRSerialNumber"))) {
                out.add(amrRow(meter, t));
            }
        }
        return out;
    }

    JsonElement amrMeterIds(JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonObject m : amrMetersOf(str(in, "CustomerId"))) {
            JsonObject o = new JsonObject();
            o.addProperty("CustomerId", str(in, "CustomerId"));
            o.addProperty("MeterNumber", str(m, "AMRSerialNumber"));
            o.addProperty("MeterId", str(m, "AMRMeterID"));
            out.add(o);
        }
        return out;
    }

    JsonElement associateAmrUser(JsonObject in) {
        List<String> meterIds = new ArrayList<>();
        JsonElement ids = in.get("MeterIds");
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(e -> meterIds.add(e.getAsString()));
        } else {
            for (String id : str(in, "MeterIds").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (!id.isEmpty()) {
                    meterIds.add(id);
                }
            }
        }
        if (meterIds.isEmpty()) {
            return result(false, "Select at least one meter.");
        }
        JsonObject user;
        if (str(in, "NewUser").equalsIgnoreCase("true")) {
            String email = str(in, "EmailId");
            if (find("users", "EmailID", email) != null) {
                return result(false, "Email address is already registered.");
            }
            user = newCustomer(email, in, "AMR");
        } else {
            user = find("users", "UserName", str(in, "UserName"));
            if (user == null) {
                return result(false, "User not found.");
            }
        }
        if (!user.has("AMRMeterIds")) {
            user.add("AMRMeterIds", new JsonArray());
        }
        JsonArray access = user.getAsJsonArray("AMRMeterIds");
        for (String id : meterIds) {
            if (!access.toString().contains("\"" + id + "\"")) {
                access.add(id);
            }
        }
        return result(true, "User " + str(user, "UserName") + " now has access to the selected meters.");
    }

    JsonElement insertComment(JsonObject in) {
        if (find("amrMeters", "AMRMeterID", str(in, "MeterId")) == null) {
            return result(false, "Meter not found.");
        }
        JsonObject comment = in.deepCopy();
        comment.addProperty("CommentId", newId());
        comment.addProperty("CreatedDate", now());
        list("comments").add(comment);
        return result(true, "Comment submitted successfully.");
    }

    // ---- notifications and devices ----

    JsonElement notifications(JsonObject in) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = all("notifications", "AuthId", str(in, "AuthId"));
        rows.sort(Comparator.comparing((JsonObject n) -> str(n, "SentDate")).reversed());
        for (JsonObject n : rows) {
            out.add(pick(n, "SentID", "SentDate", "Notification", "Type"));
        }
        return out;
    }

    JsonElement registerDevice(JsonObject in) {
        JsonObject device = null;
        for (JsonObject d : all("devices", "IMEI", str(in, "IMEI"))) {
            if (str(d, "AuthID").equals(str(in, "AuthID"))) {
                device = d;
            }
        }
        if (device == null) {
            device = new JsonObject();
            list("devices").add(device);
        }
        for (String key : new String[]{"OSID", "AuthID", "TokenID", "IMEI", "CreatedBy", "ModifyBy"}) {
            device.addProperty(key, str(in, key));
        }
        return result(true, "Device registered.");
    }

    String storePage() {
        return "<html><body><div class=\"info\">"
                + "<div class=\"hAyfc\"><span>Updated</span></div>"
                + "<div class=\"hAyfc\"><span>Size</span></div>"
                + "<div class=\"hAyfc\"><span>Installs</span></div>"
                + "<div class=\"hAyfc\"><span>Current Version</span><span><div><span>"
                + str(state, "storeVersion") + "</span></div></span></div>"
                + "</div></body></html>";
    }
}
