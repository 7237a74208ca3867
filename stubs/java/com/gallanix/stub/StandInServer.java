/*
 * Stand-in for the app's JSON backend, which can't be had here. A small in-memory HTTP server
 * (JDK HttpServer + Gson) seeded from stub-seed.json beside it: POST /<method> with a JSON body,
 * the method named as in the app's Auth and DataAPI. Lists answer {"data":[...]} filtered by the
 * request's non-empty ids and by "search" on the row's name; adds store the row under a new id,
 * updates change the stored row; refusals answer a 4xx {"message":"..."}.
 * Run alone: java com.gallanix.stub.StandInServer [port] (default 8080).
 */
package com.gallanix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

    /** A request the backend turns down: answered with this status and {"message": ...}. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject store;
    private final HttpServer http;
    private final Map<String, byte[]> images = new HashMap<>();

    private StandInServer(int port) throws IOException {
        store = gson.fromJson(new InputStreamReader(StandInServer.class.getResourceAsStream("/stub-seed.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        for (String table : store.keySet()) {
            for (JsonElement row : table(table)) {
                merge(table, row.getAsJsonObject(), row.getAsJsonObject().deepCopy());
            }
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh copy of the seed on the port (0: any free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored rows of a table, for a look at what the app changed. */
    public synchronized JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            synchronized (this) {
                if (path.startsWith("image/") && images.containsKey(path.substring(6))) {
                    bytes = images.get(path.substring(6));
                    String guessed = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
                    type = guessed == null ? "application/octet-stream" : guessed;
                } else if (path.startsWith("report/")) {
                    type = "text/html; charset=utf-8";
                    bytes = report(find("student", path.substring(7))).getBytes(StandardCharsets.UTF_8);
                } else {
                    JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                    bytes = gson.toJson(answer(path, request == null ? new JsonObject() : request)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            bytes = gson.toJson(message(refusal.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            bytes = gson.toJson(message("Bad request: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String method, JsonObject request) {
        switch (method) {
            case "login":
                return login(request);
            case "getStandard":
            case "getStream":
            case "getBoard":
            case "getMedium":
            case "getBatch":
            case "getSubject":
            case "getExam":
            case "getInquiry":
            case "getGallery":
            case "getNotification":
                return data(list(method.substring(3).toLowerCase(Locale.ROOT), request));
            case "addStudent":
                add("student", request);
                return message("Student added successfully");
            case "updateStudent":
                update("student", request);
                return message("Student updated successfully");
            case "addExam":
                add("exam", request);
                return message("Exam added successfully");
            case "addMaterial":
                add("material", request);
                return message("Material added successfully");
            case "getStudent":
                JsonArray students = new JsonArray();
                for (JsonElement row : list("student", request)) {
                    students.add(withReport(row.getAsJsonObject()));
                }
                return data(students);
            case "addAttendance":
                return attendance(request);
            case "sendSms":
                return sendSms(request);
            case "addResult":
                find("exam", text(request, "exam_id"));
                find("student", text(request, "student_id"));
                table("result").remove(lookupResult(request));
                add("result", request);
                return message("Result saved successfully");
            case "addInquiry":
                request.add("comment", new JsonArray());
                add("inquiry", request);
                return message("Inquiry added successfully");
            case "addInquiryComment":
                if (text(request, "comment").trim().isEmpty()) {
                    throw new Refusal(400, "The comment is required");
                }
                find("inquiry", text(request, "inquiry_id")).getAsJsonArray("comment").add(text(request, "comment"));
                return message("Comment added successfully");
            case "addGallery":
                return addGallery(request);
            case "addLeave":
                return addLeave(request);
            case "referFriend":
                JsonObject referrer = loggedInStudent(request);
                request.add("referance_by", referrer.get("student_name"));
                request.addProperty("note", "Referred by " + text(referrer, "student_name"));
                request.add("comment", new JsonArray());
                add("inquiry", request);
                return message("Thank you, " + text(request, "name") + " has been referred");
            case "getDashboard":
                return data(dashboard(request));
            case "getMaterial":
                JsonObject reader = studentOf(request);
                if (reader != null) {
                    request.add("batch_id", reader.get("batch_id"));
                }
                return data(list("material", request));
            case "getReport":
                return data(withReport(loggedInStudent(request)));
            default:
                throw new Refusal(404, "Unknown method " + method);
        }
    }

    private JsonObject login(JsonObject request) {
        for (JsonElement element : table("user")) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "email").equals(text(request, "email")) && text(user, "password").equals(text(request, "password"))) {
                JsonObject data = user.deepCopy();
                data.remove("password");
                return data(data);
            }
        }
        throw new Refusal(401, "Invalid email or password");
    }

    /** Stores the day's attendance and counts the batch's students present and absent. */
    private JsonObject attendance(JsonObject request) {
        find("batch", text(request, "batch_id"));
        ArrayList<String> present = request.has("student_id") ? strings(request.get("student_id")) : new ArrayList<String>();
        int inBatch = 0;
        int here = 0;
        for (JsonElement row : list("student", request)) {
            inBatch++;
            here += present.contains(text(row.getAsJsonObject(), "student_id")) ? 1 : 0;
        }
        add("attendance", request);
        return message("Attendance saved: " + here + " present, " + (inBatch - here) + " absent");
    }

    /**
     * Texts the batch's students that have a phone number: refused past the institute's SMS
     * allocation, else counted as used and kept as a notification.
     */
    private JsonObject sendSms(JsonObject request) {
        requireName("notification", request);
        find("batch", text(request, "batch_id"));
        JsonObject institute = find("institute", text(request, "institute_id"));
        int recipients = 0;
        for (JsonElement row : list("student", request)) {
            recipients += text(row.getAsJsonObject(), "student_ph_no").trim().isEmpty() ? 0 : 1;
        }
        int used = Integer.parseInt(text(institute, "used_sms"));
        int left = Integer.parseInt(text(institute, "allocate_sms")) - used;
        if (recipients > left) {
            throw new Refusal(400, "SMS limit exceeded: " + recipients + " needed, " + left + " left");
        }
        institute.addProperty("used_sms", String.valueOf(used + recipients));
        JsonObject notification = request.deepCopy();
        notification.addProperty("date", LocalDate.now().toString());
        add("notification", notification);
        return message("SMS sent to " + recipients + " students");
    }

    /** The stored result of the request's exam and student, or null. */
    private JsonObject lookupResult(JsonObject request) {
        for (JsonElement element : table("result")) {
            JsonObject result = element.getAsJsonObject();
            if (text(result, "exam_id").equals(text(request, "exam_id")) && text(result, "student_id").equals(text(request, "student_id"))) {
                return result;
            }
        }
        return null;
    }

    /** Keeps the Base64 image's bytes under the new row's id and gives the row their image URL. */
    private JsonObject addGallery(JsonObject request) {
        byte[] image = Base64.getDecoder().decode(text(request, "image"));
        if (image.length == 0) {
            throw new Refusal(400, "An image is required");
        }
        request.remove("image");
        JsonObject row = add("gallery", request);
        images.put(text(row, "gallery_id"), image);
        row.addProperty("image", baseUrl() + "image/" + text(row, "gallery_id"));
        return message("Image shared successfully");
    }

    /** A student's leave, counted in days from the two dates (both included). */
    private JsonObject addLeave(JsonObject request) {
        JsonObject student = loggedInStudent(request);
        long days;
        try {
            days = ChronoUnit.DAYS.between(LocalDate.parse(text(request, "from_date")), LocalDate.parse(text(request, "to_date"))) + 1;
        } catch (DateTimeParseException e) {
            throw new Refusal(400, "Dates must be given as yyyy-MM-dd");
        }
        if (days < 1) {
            throw new Refusal(400, "The to date is before the from date");
        }
        request.add("student_id", student.get("student_id"));
        add("leave", request);
        return message("Leave applied for " + days + " days");
    }

    /** The student whose login the request's "uid" is, or null. */
    private JsonObject studentOf(JsonObject request) {
        String uid = text(request, "uid");
        for (JsonElement element : table("student")) {
            if (!uid.isEmpty() && text(element.getAsJsonObject(), "uid").equals(uid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The student whose login the request's "uid" is; an unknown uid is refused. */
    private JsonObject loggedInStudent(JsonObject request) {
        JsonObject student = studentOf(request);
        if (student == null) {
            throw new Refusal(404, "No student with uid " + text(request, "uid"));
        }
        return student;
    }

    /** A student's own figures, or the institute's counts, SMS figures and students. */
    private JsonObject dashboard(JsonObject request) {
        JsonObject institute = find("institute", text(request, "institute_id"));
        JsonObject student = studentOf(request);
        JsonObject dashboard = new JsonObject();
        dashboard.add("institute_name", institute.get("institute_name"));
        if (student != null) {
            for (String key : new String[]{"student_name", "batch_name", "standard_name", "board_name", "medium_name"}) {
                dashboard.add(key, student.get(key));
            }
            dashboard.add("last_login", student.get("last_login_time"));
            return dashboard;
        }
        JsonObject ofInstitute = new JsonObject();
        ofInstitute.add("institute_id", institute.get("institute_id"));
        for (String table : new String[]{"student", "batch", "material", "exam"}) {
            dashboard.addProperty("no_of_" + table, String.valueOf(list(table, ofInstitute).size()));
        }
        dashboard.add("allocate_sms", institute.get("allocate_sms"));
        dashboard.add("used_sms", institute.get("used_sms"));
        JsonArray students = new JsonArray();
        for (JsonElement row : list("student", ofInstitute)) {
            students.add(withReport(row.getAsJsonObject()));
        }
        dashboard.add("student", students);
        return dashboard;
    }

    private JsonObject withReport(JsonObject student) {
        JsonObject copy = student.deepCopy();
        copy.addProperty("report_url", baseUrl() + "report/" + text(student, "student_id"));
        return copy;
    }

    /** The student's progress report page, rendered from the stored results. */
    private String report(JsonObject student) {
        StringBuilder html = new StringBuilder("<html><body><h2>Progress Report: ").append(text(student, "student_name"))
                .append("</h2><p>").append(text(student, "batch_name"))
                .append("</p><table border=\"1\"><tr><th>Exam</th><th>Subject</th><th>Marks</th></tr>");
        for (JsonElement element : table("result")) {
            JsonObject result = element.getAsJsonObject();
            if (text(result, "student_id").equals(text(student, "student_id"))) {
                JsonObject exam = find("exam", text(result, "exam_id"));
                html.append("<tr><td>").append(text(exam, "exam_name")).append("</td><td>").append(text(exam, "subject_name"))
                        .append("</td><td>").append(text(result, "mark")).append(" / ").append(text(exam, "total_mark")).append("</td></tr>");
            }
        }
        return html.append("</table></body></html>").toString();
    }

    // ---- the store's generic rules ----

    /** The name field a list's "search" looks in. */
    private static String nameKey(String table) {
        switch (table) {
            case "attendance": return "date";
            case "result": return "mark";
            case "notification": return "message";
            case "gallery": return "caption";
            case "inquiry": return "name";
            case "leave": return "reason";
            default: return table + "_name";
        }
    }

    /** Rows whose fields match each non-empty "..._id" of the request, and whose name holds "search". */
    private JsonArray list(String table, JsonObject request) {
        JsonArray rows = new JsonArray();
        String search = text(request, "search").toLowerCase(Locale.ROOT);
        for (JsonElement element : table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (matches(row, request) && text(row, nameKey(table)).toLowerCase(Locale.ROOT).contains(search)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean matches(JsonObject row, JsonObject request) {
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            String key = entry.getKey();
            if (!key.endsWith("_id") || !row.has(key) || !entry.getValue().isJsonPrimitive()
                    || entry.getValue().getAsString().isEmpty()) {
                continue;
            }
            if (!strings(row.get(key)).contains(entry.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** Stores the request as a new row under the next id; a blank name is refused. */
    private JsonObject add(String table, JsonObject request) {
        requireName(table, request);
        int next = 0;
        for (JsonElement element : table(table)) {
            next = Math.max(next, Integer.parseInt(text(element.getAsJsonObject(), table + "_id")));
        }
        JsonObject row = new JsonObject();
        row.addProperty(table + "_id", String.valueOf(next + 1));
        merge(table, row, request);
        table(table).add(row);
        return row;
    }

    /** Changes the stored row named by the request's "<table>_id"; an unknown id is refused. */
    private JsonObject update(String table, JsonObject request) {
        requireName(table, request);
        JsonObject row = find(table, text(request, table + "_id"));
        merge(table, row, request);
        return row;
    }

    JsonObject find(String table, String id) {
        JsonObject row = lookup(table + "_id", id);
        if (row == null) {
            throw new Refusal(404, "No " + table + " with id " + id);
        }
        return row;
    }

    private static void requireName(String table, JsonObject request) {
        if (text(request, nameKey(table)).trim().isEmpty()) {
            throw new Refusal(400, "The " + nameKey(table).replace('_', ' ') + " is required");
        }
    }

    /**
     * Copies the request's fields as text (the sender's "uid" left out). Each id that names a row
     * of another table brings that row's own ids unless the request gave them (a batch brings its
     * standard, stream, board and medium), and every such id its name, or its names joined by ",".
     */
    private void merge(String table, JsonObject row, JsonObject request) {
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            if (!entry.getKey().equals("uid")) {
                row.add(entry.getKey(), asText(entry.getValue()));
            }
        }
        for (String key : references(table, row)) {
            for (String id : strings(row.get(key))) {
                JsonObject ref = row.get(key).isJsonPrimitive() ? lookup(key, id) : null;
                for (String refKey : ref == null ? new ArrayList<String>() : ref.keySet()) {
                    if (refKey.endsWith("_id") && !refKey.equals("institute_id") && !request.has(refKey)
                            && ref.get(refKey).isJsonPrimitive()) {
                        row.add(refKey, ref.get(refKey));
                    }
                }
            }
        }
        for (String key : references(table, row)) {
            ArrayList<String> names = new ArrayList<>();
            for (String id : strings(row.get(key))) {
                JsonObject ref = lookup(key, id);
                if (ref != null) {
                    names.add(text(ref, nameKey(key.substring(0, key.length() - 3))));
                }
            }
            row.addProperty(nameKey(key.substring(0, key.length() - 3)), String.join(",", names));
        }
    }

    /** The row's "<other table>_id" keys. */
    private ArrayList<String> references(String table, JsonObject row) {
        ArrayList<String> keys = new ArrayList<>();
        for (String key : row.keySet()) {
            String other = key.endsWith("_id") ? key.substring(0, key.length() - 3) : "";
            if (!other.equals(table) && !other.equals("institute") && store.has(other)) {
                keys.add(key);
            }
        }
        return keys;
    }

    private JsonObject lookup(String key, String id) {
        for (JsonElement element : table(key.substring(0, key.length() - 3))) {
            if (text(element.getAsJsonObject(), key).equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- JSON helpers ----

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static ArrayList<String> strings(JsonElement value) {
        ArrayList<String> list = new ArrayList<>();
        if (value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(element.getAsString());
            }
        } else if (value.isJsonPrimitive()) {
            list.add(value.getAsString());
        }
        return list;
    }

    private static JsonElement asText(JsonElement value) {
        if (value.isJsonPrimitive()) {
            return new JsonPrimitive(value.getAsString());
        }
        if (value.isJsonArray()) {
            JsonArray texts = new JsonArray();
            for (String text : strings(value)) {
                texts.add(text);
            }
            return texts;
        }
        return value;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }
}
