/*
 * Stand-in for the tracking (AVL) server's Web API, which can't be had here. It answers the
 * requests the app makes (see the Web API table in PROJECT.md), computing its answers from its
 * data file (stubs/server/fleet.json): who may see which clients, groups and units, each unit's
 * messages, alerts, I/O elements and commands, named places and the server's time zone. Every
 * request is checked with the app's own ApiAuth signing code. /api/PT records a position sent by a
 * unit, and /AVLChangeLogXml.xml serves changelog.xml from the data file's folder. State (sent
 * commands, reported positions) lives in memory for the life of the object; the data file is never
 * written.
 *
 * Run: java avlstub.AvlServer [port] [dataFile]   (defaults 1492, stubs/server/fleet.json)
 */
package avlstub;

import Handlers.HmacAuthenticationHandler;
import Handlers.UserSecretService;
import Signature.HmacSignatureCalculator;

import com.evleZo.Tavl.Utilities.Conversion;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request runs through handle(), which calls route() under the object's lock, so the
 * in-memory message lists, sent commands and per-client daily counters are touched by one request
 * at a time; a Fail becomes its status with a JSON Message body, and any other exception becomes a
 * 500. route() lower-cases the path, reads the query into lower-cased keys, and for /WebAPI/api/
 * paths checks the signed caller before handing off to an answer builder that shows only units
 * passing sees(). The constructor sorts each unit's messages by time and sets nextMessageId one
 * past the largest id, which positionReport() then uses. port() works only after start().
 */
public class AvlServer {

    // ---- the data file's shape (read with Gson) ----
    static class Fleet { String serverTimeZone; List<Client> clients; List<User> users; List<Place> places;
        List<Command> commands; List<Unit> units; }
    static class Client { int id; String name; int dailyCommandLimit; List<Group> groups; }
    static class Group { int id; String name; }
    static class User { int id; String username; String password; Integer clientId; int roleId; Integer groupId; }
    static class Place { String name; double latitude; double longitude; }
    static class Command { int commandId; String description; }
    static class Io { String name; String value; }
    static class Alert { long messageId; String alertName; String status; }
    static class Msg { long id; String gpsTime; double latitude; double longitude; double speed; String ignition;
        Double altitude; Double angle; Integer satellites; transient LocalDateTime time; }
    static class Unit { int id; String name; String imei; String deviceSecret; int clientId; int groupId;
        List<Integer> commandIds; List<Io> io; List<Msg> messages; List<Alert> alerts; }

    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter[] IN = {
        OUT,
        new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("yyyy-MM-dd hh:mm:ss a").toFormatter(Locale.US),
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss") };
    static final String UNAUTHORIZED = "{\"Message\":\"Unauthorized request\"}";

    private final int requestedPort;
    private final Path dataFile;
    private final Fleet fleet;
    private final ZoneId zone;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Map<String, Object>> sentCommands = new ArrayList<>();
    private final Map<String, Integer> commandsPerClientDay = new HashMap<>();
    private long nextMessageId;
    private HttpServer server;
    private ExecutorService executor;

    public AvlServer(int port, String dataFile) throws IOException {
        this.requestedPort = port;
        this.dataFile = Paths.get(dataFile).toAbsolutePath();
        try (Reader r = Files.newBufferedReader(this.dataFile, StandardCharsets.UTF_8)) {
            fleet = new Gson().fromJson(r, Fleet.class);
        }
        zone = ZoneId.of(fleet.serverTimeZone);
        for (Unit u : fleet.units) {
            if (u.messages == null) u.messages = new ArrayList<>();
            if (u.alerts == null) u.alerts = new ArrayList<>();
            if (u.io == null) u.io = new ArrayList<>();
            if (u.commandIds == null) u.commandIds = new ArrayList<>();
            for (Msg m : u.messages) { m.time = parseDate(m.gpsTime); nextMessageId = Math.max(nextMessageId, m.id); }
            u.messages.sort(Comparator.comparing(m -> m.time));
        }
        nextMessageId++;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "avl-stub"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** The commands sent so far (unit, command, parameter, who, when), oldest first. */
    public synchronized List<Map<String, Object>> sentCommands() { return new ArrayList<>(sentCommands); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1492;
        String file = args.length > 1 ? args[1] : "stubs/server/fleet.json";
        AvlServer s = new AvlServer(port, file);
        s.start();
        System.out.println("AVL Web API stand-in on http://127.0.0.1:" + s.port() + "/ with " + s.dataFile);
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    /** A reply: status, content type and body. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(int status, String body) { return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8)); }
    }

    /** A failed request, answered with its status and a .NET-style message. */
    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (this) { reply = route(ex); }
        } catch (Fail f) {
            reply = Reply.json(f.status, f.status == 401 ? UNAUTHORIZED : gson.toJson(Map.of("Message", f.getMessage())));
        } catch (Exception e) {
            reply = Reply.json(500, gson.toJson(Map.of("Message", "An error has occurred.", "ExceptionMessage", String.valueOf(e))));
        }
        ex.getRequestBody().readAllBytes();
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream os = ex.getResponseBody()) { os.write(reply.body()); }
    }

