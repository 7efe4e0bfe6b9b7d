// Backend server stand-in: a small in-memory HTTP server (JDK HttpServer + Gson) doing each ApiService call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps accounts, sessions, devices, help contacts, alerts with their positions and notifications
 * in memory; cities come from backend/cities.json. Replies are JSON wrapped in "Data"; errors are
 * {"Message": "..."} with 400 (bad input), 401 (no valid session) or 404.
 * <p>
 * Run alone (port 18080 unless given):
 * {@code java -cp target/test-classes:<gson jar> backend.BackendServer [port]}
 * <p>
 * Operator: add a notification while it runs with a form POST, e.g.
 * {@code curl -d Title=Storm -d Message=Stay+inside http://127.0.0.1:18080/operator/notifications}
 */
public class BackendServer implements HttpHandler {

    private static final Pattern PERSON_PATH = Pattern.compile("api/persons/(\\d+)(/contacts|/password)?");

    private final HttpServer server;
    private final JsonArray cities;
    private final Map<Integer, JsonObject> persons = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> contacts = new HashMap<>();
    private final List<JsonObject> alerts = new ArrayList<>();
    private final Map<String, List<JsonObject>> positions = new HashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<String, Integer> refusals = new HashMap<>();
    private int lastPersonId;
    private int lastAlertId;
    private int lastNotificationId;

    /** An error reply: the status code and the Message shown to the user. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/cities.json")) {
            cities = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the backend on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Backend stand-in running at http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    /** Drops everything but the cities. */
    public synchronized void reset() {
        persons.clear();
        sessions.clear();
        devices.clear();
        contacts.clear();
        alerts.clear();
        positions.clear();
        notifications.clear();
        refusals.clear();
        lastPersonId = 0;
        lastAlertId = 0;
        lastNotificationId = 0;
    }

    // ---- operator and test calls ----

    public synchronized int createAccount(String first, String last, String email, String password,
                                          String phone, int cityId) {
        if (findByEmail(email) != null) {
            throw new Fail(400, "The email " + email + " is already registered.");
        }
        JsonObject person = new JsonObject();
        person.addProperty("Id", ++lastPersonId);
        person.addProperty("Password", password);
        persons.put(lastPersonId, person);
        setProfile(person, first, last, email, phone, cityId);
        return lastPersonId;
    }

    /** The Base64 token the email login returns, opening a session; null for a wrong email or password. */
    public synchronized String loginToken(String email, String password) {
        JsonObject person = findByEmail(email);
        if (person == null || password == null || !password.equals(str(person, "Password"))) {
            return null;
        }
        JsonObject token = new JsonObject();
        token.addProperty("Token", openSession(person));
        for (String key : new String[]{"Id", "Firstname", "Lastname", "Email", "PhoneNumber", "CityId", "CityName"}) {
            token.add(key, person.get(key));
        }
        return Base64.getEncoder().encodeToString(token.toString().getBytes(StandardCharsets.UTF_8));
    }

    public synchronized int addNotification(String title, String message) {
        JsonObject notification = new JsonObject();
        notification.addProperty("Id", ++lastNotificationId);
        notification.addProperty("Title", title);
        notification.addProperty("Message", message);
        notification.addProperty("CreatedAt",
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date()));
        notifications.add(0, notification);
        return lastNotificationId;
    }

    /** Answers each such call (e.g. "POST api/devices") with this status from now on, as a failing server does. */
    public synchronized void refuse(String call, int code) {
        refusals.put(call, code);
    }

    // ---- inspection: copies of what was received or stored ----

    public synchronized List<JsonObject> alerts() {
        return copies(alerts);
    }

    public synchronized List<JsonObject> positions(String alertId) {
        return copies(positions.getOrDefault(alertId, new ArrayList<>()));
    }

    public synchronized List<JsonObject> devices() {
        return copies(devices.values());
    }

    public synchronized JsonObject person(int personId) {
        JsonObject person = persons.get(personId);
        return person == null ? null : person.deepCopy();
    }

    public synchronized JsonObject contacts(int personId) {
        JsonObject stored = contacts.get(personId);
        return stored == null ? null : stored.deepCopy();
    }

    // ---- HTTP ----

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = new JsonObject();
            reply.add("Data", route(exchange.getRequestMethod() + " " + path, body,
                    exchange.getRequestHeaders().getFirst("Authorization")));
        } catch (Fail fail) {
            code = fail.code;
            reply = message(fail.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            reply = message("Malformed request: " + e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String call, String body, String authorization) {
        if (refusals.containsKey(call)) {
            throw new Fail(refusals.get(call), "The server could not do that now.");
        }
        switch (call) {
            case "POST api/persons":
                return register(json(body));
            case "POST api/login":
                return login(form(body));
            case "POST api/login/social":
                return socialLogin(json(body));
            case "POST api/password/forgot":
                if (findByEmail(str(json(body), "Email")) == null) {
                    throw new Fail(400, "There is no account with that email.");
                }
                return JsonNull.INSTANCE;
            case "GET api/cities":
                return cities.deepCopy();
            case "POST operator/notifications":
                Map<String, String> fields = form(body);
                require(fields.get("Title"), fields.get("Message"));
                addNotification(fields.get("Title"), fields.get("Message"));
                return notifications.get(0).deepCopy();
            default:
                break;
        }
        if (!call.contains(" api/")) {
            throw new Fail(404, "Not found");
        }
        session(authorization);
        switch (call) {
            case "GET api/session":
                return JsonNull.INSTANCE;
            case "POST api/devices":
                JsonObject device = json(body);
                devices.put(str(device, "Id"), device);
                return device.deepCopy();
            case "PUT api/devices":
                JsonObject update = json(body);
                JsonObject stored = devices.computeIfAbsent(str(update, "Id"), k -> new JsonObject());
                for (Map.Entry<String, JsonElement> entry : update.entrySet()) {
                    stored.add(entry.getKey(), entry.getValue());
                }
                return JsonNull.INSTANCE;
            case "POST api/alerts":
                JsonObject alert = json(body);
                alert.addProperty("Id", ++lastAlertId);
                alerts.add(alert);
                return alert.deepCopy();
            case "POST api/alerts/location":
                JsonObject position = json(body);
                if (!alertExists(str(position, "AlertId"))) {
                    throw new Fail(400, "There is no alert " + str(position, "AlertId") + ".");
                }
                positions.computeIfAbsent(str(position, "AlertId"), k -> new ArrayList<>()).add(position);
                return position.deepCopy();
            case "GET api/notifications":
                JsonArray list = new JsonArray();
                notifications.forEach(n -> list.add(n.deepCopy()));
                return list;
            default:
                return personCall(call, body);
        }
    }

    private JsonElement personCall(String call, String body) {
        Matcher matcher = PERSON_PATH.matcher(call.substring(call.indexOf(' ') + 1));
        JsonObject person = matcher.matches() ? persons.get(Integer.parseInt(matcher.group(1))) : null;
        if (person == null) {
            throw new Fail(404, "Not found");
        }
        int personId = person.get("Id").getAsInt();
        String method = call.substring(0, call.indexOf(' '));
        String part = matcher.group(2) == null ? "" : matcher.group(2);
        JsonObject in = method.equals("GET") ? null : json(body);
        switch (method + " " + part) {
            case "GET /contacts":
                return contacts.getOrDefault(personId, new JsonObject()).deepCopy();
            case "PUT /contacts":
                if (str(in, "HelpMsg").trim().isEmpty()) {
                    throw new Fail(400, "The help message is required.");
                }
                contacts.put(personId, in);
                return in.deepCopy();
            case "PUT ":
                String email = str(in, "Email");
                require(str(in, "Firstname"), str(in, "Lastname"), email, str(in, "PhoneNumber"));
                JsonObject owner = findByEmail(email);
                if (owner != null && owner != person) {
                    throw new Fail(400, "The email " + email + " is already registered.");
                }
                setProfile(person, str(in, "Firstname"), str(in, "Lastname"), email, str(in, "PhoneNumber"),
                        in.has("CityId") ? in.get("CityId").getAsInt() : 0);
                return JsonNull.INSTANCE;
            case "PUT /password":
                if (!str(in, "OldPassword").equals(str(person, "Password"))) {
                    throw new Fail(400, "The current password is incorrect.");
                }
                require(str(in, "NewPassword"));
                if (!str(in, "NewPassword").equals(str(in, "ConfirmNewPassword"))) {
                    throw new Fail(400, "The new password and its confirmation do not match.");
                }
                person.addProperty("Password", str(in, "NewPassword"));
                return JsonNull.INSTANCE;
            default:
                throw new Fail(404, "Not found");
        }
    }

    // ---- accounts and sessions ----

    private JsonElement register(JsonObject in) {
        require(str(in, "Firstname"), str(in, "Lastname"), str(in, "Email"), str(in, "Password"));
        String city = str(in, "CityId");
        int id = createAccount(str(in, "Firstname"), str(in, "Lastname"), str(in, "Email"),
                str(in, "Password"), str(in, "PhoneNumber"), city.isEmpty() ? 0 : Integer.parseInt(city));
        return authResponse(persons.get(id));
    }

    private JsonElement login(Map<String, String> fields) {
        require(fields.get("Email"), fields.get("Password"));
        String token = loginToken(fields.get("Email"), fields.get("Password"));
        if (token == null) {
            throw new Fail(400, "The email or password is incorrect.");
        }
        return new JsonPrimitive(token);
    }

    /** Finds the account by email, or creates one without a password. */
    private JsonElement socialLogin(JsonObject in) {
        require(str(in, "Email"));
        JsonObject person = findByEmail(str(in, "Email"));
        if (person == null) {
            int id = createAccount(str(in, "Firstname"), str(in, "Lastname"), str(in, "Email"), null, "",
                    in.has("CityId") ? in.get("CityId").getAsInt() : 0);
            person = persons.get(id);
        }
        return authResponse(person);
    }

    private JsonObject authResponse(JsonObject person) {
        JsonObject auth = new JsonObject();
        auth.addProperty("Token", openSession(person));
        auth.add("PersonId", person.get("Id"));
        for (String key : new String[]{"PhoneNumber", "Email", "CityId", "CityName"}) {
            auth.add(key, person.get(key));
        }
        return auth;
    }

    private String openSession(JsonObject person) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, person.get("Id").getAsInt());
        return token;
    }

    /** The person of the session the header carries as Base64 of {"Token":"t"}; else 401. */
    private int session(String authorization) {
        Integer personId = null;
        try {
            String decoded = new String(Base64.getDecoder().decode(authorization), StandardCharsets.UTF_8);
            personId = sessions.get(str(new JsonParser().parse(decoded).getAsJsonObject(), "Token"));
        } catch (RuntimeException ignored) {
            // a missing or unreadable header is no session
        }
        if (personId == null) {
            throw new Fail(401, "The session is not valid. Please log in.");
        }
        return personId;
    }

    private void setProfile(JsonObject person, String first, String last, String email, String phone, int cityId) {
        person.addProperty("Firstname", first);
        person.addProperty("Lastname", last);
        person.addProperty("Email", email);
        person.addProperty("PhoneNumber", phone == null ? "" : phone);
        person.addProperty("CityId", cityId);
        String cityName = "";
        for (JsonElement city : cities) {
            if (str(city.getAsJsonObject(), "value").equals(String.valueOf(cityId))) {
                cityName = str(city.getAsJsonObject(), "label");
            }
        }
        person.addProperty("CityName", cityName);
    }

    private JsonObject findByEmail(String email) {
        for (JsonObject person : persons.values()) {
            if (str(person, "Email").equalsIgnoreCase(email == null ? "" : email.trim())) {
                return person;
            }
        }
        return null;
    }

    private boolean alertExists(String alertId) {
        for (JsonObject alert : alerts) {
            if (str(alert, "Id").equals(alertId)) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    private static void require(String... values) {
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(400, "Please fill in every required field.");
            }
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("Message", text);
        return object;
    }

    private static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static List<JsonObject> copies(Iterable<JsonObject> objects) {
        List<JsonObject> list = new ArrayList<>();
        objects.forEach(o -> list.add(o.deepCopy()));
        return list;
    }
}