    private Reply route(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.equals("/avlchangelogxml.xml")) {
            Path feed = dataFile.resolveSibling("changelog.xml");
            if (!Files.exists(feed)) throw new Fail(404, "No change log here");
            return new Reply(200, "text/xml; charset=utf-8", Files.readAllBytes(feed));
        }
        if (path.equals("/api/pt")) return Reply.json(200, gson.toJson(positionReport(ex, q)));
        if (!path.startsWith("/webapi/api/")) throw new Fail(404, "No HTTP resource was found that matches the request URI.");
        String api = path.substring("/webapi/api/".length());
        if (!List.of("security", "group", "landmark", "alert", "distance", "trip", "track", "command").contains(api))
            throw new Fail(404, "No HTTP resource was found that matches the request URI.");
        User caller = caller(ex);
        Object answer;
        switch (api) {
            case "security": answer = login(caller); break;
            case "group": answer = q.containsKey("clientcode") ? groupsOf(caller, num(q, "clientcode"))
                    : clientsAndGroups(userFor(caller, num(q, "loginid"))); break;
            case "landmark": answer = landMarks(caller, q); break;
            case "alert": answer = q.containsKey("messageid") ? ioElements(caller, num(q, "messageid")) : alerts(caller, q); break;
            case "distance": answer = List.of(distance(visibleUnit(caller, num(q, "unitid")))); break;
            case "trip": answer = trips(visibleUnit(caller, num(q, "unitid")), date(q, "datefrom"), date(q, "dateto"),
                    "ENABLE".equalsIgnoreCase(q.get("isreversegeocoding"))); break;
            case "track": answer = track(visibleUnit(caller, num(q, "unitid")), date(q, "datefrom"), date(q, "dateto")); break;
            default: return command(caller, q);
        }
        return Reply.json(200, gson.toJson(answer));
    }

    // ---- signing ----

    /** The signed caller of a /WebAPI request: `name@clientcode`, or `name@` for an administrator. */
    private User caller(HttpExchange ex) throws Exception {
        String login = ex.getRequestHeaders().getFirst("X-ApiAuth-Username");
        if (login == null) throw new Fail(401, "");
        int at = login.lastIndexOf('@');
        String name = at < 0 ? login : login.substring(0, at), code = at < 0 ? "" : login.substring(at + 1).trim();
        for (User u : fleet.users)
            if (u.username.equalsIgnoreCase(name) && (code.isEmpty() ? u.clientId == null : code.equals(String.valueOf(u.clientId)))) {
                if (!signed(ex, login, u.password)) break;
                return u;
            }
        throw new Fail(401, "");
    }

    /** Whether the request carries the ApiAuth signature the app's own code makes with this password. */
    private static boolean signed(HttpExchange ex, String login, String password) throws Exception {
        String date = ex.getRequestHeaders().getFirst("Date"), content = ex.getRequestHeaders().getFirst("Content");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (date == null || auth == null || !auth.startsWith("ApiAuth ")) return false;
        String method = ex.getRequestMethod(), md5 = content == null ? "" : content;
        if (method.equals("GET") && !md5.isEmpty()) md5 = new HmacSignatureCalculator().calculateMD5(content);
        if (method.equals("POST")) { // its Content header is the MD5 of its body, empty for no body
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!md5.equals(body.isEmpty() ? "" : new HmacSignatureCalculator().calculateMD5(body))) return false;
        }
        String message = method + "\n" + date + "\n" + md5 + "\n" + login + "\n" + ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        String hmac = new HmacAuthenticationHandler().calculateHMAC(new UserSecretService().GetUserSecret(password), message);
        return MessageDigest.isEqual(hmac.getBytes(StandardCharsets.UTF_8), auth.substring(8).trim().getBytes(StandardCharsets.UTF_8));
    }

    // ---- who sees what ----

    private static boolean sees(User u, Unit x) {
        return u.roleId == -1 || (Objects.equals(u.clientId, x.clientId) && (u.roleId != 1 || u.groupId == null || u.groupId == x.groupId));
    }

    private List<Unit> visibleUnits(User u) {
        List<Unit> r = new ArrayList<>();
        for (Unit x : fleet.units) if (sees(u, x)) r.add(x);
        return r;
    }

    /** The login a request asks about: the caller, or for an administrator any login named by id. */
    private User userFor(User caller, long loginId) {
        if (caller.roleId == -1) for (User u : fleet.users) if (u.id == loginId) return u;
        return caller;
    }

    private Unit unit(long id) {
        for (Unit x : fleet.units) if (x.id == id) return x;
        return null;
    }

    private Unit visibleUnit(User caller, long id) throws Fail {
        Unit x = unit(id);
        if (x == null || !sees(caller, x)) throw new Fail(404, "No unit " + id + " for this login.");
        return x;
    }

    private Client client(int id) {
        for (Client c : fleet.clients) if (c.id == id) return c;
        return null;
    }

    private String groupName(Unit x) {
        Client c = client(x.clientId);
        if (c != null) for (Group g : c.groups) if (g.id == x.groupId) return g.name;
        return "";
    }

    // ---- answers ----

    private Map<String, Object> login(User u) {
        return obj("id", u.id, "clientId", u.clientId, "username", u.username, "password", md5Hex(u.password),
                "roleId", u.roleId, "masterGroupId", u.groupId == null ? 0 : u.groupId,
                "serverDateTime", LocalDateTime.now(zone).format(OUT), "serverTimeZone", fleet.serverTimeZone);
    }

    private Map<String, Object> clientsAndGroups(User u) {
        List<Object> clients = new ArrayList<>(), groups = new ArrayList<>();
        for (Client c : fleet.clients) {
            if (u.roleId != -1 && !Objects.equals(u.clientId, c.id)) continue;
            clients.add(obj("clientId", c.id, "clientName", c.name));
            if (u.roleId != -1) groups.addAll(groupsOf(u, c.id));
        }
        return obj("clients", clients, "groups", groups);
    }

    private List<Object> groupsOf(User u, long clientId) {
        List<Object> r = new ArrayList<>();
        Client c = client((int) clientId);
        if (c == null || (u.roleId != -1 && !Objects.equals(u.clientId, c.id))) return r;
        for (Group g : c.groups)
            if (u.roleId != 1 || u.groupId == null || u.groupId == g.id) r.add(obj("groupId", g.id, "groupName", g.name));
        return r;
    }

    private Map<String, Object> landMarks(User caller, Map<String, String> q) throws Fail {
        boolean names = "ENABLE".equalsIgnoreCase(q.get("isreversegeocoding"));
        List<Unit> units = new ArrayList<>();
        if (q.containsKey("objectid")) {
            units.add(visibleUnit(caller, num(q, "objectid")));
        } else if (q.containsKey("objectidlist") || q.containsKey("searchstage")) {
            String list = q.getOrDefault("objectidlist", "").trim();
            List<String> ids = list.isEmpty() ? null : List.of(list.split("\\s*,\\s*"));
            for (Unit x : visibleUnits(userFor(caller, num(q, "loginid"))))
                if (ids == null || ids.contains(String.valueOf(x.id))) units.add(x);
        } else if (q.containsKey("clientid") && q.containsKey("groupid")) {
            long clientId = num(q, "clientid"), groupId = num(q, "groupid");
            for (Unit x : visibleUnits(caller))
                if (x.clientId == clientId && (groupId == 0 || x.groupId == groupId)) units.add(x);
        } else if (q.containsKey("loginid")) {
            units.addAll(visibleUnits(userFor(caller, num(q, "loginid"))));
        } else throw new Fail(400, "The request is invalid.");
        List<Object> rows = new ArrayList<>();
        for (Unit x : units) {
            if (x.messages.isEmpty()) continue;
            Msg m = x.messages.get(x.messages.size() - 1);
            // coordinates as decimals: the app knows a unit without a fix by "0.0"
            rows.add(obj("unitId", x.id, "messageId", m.id, "numberStr", x.name, "latitude", m.latitude,
                    "longitude", m.longitude, "speed", n(m.speed), "gpsTime", m.time.format(OUT),
                    "landMarksValue", place(m, names), "clientName", client(x.clientId).name, "groupName", groupName(x)));
        }
        return obj("landMarks", rows);
    }

    private List<Object> alerts(User caller, Map<String, String> q) throws Fail {
        Unit x = visibleUnit(caller, num(q, "unitid"));
        boolean range = q.containsKey("datefrom") || q.containsKey("dateto");
        LocalDateTime from = range ? date(q, "datefrom") : null, to = range ? date(q, "dateto") : null;
        List<Object[]> found = new ArrayList<>();
        for (Alert a : x.alerts) {
            Msg m = message(x, a.messageId);
            if (m != null && (!range || inRange(m, from, to))) found.add(new Object[] {m, a});
        }
        found.sort(Comparator.comparing(o -> ((Msg) o[0]).time));
        List<Object> r = new ArrayList<>();
        for (Object[] o : found) {
            Msg m = (Msg) o[0];
            Alert a = (Alert) o[1];
            r.add(obj("alertName", a.alertName, "status", a.status, "gpsTime", m.time.format(OUT),
                    "latitude", n(m.latitude), "longitude", n(m.longitude), "speed", n(m.speed)));
        }
        return r;
    }

    private List<Object> ioElements(User caller, long messageId) {
        List<Object> r = new ArrayList<>();
        for (Unit x : fleet.units) {
            Msg m = sees(caller, x) ? message(x, messageId) : null;
            if (m == null) continue;
            r.add(io("Ignition", ignition(m)));
            r.add(io("Movement", m.speed > 0 ? "1" : "0"));
            r.add(io("Speed", fmt(m.speed) + " km/h"));
            if (m.altitude != null) r.add(io("Altitude", fmt(m.altitude) + " m"));
            if (m.angle != null) r.add(io("Angle", fmt(m.angle) + "\u00b0"));
            if (m.satellites != null) r.add(io("Visible Satellites", String.valueOf(m.satellites)));
            for (Io e : x.io) r.add(io(e.name, e.value));
        }
        return r;
    }

    private Map<String, Object> distance(Unit x) {
        List<Msg> ms = fixes(x.messages);
        double km = 0, max = 0, sum = 0;
        int moving = 0;
        String lastStop = "";
        for (int i = 0; i < ms.size(); i++) {
            Msg m = ms.get(i);
            if (i > 0) km += km(ms.get(i - 1), m);
            max = Math.max(max, m.speed);
            if (m.speed > 0) { sum += m.speed; moving++; }
            if (i > 0 && m.speed == 0 && ms.get(i - 1).speed > 0) lastStop = m.time.format(OUT);
        }
        Msg latest = x.messages.isEmpty() ? null : x.messages.get(x.messages.size() - 1);
        return obj("total_Distance", n(round(km, 2)), "max_Speed", n(max), "avg_Speed", n(moving == 0 ? 0 : round(sum / moving, 1)),
                "last_Stop_Time", lastStop, "ignition", latest == null ? "OFF" : ignition(latest), "number", x.name);
    }

    /** Trips: each run of moving messages, from the stop before it to the stop after it. */
    private List<Object> trips(Unit x, LocalDateTime from, LocalDateTime to, boolean names) {
        List<Msg> ms = new ArrayList<>();
        for (Msg m : fixes(x.messages)) if (inRange(m, from, to)) ms.add(m);
        List<Object> r = new ArrayList<>();
        for (int i = 0; i < ms.size(); i++) {
            if (ms.get(i).speed <= 0) continue;
            int s = Math.max(i - 1, 0), e = i;
            while (e < ms.size() - 1 && ms.get(e).speed > 0) e++;
            i = e;
            if (e == s) continue;
            double d = 0;
            for (int k = s + 1; k <= e; k++) d += km(ms.get(k - 1), ms.get(k));
            Msg a = ms.get(s), b = ms.get(e);
            long secs = Duration.between(a.time, b.time).getSeconds();
            r.add(obj("start_Time", a.time.format(OUT), "start_Location", place(a, names), "end_Time", b.time.format(OUT),
                    "end_Location", place(b, names), "distanceValue", n(round(d, 2)),
                    "total_Time", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60)));
        }
        return r;
    }

    private Map<String, Object> track(Unit x, LocalDateTime from, LocalDateTime to) {
        List<Object> r = new ArrayList<>();
        for (Msg m : fixes(x.messages))
            if (inRange(m, from, to)) r.add(obj("Speed", n(m.speed), "GpsTime", m.time.format(OUT), "X", n(m.longitude), "Y", n(m.latitude)));
        return obj("messages", r);
    }

    /** The command list of a unit, or the send of one command. */
    private Reply command(User caller, Map<String, String> q) throws Fail {
        String token = q.get("keytoken");
        String plain;
        try { plain = token == null ? null : new Conversion().getPlainTextFromToken(token); }
        catch (RuntimeException e) { plain = null; }
        if (!caller.password.equals(plain)) throw new Fail(401, "");
        long unitId = num(q, "objectid");
        if (!q.containsKey("commandid")) {
            Unit x = visibleUnit(caller, unitId);
            List<Object> r = new ArrayList<>();
            for (Command c : fleet.commands) if (x.commandIds.contains(c.commandId)) r.add(obj("commandId", c.commandId, "description", c.description));
            return Reply.json(200, gson.toJson(r));
        }
        long commandId = num(q, "commandid");
        Unit x = unit(unitId);
        String text;
        if (x == null || !sees(caller, x)) text = "2: The server could not find that unit";
        else if (!x.commandIds.contains((int) commandId)) text = "7: The unit does not support this command";
        else {
            Client c = client(x.clientId);
            String key = x.clientId + "/" + LocalDate.now(zone);
            int used = commandsPerClientDay.getOrDefault(key, 0);
            if (c == null || used >= c.dailyCommandLimit) text = "Daily command limit reached for this client; it renews at 00:00";
            else {
                commandsPerClientDay.put(key, used + 1);
                sentCommands.add(obj("unitId", x.id, "commandId", (int) commandId, "parameter", q.getOrDefault("parameter", ""),
                        "username", caller.username, "time", LocalDateTime.now(zone).format(OUT)));
                text = "0: Command queued for sending to the unit";
            }
        }
        return Reply.json(200, gson.toJson(text));
    }

    /** /api/PT: a unit reports a position, signed with its IMEI and device secret. */
    private Map<String, Object> positionReport(HttpExchange ex, Map<String, String> q) throws Exception {
        String imei = ex.getRequestHeaders().getFirst("X-ApiAuth-Username");
        Unit x = null;
        for (Unit u : fleet.units) if (u.imei != null && u.imei.equals(imei)) x = u;
        if (x == null || !signed(ex, imei, x.deviceSecret) || (q.containsKey("imei") && !imei.equals(q.get("imei"))))
            throw new Fail(401, "");
        Msg m = new Msg();
        m.id = nextMessageId++;
        m.time = date(q, "gpstime");
        m.gpsTime = m.time.format(OUT);
        m.longitude = dbl(q, "x");
        m.latitude = dbl(q, "y");
        m.speed = q.containsKey("vectorspeed") ? dbl(q, "vectorspeed") : 0;
        m.angle = q.containsKey("vectorangle") ? dbl(q, "vectorangle") : null;
        m.altitude = q.containsKey("altitude") ? dbl(q, "altitude") : null;
        m.satellites = q.containsKey("visiblesatelites") ? (int) num(q, "visiblesatelites") : null;
        int at = x.messages.size();
        while (at > 0 && x.messages.get(at - 1).time.isAfter(m.time)) at--;
        x.messages.add(at, m);
        return obj("status", "stored", "unitId", x.id, "imei", x.imei, "messageId", m.id, "gpsTime", m.gpsTime,
                "latitude", n(m.latitude), "longitude", n(m.longitude), "speed", n(m.speed));
    }

    // ---- helpers ----

    private String place(Msg m, boolean names) {
        if (!names || fleet.places == null || fleet.places.isEmpty() || (m.latitude == 0 && m.longitude == 0))
            return m.latitude + ", " + m.longitude;
        Place best = null;
        double bestKm = Double.MAX_VALUE;
        for (Place p : fleet.places) {
            double d = km(m.latitude, m.longitude, p.latitude, p.longitude);
            if (d < bestKm) { bestKm = d; best = p; }
        }
        return best.name;
    }

    private static Msg message(Unit x, long id) {
        for (Msg m : x.messages) if (m.id == id) return m;
        return null;
    }

    /** Messages with a position fix (latitude and longitude not both 0). */
    private static List<Msg> fixes(List<Msg> ms) {
        List<Msg> r = new ArrayList<>();
        for (Msg m : ms) if (m.latitude != 0 || m.longitude != 0) r.add(m);
        return r;
    }

    private static boolean inRange(Msg m, LocalDateTime from, LocalDateTime to) {
        return !m.time.isBefore(from) && !m.time.isAfter(to);
    }

    private static String ignition(Msg m) { return m.ignition != null ? m.ignition : m.speed > 0 ? "ON" : "OFF"; }

    private static double km(Msg a, Msg b) { return km(a.latitude, a.longitude, b.latitude, b.longitude); }

    /** Great-circle distance in km (haversine). */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double round(double v, int places) { double f = Math.pow(10, places); return Math.round(v * f) / f; }

    /** A JSON number without a needless ".0": 42 rather than 42.0, 67.0011 as it is. */
    private static Object n(double v) { return v == Math.rint(v) && Math.abs(v) < 1e15 ? (Object) (long) v : (Object) v; }

    private static String fmt(double v) { return String.valueOf(n(v)); }

    private static Map<String, Object> io(String name, String value) { return obj("name", name, "statusOrValue", value); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String md5Hex(String s) {
        try { return new HmacSignatureCalculator().CalculateMD5Password(s); } catch (Exception e) { return ""; }
    }

    /**
     * Query parameters by lower-cased name. Values are URL-decoded ('+' is a space, as the app sends
     * dates), except keyToken: Base64, sent raw, so its '+' stays a '+'.
     */
    private static Map<String, String> query(String raw) throws Fail {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                v = k.equals("keytoken") ? URLDecoder.decode(v.replace("+", "%2B"), StandardCharsets.UTF_8) : URLDecoder.decode(v, StandardCharsets.UTF_8);
                q.putIfAbsent(k, v);
            }
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "The request is invalid.");
        }
        return q;
    }

    private static long num(Map<String, String> q, String name) throws Fail {
        try { return Long.parseLong(q.get(name).trim()); }
        catch (RuntimeException e) { throw new Fail(400, "The request is invalid: " + name + " must be a whole number."); }
    }

    private static double dbl(Map<String, String> q, String name) throws Fail {
        try { return Double.parseDouble(q.get(name).trim()); }
        catch (RuntimeException e) { throw new Fail(400, "The request is invalid: " + name + " must be a number."); }
    }

    private static LocalDateTime date(Map<String, String> q, String name) throws Fail {
        try { return parseDate(q.get(name)); }
        catch (RuntimeException e) { throw new Fail(400, "The request is invalid: " + name + " must be a date."); }
    }

    /** A server-zone time as yyyy-MM-dd'T'HH:mm:ss or yyyy-MM-dd hh:mm:ss a (or 24-hour). */
    static LocalDateTime parseDate(String s) {
        RuntimeException last = null;
        for (DateTimeFormatter f : IN) {
            try { return LocalDateTime.parse(s.trim(), f); } catch (RuntimeException e) { last = e; }
        }
        throw last;
    }
}
