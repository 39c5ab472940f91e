package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's two outside web services, on loopback only: the push/URL service behind
 * RetrofitApiPush and the school web service behind RetrofitApi. State is kept in memory, seeded
 * from seed.json beside this package (day offsets "Jour" are taken from today at load time).
 * Switches: setPushAvailable (problem screen), setClosed (service closed), expireTokens (401).
 */
public class StubServers {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject mSeed;
    private final LocalDate mToday = LocalDate.now();
    private final int mNowHour = LocalDateTime.now().getHour();
    private HttpServer mPush;
    private HttpServer mSchool;
    private String mSchoolUrl;

    private volatile boolean mPushAvailable = true;
    private volatile boolean mClosed;

    // ---------------------------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------------------------

    private final Map<String, JsonObject> mPeople = new LinkedHashMap<>();
    private final Map<String, JsonObject> mClasses = new LinkedHashMap<>();
    private final Map<String, Object[]> mTokens = new HashMap<>();
    private final Map<String, Long> mPushTokens = new HashMap<>();
    private final Map<String, Map<String, String>> mRegistrations = new HashMap<>();
    private final Map<String, List<JsonObject>> mHistory = new HashMap<>();
    private final List<Msg> mMessages = new ArrayList<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, List<JsonObject>> mFollowUps = new HashMap<>();
    private final Map<String, String> mFollowUpAuthors = new HashMap<>();
    private final List<JsonObject> mAbsences = new ArrayList<>();
    private final Map<String, JsonObject> mDeclarations = new HashMap<>();
    private final Map<String, JsonObject> mNotificationSettings = new HashMap<>();
    private final Set<String> mSeen = new HashSet<>();
    private final List<String> mSuggestions = new ArrayList<>();
    private int mCounter = 100;

    private static class Msg {
        String owner;
        int folder;
        JsonObject wire;
        List<String> paths = new ArrayList<>();
    }

    private StubServers(JsonObject seed) {
        mSeed = seed;
        for (JsonObject p : list(seed, "personnes")) mPeople.put(s(p, "CleUnique"), p);
        for (JsonObject c : list(seed, "classes")) mClasses.put(s(c, "CleUnique"), c);
        // A study period's key starts with its school year (July to June), e.g. "2026-2027-SEM2": the app reads the year from it.
        for (JsonObject sem : list(seed, "semestres")) {
            int y = day(sem).getYear() - (day(sem).getMonthValue() < 7 ? 1 : 0);
            String key = y + "-" + (y + 1) + "-" + s(sem, "CleUnique");
            for (JsonObject c : mClasses.values()) if (s(c, "Periode").equals(s(sem, "CleUnique"))) c.addProperty("Periode", key);
            sem.addProperty("CleUnique", key);
        }
        seed.getAsJsonObject("fichiers").entrySet().forEach(e -> mFiles.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
        for (JsonObject m : list(seed, "messages")) {
            // A "Serie" is that many numbered messages, two days apart, with no push history.
            boolean serie = m.has("Serie");
            for (int i = 0; i < (serie ? m.get("Serie").getAsInt() : 1); i++) {
                List<String[]> files = new ArrayList<>();
                for (JsonElement f : arr(m, "PJ")) files.add(new String[]{f.getAsString(), f.getAsString()});
                deliver(mPeople.get(s(m, "De")), strings(m, "A"), strings(m, "Cc"), new ArrayList<>(),
                        serie ? String.format(s(m, "Objet"), i + 1) : s(m, "Objet"), serie ? String.format(s(m, "Texte"), i + 1) : s(m, "Texte"),
                        m.has("Urgent") && m.get("Urgent").getAsBoolean(), day(m).plusDays(2L * i), s(m, "Heure"), files,
                        m.has("Dossier") ? m.get("Dossier").getAsInt() : 1, serie);
            }
        }
        for (JsonObject f : list(seed, "suivis"))
            saveFollowUp(mPeople.get(s(f, "Enseignant")), s(f, "Eleve"), day(f).format(DAY), s(f, "Heure"), null,
                    s(f, "Commentaire"), f.get("NombrePoints").getAsInt(), s(f, "Details"), s(f, "Consequence"), false);
        for (JsonObject a : list(seed, "absences")) {
            JsonObject c = mClasses.get(s(a, "Classe"));
            mAbsences.add(absence(s(a, "Eleve"), null, c, day(a).format(DAY), s(a, "NoPeriode"), s(a, "Description"), mPeople.get(str(c, "Enseignants", 0))));
        }
        for (JsonObject cs : list(seed, "coursAnnules")) {
            JsonObject c = mClasses.get(s(cs, "Classe"));
            String date = day(cs).format(DAY);
            for (String k : audience(c)) notify(k, "CANCELED_SESSION", "Cours annulé", s(c, "Titre") + " : " + s(cs, "Message"), date, "", null);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Entry points
    // ---------------------------------------------------------------------------------------------

    /** Starts both services on 127.0.0.1 (port 0 picks a free port), seeded from seed.json. */
    public static StubServers start(int pushPort, int schoolPort) throws IOException {
        InputStream in = StubServers.class.getResourceAsStream("/seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/server/seed.json"));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StubServers servers = new StubServers(JsonParser.parseReader(reader).getAsJsonObject());
            servers.mSchool = servers.serve(schoolPort, servers::school);
            servers.mSchoolUrl = "http://127.0.0.1:" + servers.schoolPort() + "/";
            servers.mPush = servers.serve(pushPort, servers::push);
            return servers;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServers servers = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091, args.length > 1 ? Integer.parseInt(args[1]) : 8092);
        System.out.println("push service http://127.0.0.1:" + servers.pushPort() + "/  school service " + servers.mSchoolUrl);
    }

    public void stop() {
        mPush.stop(0);
        mSchool.stop(0);
    }

    public int pushPort() {
        return mPush.getAddress().getPort();
    }

    public int schoolPort() {
        return mSchool.getAddress().getPort();
    }

    /** False makes every push/URL request fail with 503, so the app gets no school URL. */
    public void setPushAvailable(boolean available) {
        mPushAvailable = available;
    }

    /** True makes the school service answer "ServicesNonDisponibles" (closed for maintenance). */
    public void setClosed(boolean closed) {
        mClosed = closed;
    }

    /** Suggestions the school received, each "person key: text". */
    public List<String> suggestions() {
        return mSuggestions;
    }

    /** Ends every issued school token: the next authorised request gets 401. */
    public synchronized void expireTokens() {
        mTokens.values().forEach(t -> t[1] = 0L);
    }

    /** The student ids of the devices registered for push messages. */
    public synchronized List<String> pushRegistrations() {
        List<String> out = new ArrayList<>();
        mRegistrations.values().forEach(reg -> out.add(reg.get("student_id")));
        return out;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP plumbing
    // ---------------------------------------------------------------------------------------------

    private interface Service {
        Object answer(Request r) throws Exception;
    }

    private static class Request {
        HttpExchange ex;
        String path;
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        List<String[]> files = new ArrayList<>();
        List<byte[]> fileData = new ArrayList<>();
        int status = 200;
        String type = "application/json; charset=utf-8";
    }

    private HttpServer serve(int port, Service service) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", ex -> {
            try {
                Request r = read(ex);
                Object out;
                synchronized (this) {
                    out = service.answer(r);
                }
                byte[] body = out instanceof byte[] ? (byte[]) out : (out instanceof String ? (String) out : GSON.toJson((JsonElement) out)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", r.type);
                ex.sendResponseHeaders(r.status, body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ex.sendResponseHeaders(500, -1);
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.ex = ex;
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            byte[] boundary = ("--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> cuts = new ArrayList<>();
            for (int i = 0; i + boundary.length <= body.length; i++) {
                int j = 0;
                while (j < boundary.length && body[i + j] == boundary[j]) j++;
                if (j == boundary.length) cuts.add(i);
            }
            for (int k = 0; k + 1 < cuts.size(); k++) {
                int start = cuts.get(k) + boundary.length + 2, end = cuts.get(k + 1) - 2;
                String part = new String(body, start, end - start, StandardCharsets.ISO_8859_1);
                int split = part.indexOf("\r\n\r\n");
                String head = new String(body, start, split, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                byte[] data = Arrays.copyOfRange(body, start + split + 4, end);
                if (!name.find()) continue;
                if (file.find()) {
                    r.files.add(new String[]{name.group(1), file.group(1)});
                    r.fileData.add(data);
                } else {
                    r.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject error(Request r, int status, Object error, String description) {
        r.status = status;
        return obj("error", error, "error_description", description);
    }

    // ---------------------------------------------------------------------------------------------
    // Push / URL service
    // ---------------------------------------------------------------------------------------------

    private Object push(Request r) {
        if (!mPushAvailable) return error(r, 503, 503, "Service indisponible");
        String lang = r.p.getOrDefault("lang", "fr");
        switch (r.path) {
            case "url":
                if (!s(mSeed, "appName").equals(r.p.get("app_name"))) return error(r, 404, 404, "unknown app");
                JsonObject envs = mSeed.getAsJsonObject("environnements");
                if (!envs.has(r.p.get("env"))) return error(r, 404, 404, "unknown environment");
                return obj("url", mSchoolUrl + s(envs, r.p.get("env")));
            case "login":
                if (!s(mSeed, "pushLogin").equals(r.p.get("login")) || !s(mSeed, "pushPassword").equals(r.p.get("password")))
                    return error(r, 401, 401, "bad credentials");
                String token = "ws-" + (++mCounter);
                long validity = System.currentTimeMillis() / 1000 + 3600;
                mPushTokens.put(token, validity);
                return obj("token", token, "token_validity", validity);
            case "cgu":
                r.type = "text/html; charset=utf-8";
                JsonObject cgu = mSeed.getAsJsonObject("cgu");
                return s(cgu, cgu.has(lang) ? lang : "fr");
        }
        if (r.path.startsWith("translations/")) {
            JsonObject all = mSeed.getAsJsonObject("traductions");
            String l = r.path.substring(13).replace(".json", "");
            return all.has(l) ? all.get(l) : error(r, 404, 404, "unknown language");
        }
        Long validity = mPushTokens.get(r.p.get("token"));
        if (validity == null || validity < System.currentTimeMillis() / 1000) return error(r, 403, 403, "token expired");
        String pushToken = r.p.get("push_token");
        switch (r.path) {
            case "push/register":
                mRegistrations.put(pushToken, new HashMap<>(r.p));
                return obj("success", true);
            case "push/unregister":
                mRegistrations.remove(pushToken);
                return obj("success", true);
            case "push/history":
                Map<String, String> reg = mRegistrations.get(pushToken);
                JsonArray out = new JsonArray();
                List<JsonObject> history = new ArrayList<>(reg == null ? List.of() : mHistory.getOrDefault(reg.get("student_id"), List.of()));
                history.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
                history.forEach(out::add);
                return out;
        }
        return error(r, 404, 404, "not found");
    }

    /** Adds a push history entry for one person. */
    private void notify(String personKey, String category, String title, String message, String extra1, String extra2, LocalDateTime when) {
        mHistory.computeIfAbsent(personKey, k -> new ArrayList<>()).add(obj("id", "N" + (++mCounter), "title", title, "message", message,
                "category", mSeed.getAsJsonObject("categories").get(category), "extra_1", extra1, "extra_2", extra2,
                "date", (when == null ? LocalDateTime.now() : when).format(STAMP)));
    }

    /** A student and their parents, or everyone in a class. */
    private List<String> audience(JsonObject studentOrClass) {
        List<String> keys = new ArrayList<>(studentOrClass.has("Eleves") ? strings(studentOrClass, "Eleves") : List.of(s(studentOrClass, "CleUnique")));
        for (String k : new ArrayList<>(keys)) for (JsonObject p : parents(k)) keys.add(s(p, "CleUnique"));
        if (studentOrClass.has("Enseignants")) keys.addAll(strings(studentOrClass, "Enseignants"));
        return keys;
    }

    // ---------------------------------------------------------------------------------------------
    // School web service
    // ---------------------------------------------------------------------------------------------

    private Object school(Request r) throws IOException {
        // Every environment's URL reaches this one school: its path prefix is dropped.
        for (Map.Entry<String, JsonElement> e : mSeed.getAsJsonObject("environnements").entrySet())
            if (!e.getValue().getAsString().isEmpty() && r.path.startsWith(e.getValue().getAsString())) r.path = r.path.substring(e.getValue().getAsString().length());
        if (r.path.startsWith("files/")) return file(r, r.path.substring(6));
        if (r.path.equals("info/onglets.json")) return mSeed.get("onglets");
        if (r.path.equals("token")) {
            for (JsonObject p : mPeople.values()) {
                if (p.has("Login") && s(p, "Login").equals(r.p.get("username")) && s(p, "MotDePasse").equals(r.p.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    mTokens.put(token, new Object[]{s(p, "CleUnique"), System.currentTimeMillis() / 1000 + 86400});
                    return obj("access_token", token, "token_type", "bearer", "expires_in", 86400);
                }
            }
            return error(r, 400, "invalid_grant", "Le nom d'utilisateur ou le mot de passe est incorrect.");
        }
        if (r.path.equals("api/fermetureActive") || mClosed) {
            JsonObject closed = obj("ServicesNonDisponibles", mClosed);
            if (!"Array".equals(r.ex.getRequestHeaders().getFirst("X-Coba-Result"))) return closed;
            JsonArray a = new JsonArray();
            a.add(closed);
            return a;
        }
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        Object[] token = mTokens.get(auth == null ? "" : auth.replaceFirst("^Bearer ", ""));
        if (token == null || (Long) token[1] < System.currentTimeMillis() / 1000) {
            r.status = 401;
            return obj("Message", "Authorization has been denied for this request.");
        }
        JsonObject me = mPeople.get((String) token[0]);
        JsonObject who = person(r.p.get("cleUniqueEleve"));
        if (who == null) who = me;
        Map<String, String> p = r.p;
        switch (r.path) {
            case "api/accesPermis":
                return obj("AccesPermis", !me.has("AccesRefuse"), "Message", me.has("AccesRefuse") ? s(me, "AccesRefuse") : null);
            case "api/informations":
                return user(me);
            case "api/periodesEtudes": {
                JsonArray out = new JsonArray();
                for (JsonObject sem : list(mSeed, "semestres")) out.add(obj("CleUnique", s(sem, "CleUnique"), "Description", s(sem, "Description"), "DateDebut", day(sem).format(DAY)));
                return out;
            }
            case "api/inscriptions": {
                JsonArray out = new JsonArray();
                for (JsonObject c : classesOf(who)) if (s(c, "Periode").equals(p.get("periodeEtudes"))) out.add(session(c, who));
                return out;
            }
            case "api/agenda":
                return agenda(who, LocalDate.parse(p.get("dateDebut"), DAY), LocalDate.parse(p.get("dateFin"), DAY));
            case "api/coursAnnules": {
                LocalDate from = LocalDate.parse(p.get("DateDebut"), DAY);
                JsonArray out = new JsonArray();
                List<JsonObject> mine = classesOf(me);
                for (JsonObject cs : list(mSeed, "coursAnnules")) {
                    JsonObject c = mClasses.get(s(cs, "Classe"));
                    LocalDate d = day(cs);
                    if (!mine.contains(c) || d.isBefore(from) || !d.isBefore(from.plusDays(15))) continue;
                    String id = "C-" + s(c, "CleUnique") + "-" + d.format(DAY);
                    out.add(obj("Id", id, "CleUnique", id, "Titre", s(c, "Titre"), "JourneeComplete", false, "TypeClasse", "1", "Message", s(cs, "Message"),
                            "Groupe", s(c, "Groupe"), "Cours", s(c, "Cours"), "HeureDebut", s(cs, "HeureDebut"), "HeureFin", s(cs, "HeureFin"),
                            "Date", d.format(DAY), "Enseignants", teachers(c), "Locaux", places(c)));
                }
                return out;
            }
            case "api/inscription/evaluations":
                return evaluation(me, classOf(p.get("cleClasse")), person(p.get("cleUniqueEleve")), p.getOrDefault("Etape", ""), p.getOrDefault("Competence", ""));
            case "api/inscription/evaluationsConsultees": {
                JsonObject c = classOf(p.get("cleClasse"));
                JsonObject one = person(p.get("cleClasse"));
                List<String> students = one != null ? List.of(s(one, "CleUnique")) : "RSP".equals(s(me, "TypeIndividu")) ? strings(me, "Enfants") : List.of(s(me, "CleUnique"));
                List<JsonObject> works = list(c, "Evaluations");
                for (String st : students) for (int i = 0; i < works.size(); i++) mSeen.add(st + "|" + s(c, "CleUnique") + "|" + i);
                return obj("ServicesNonDisponibles", false);
            }
            case "api/listeclasse": {
                String key = p.get("cleClasse");
                JsonObject c = classOf(key);
                List<String> students = new ArrayList<>();
                if (c != null) students = strings(c, "Eleves");
                else for (JsonObject q : mPeople.values()) if (key.equals(s(q, "Foyer"))) students.add(s(q, "CleUnique"));
                JsonArray out = new JsonArray();
                for (String k : students) {
                    JsonObject st = mPeople.get(k);
                    out.add(obj("CleUnique", "INS-" + (c == null ? key : s(c, "CleUnique")) + "-" + k, "CleUniqueEleve", k, "Eleve", s(st, "NoSeqWeb"), "Ecole", 1,
                            "Nom", s(st, "Nom"), "Prenom", s(st, "Prenom"), "Foyer", s(st, "Foyer"), "NoSeqWeb", s(st, "NoSeqWeb"), "AutresInformations", s(st, "Infos")));
                }
                return out;
            }
            case "api/eleve/information":
                return obj("ServicesNonDisponibles", false, "Informations", information(who, p.get("typeInformation")));
            case "api/recherche": {
                String q = p.getOrDefault("Recherche", "").toLowerCase();
                JsonArray out = new JsonArray();
                for (JsonObject st : mPeople.values()) {
                    if (!"ELE".equals(s(st, "TypeIndividu"))) continue;
                    boolean direct = matches(st, q), viaParent = !direct && parents(s(st, "CleUnique")).stream().anyMatch(x -> matches(x, q));
                    if (direct || viaParent)
                        out.add(obj("CleUniqueEleve", s(st, "CleUnique"), "Eleve", st.get("NoSeqWeb"), "Nom", s(st, "Nom"), "Prenom", s(st, "Prenom"), "NoSeqWeb", st.get("NoSeqWeb"),
                                "Ecole", 1, "Foyer", s(st, "Foyer"), "RechercheViaResponsable", viaParent));
                }
                return out;
            }
            case "api/ListesSuivi":
                return mSeed.get("modelesSuivi");
            case "api/suivi/liste": {
                JsonArray out = new JsonArray();
                for (JsonObject f : mFollowUps.getOrDefault(s(who, "CleUnique"), new ArrayList<>())) {
                    f.addProperty("Modifiable", s(me, "CleUnique").equals(mFollowUpAuthors.get(s(f, "CleUnique"))));
                    out.add(f);
                }
                return out;
            }
            case "api/suivi/modifierSuivi":
                return obj("Statut", saveFollowUp(me, p.get("CleUniqueSuivi"), p.get("Date"), p.get("Heure"), p.get("CleUniqueRegroupement"), p.get("CleUniqueCommentaire"),
                        Integer.parseInt(p.get("NombrePoints")), p.getOrDefault("Details", ""), p.getOrDefault("CleUniqueConsequence", ""), true) ? 0 : 1);
            case "api/suivi/supprimerSuivi": {
                boolean removed = mFollowUps.values().stream().anyMatch(l -> l.removeIf(f -> s(f, "CleUnique").equals(p.get("CleUniqueSuivi"))));
                return obj("Statut", removed ? 0 : 1);
            }
            case "api/absence/liste": {
                JsonArray out = new JsonArray();
                String prefix = String.format("%s%02d", p.get("annee"), Integer.parseInt(p.get("mois")));
                for (JsonObject a : mAbsences) if (s(a, "_eleve").equals(s(who, "CleUnique")) && s(a, "Date").startsWith(prefix)) out.add(strip(a));
                return out;
            }
            case "api/absence/listeAbsences": {
                String id = "DA-" + p.get("cleClasse") + "-" + p.get("date") + "-" + p.get("noPeriode");
                JsonObject d = mDeclarations.get(id);
                boolean alterable = !LocalDate.parse(p.get("date"), DAY).isBefore(mToday.minusDays(7));
                if (d == null) return obj("CleUnique", id, "TypeDeclaration", "0", "Modifiable", alterable, "Eleves", new JsonArray());
                d.addProperty("Modifiable", alterable);
                return d;
            }
            case "api/absence/modifierAbsence":
                return obj("Statut", declare(me, p.get("CleClasse"), p.get("Date"), p.get("NoPeriode"), p.get("TypeDeclaration"), p.get("Eleves")) ? 0 : 1);
            case "api/classe/document":
                for (JsonObject c : mClasses.values())
                    for (JsonObject d : list(c, "Documents"))
                        if (s(d, "CleUnique").equals(p.get("cleDocument"))) return obj("ServicesNonDisponibles", false, "Url", mSchoolUrl + "files/" + s(d, "Fichier"));
                r.status = 404;
                return obj("Message", "Document introuvable");
            case "api/configuration/listeNotifications":
                return notificationSettings(me);
            case "api/configuration/notifications": {
                JsonObject n = notificationSettings(me);
                for (String k : mSeed.getAsJsonObject("notificationsDefaut").keySet()) n.addProperty(k, Boolean.parseBoolean(p.get(k)));
                return obj("Statut", 0);
            }
            case "api/commentaire":
                mSuggestions.add(s(me, "CleUnique") + ": " + p.get("commentaire"));
                return obj("Statut", p.getOrDefault("commentaire", "").trim().isEmpty() ? 1 : 0);
        }
        if (r.path.startsWith("api/messagerie/")) return mailbox(r, me, r.path.substring(15));
        r.status = 404;
        return obj("Message", "Not found: " + r.path);
    }

    private Object file(Request r, String name) throws IOException {
        r.type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        if (mFiles.containsKey(name)) return mFiles.get(name);
        if (!name.endsWith(".png")) {
            r.status = 404;
            return "";
        }
        // Photos and barcodes: a small picture drawn from the name (person colour, barcode bars).
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(name.startsWith("photo") ? new Color(name.hashCode() | 0x404040) : Color.WHITE);
        g.fillRect(0, 0, 120, 60);
        g.setColor(Color.BLACK);
        for (int i = 0; name.startsWith("codebarre") && i < 30; i++) if (((name.hashCode() >> i) & 1) == 1) g.fillRect(4 + i * 4, 5, 2, 50);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------------------------
    // People, classes, profile
    // ---------------------------------------------------------------------------------------------

    /** A person by CleUnique, NoSeqWeb or class-list key ("INS-<class>-<student>"). */
    private JsonObject person(String key) {
        if (key == null) return null;
        if (key.startsWith("INS-")) key = key.substring(key.lastIndexOf('-') + 1);
        if (mPeople.containsKey(key)) return mPeople.get(key);
        for (JsonObject p : mPeople.values()) if (s(p, "NoSeqWeb").equals(key)) return p;
        return null;
    }

    /** A class by its key or by a class-list key. */
    private JsonObject classOf(String key) {
        if (key != null && key.startsWith("INS-")) key = key.substring(4, key.lastIndexOf('-'));
        return mClasses.get(key);
    }

    private List<JsonObject> classesOf(JsonObject p) {
        List<String> keys = "RSP".equals(s(p, "TypeIndividu")) ? strings(p, "Enfants") : List.of(s(p, "CleUnique"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mClasses.values())
            if (keys.stream().anyMatch(k -> strings(c, "Eleves").contains(k) || strings(c, "Enseignants").contains(k))) out.add(c);
        return out;
    }

    private List<JsonObject> parents(String studentKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : mPeople.values()) if (strings(p, "Enfants").contains(studentKey)) out.add(p);
        return out;
    }

    private static String name(JsonObject p) {
        return (s(p, "Prenom") + " " + s(p, "Nom")).trim();
    }

    private static boolean matches(JsonObject p, String q) {
        return !q.isEmpty() && (name(p).toLowerCase().contains(q) || (s(p, "Nom") + " " + s(p, "Prenom")).toLowerCase().contains(q));
    }

    private JsonObject user(JsonObject p) {
        JsonObject u = mSeed.getAsJsonObject("profilDefaut").deepCopy();
        p.entrySet().forEach(e -> u.add(e.getKey(), e.getValue()));
        for (String k : List.of("MotDePasse", "Login", "NoSeqWeb", "Enfants", "Medical", "Telephone", "Infos")) u.remove(k);
        String key = s(p, "CleUnique"), semester = s(list(mSeed, "semestres").get(0), "CleUnique");
        u.addProperty("ServicesNonDisponibles", false);
        u.addProperty("Photographie", mSchoolUrl + "files/photo-" + key + ".png");
        u.addProperty("CodeBarre", mSchoolUrl + "files/codebarre-" + key + ".png");
        u.addProperty("PeriodeEtudesHoraire", semester);
        u.addProperty("PeriodeEtudesCarteIdentite", s(list(mSeed, "semestres").get(0), "Description"));
        u.addProperty("DateExpirationCarteIdentite", mToday.plusDays(200).format(DAY));
        JsonArray children = new JsonArray(), parents = new JsonArray(), foyers = new JsonArray();
        for (String k : strings(p, "Enfants")) {
            JsonObject c = mPeople.get(k);
            children.add(obj("CleUnique", k, "NoSeqWeb", c.get("NoSeqWeb"), "EvaluationsAfficherMoyenne", true, "Nom", s(c, "Nom"), "Prenom", s(c, "Prenom"),
                    "Photographie", mSchoolUrl + "files/photo-" + k + ".png", "Ecole", 1, "ServicesAffiches", c.has("ServicesAffiches") ? c.get("ServicesAffiches") : u.get("ServicesAffichesEleves")));
        }
        Set<JsonObject> family = new LinkedHashSet<>();
        for (String k : "ELE".equals(s(p, "TypeIndividu")) ? List.of(key) : strings(p, "Enfants")) family.addAll(parents(k));
        for (JsonObject q : family)
            parents.add(obj("CleUnique", s(q, "CleUnique"), "NoSeqWeb", q.get("NoSeqWeb"), "Prenom", s(q, "Prenom"), "Nom", s(q, "Nom")));
        for (JsonObject f : list(mSeed, "foyers")) if (strings(p, "Foyers").contains(s(f, "CleUnique"))) foyers.add(f);
        u.add("Eleve", children);
        u.add("Responsables", parents);
        u.add("Foyers", foyers);
        return u;
    }

    private String information(JsonObject st, String type) {
        StringBuilder html = new StringBuilder("<html><body><h3>").append(name(st)).append("</h3>");
        if ("1".equals(type)) {
            for (JsonObject q : parents(s(st, "CleUnique")))
                html.append("<p><b>").append(name(q)).append("</b><br/>").append(s(q, "Courriel")).append("<br/>").append(s(q, "Telephone")).append("</p>");
        } else if ("2".equals(type)) {
            html.append("<p>").append(st.has("Medical") ? s(st, "Medical") : "Aucune information médicale.").append("</p>");
        } else {
            html.append("<p>Fiche : ").append(s(st, "NumeroEleve")).append("<br/>Code permanent : ").append(s(st, "CodePermanent"))
                    .append("<br/>Niveau : ").append(s(st, "Niveau")).append("<br/>Foyer : ").append(s(st, "Foyer")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private JsonObject notificationSettings(JsonObject me) {
        return mNotificationSettings.computeIfAbsent(s(me, "CleUnique"), k -> mSeed.getAsJsonObject("notificationsDefaut").deepCopy());
    }

    // ---------------------------------------------------------------------------------------------
    // Sessions, agenda, evaluations
    // ---------------------------------------------------------------------------------------------

    private JsonArray teachers(JsonObject c) {
        JsonArray out = new JsonArray();
        for (String k : strings(c, "Enseignants")) out.add(obj("NoSeqWeb", s(mPeople.get(k), "NoSeqWeb"), "Nom", name(mPeople.get(k))));
        return out;
    }

    private JsonArray places(JsonObject c) {
        JsonArray out = new JsonArray();
        out.add(obj("Description", s(c, "Local")));
        return out;
    }

    private JsonObject session(JsonObject c, JsonObject who) {
        String key = s(c, "CleUnique");
        JsonObject teacher = mPeople.get(str(c, "Enseignants", 0));
        JsonObject o = obj("ServicesNonDisponibles", false, "CleUnique", key, "CleClasse", key, "Cours", s(c, "Cours"), "TypeClasse", "1", "Groupe", s(c, "Groupe"),
                "Titre", s(c, "Titre"), "Ponderations", s(c, "Ponderations"), "NbHeures", c.get("NbHeures"), "NbUnites", c.get("NbUnites"), "EtapeCourante", 1,
                "Enseignants", teachers(c), "Locaux", places(c), "Competences", c.get("Competences"), "Lecons", c.get("Lecons"),
                "Etapes", mSeed.getAsJsonObject("profilDefaut").get("Etapes"));
        for (String kind : new String[]{"Documents", "Liens"}) {
            JsonArray res = new JsonArray();
            for (JsonObject d : list(c, kind))
                res.add(obj("CleUnique", s(d, "CleUnique"), "NoSeqWebEnseignant", s(teacher, "NoSeqWeb"), "Titre", s(d, "Titre"), "Description", s(d, "Description"),
                        "Lien", d.has("Lien") ? mSchoolUrl + s(d, "Lien") : null, "CleUniqueEnseignant", s(teacher, "CleUnique"), "NomEnseignant", name(teacher), "Date", day(d).format(DAY)));
            o.add(kind, res);
        }
        o.addProperty("NbDocuments", o.getAsJsonArray("Documents").size());
        o.addProperty("NbLiens", o.getAsJsonArray("Liens").size());
        int unseen = 0;
        List<JsonObject> works = list(c, "Evaluations");
        for (int i = 0; i < works.size(); i++)
            if ("ELE".equals(s(who, "TypeIndividu")) && works.get(i).getAsJsonObject("Notes").size() > 0 && !mSeen.contains(s(who, "CleUnique") + "|" + key + "|" + i)) unseen++;
        o.addProperty("NbNouvellesEvaluations", unseen);
        return o;
    }

    private JsonArray agenda(JsonObject who, LocalDate from, LocalDate to) {
        JsonArray out = new JsonArray();
        String user = s(who, "CleUnique");
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            String date = d.format(DAY);
            // A pedagogical day is one full day with no session type, and no class is held on it.
            boolean dayOff = false;
            for (JsonObject j : list(mSeed, "journees"))
                if (day(j).equals(d)) {
                    dayOff = true;
                    out.add(obj("ServicesNonDisponibles", false, "CleUnique", "AG-" + user + "-" + date + "-J", "CleClasse", "", "Cours", "", "TypeClasse", "", "Groupe", "",
                            "TypeSeance", "", "Titre", s(j, "Titre"), "NoPeriode", "", "OrdreJourneeComplete", "1", "JourneeComplete", true, "Date", date,
                            "HeureDebut", "0000", "HeureFin", "2359", "Enseignants", new JsonArray(), "Locaux", new JsonArray()));
                }
            if (dayOff) continue;
            for (JsonObject c : classesOf(who)) {
                List<String[]> slots = new ArrayList<>();
                for (JsonElement h : arr(c, "Horaire")) {
                    JsonArray a = h.getAsJsonArray();
                    if (a.get(3).getAsString().indexOf('0' + d.getDayOfWeek().getValue()) >= 0)
                        slots.add(new String[]{a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsString()});
                }
                // One class runs now, so "now" always has a class (e.g. to take attendance).
                if (c.has("Maintenant") && d.equals(mToday))
                    slots.add(new String[]{"9", String.format("%02d00", Math.max(0, mNowHour - 1)), String.format("%02d59", Math.min(23, mNowHour + 2))});
                // A canceled class is not held at its slot.
                for (JsonObject cs : list(mSeed, "coursAnnules"))
                    if (mClasses.get(s(cs, "Classe")) == c && day(cs).equals(d)) slots.removeIf(slot -> slot[1].equals(s(cs, "HeureDebut")));
                for (String[] slot : slots)
                    out.add(obj("ServicesNonDisponibles", false, "CleUnique", "AG-" + user + "-" + s(c, "CleUnique") + "-" + date + "-" + slot[0], "CleClasse", s(c, "CleUnique"),
                            "Cours", s(c, "Cours"), "TypeClasse", "1", "Groupe", s(c, "Groupe"), "TypeSeance", "1", "Titre", s(c, "Titre"), "NoPeriode", slot[0],
                            "OrdreJourneeComplete", "0", "JourneeComplete", false, "Date", date, "HeureDebut", slot[1], "HeureFin", slot[2],
                            "Enseignants", teachers(c), "Locaux", places(c)));
            }
        }
        return out;
    }

    /** A student's results in a class (or, with no student, the class averages). */
    private JsonObject evaluation(JsonObject me, JsonObject c, JsonObject student, String step, String skill) {
        if (student == null && "ELE".equals(s(me, "TypeIndividu"))) student = me;
        if (student != null && !"ELE".equals(s(student, "TypeIndividu"))) student = null;
        String st = student == null ? "" : s(student, "CleUnique");
        Map<String, JsonArray> categories = new LinkedHashMap<>();
        double points = 0, max = 0;
        List<JsonObject> works = list(c, "Evaluations");
        for (int i = 0; i < works.size(); i++) {
            JsonObject w = works.get(i), notes = w.getAsJsonObject("Notes");
            if ((!step.isEmpty() && !step.equals(s(w, "Etape"))) || (!skill.isEmpty() && !skill.equals(s(w, "Competence")))) continue;
            double noteMax = w.get("NoteMaximum").getAsDouble(), weight = w.get("PointsMaximumNoteFinale").getAsDouble(), sum = 0;
            for (String k : notes.keySet()) sum += notes.get(k).getAsDouble();
            double average = notes.size() == 0 ? 0 : Math.round(sum * 10 / notes.size()) / 10.0;
            boolean absent = student != null && notes.size() > 0 && !notes.has(st);
            double note = student == null ? average : absent || notes.size() == 0 ? 0 : notes.get(st).getAsDouble();
            int rank = 1;
            for (String k : notes.keySet()) if (notes.get(k).getAsDouble() > note) rank++;
            String state = notes.size() == 0 ? "" : absent ? "A" : note / noteMax >= 0.6 ? "R" : "E";
            if (!state.isEmpty()) {
                points += note / noteMax * weight;
                max += weight;
            }
            categories.computeIfAbsent(s(w, "Categorie"), k -> new JsonArray()).add(obj("Description", s(w, "Description"), "Note", note, "NoteMaximum", noteMax,
                    "PointsNoteFinale", Math.round(note / noteMax * weight * 100) / 100.0, "PointsMaximumNoteFinale", weight,
                    "Consulte", student == null || state.isEmpty() || mSeen.contains(st + "|" + s(c, "CleUnique") + "|" + i), "Etat", state, "Moyenne", average,
                    "Rang", student == null || absent || state.isEmpty() ? 0 : rank, "Commentaire", absent ? "ABS" : "", "DescriptionCommentaire", absent ? "Absent lors de l'évaluation" : ""));
        }
        JsonArray out = new JsonArray();
        categories.forEach((k, v) -> out.add(obj("Description", k, "Devoirs", v)));
        return obj("ServicesNonDisponibles", false, "CleUnique", "EV-" + s(c, "CleUnique") + "-" + st + "-" + step + "-" + skill,
                "NombrePointsAccumules", Math.round(points * 100) / 100.0, "NombreMaximumDePoints", max, "Categories", out);
    }

    // ---------------------------------------------------------------------------------------------
    // Follow-ups and absences
    // ---------------------------------------------------------------------------------------------

    /** Creates (key = a student key) or updates (key = a follow-up key) a follow-up. */
    private boolean saveFollowUp(JsonObject author, String key, String date, String hour, String groupingKey, String commentKey, int points,
                                 String details, String consequenceKey, boolean live) {
        JsonObject f = null;
        for (List<JsonObject> l : mFollowUps.values()) for (JsonObject x : l) if (s(x, "CleUnique").equals(key)) f = x;
        JsonObject template = mSeed.getAsJsonArray("modelesSuivi").get(0).getAsJsonObject();
        JsonObject comment = find(template, "Commentaires", commentKey), consequence = find(template, "Consequences", consequenceKey);
        if (comment == null) return false;
        JsonObject grouping = groupingKey != null ? find(template, "Regroupements", groupingKey) : null;
        for (JsonObject g : list(template, "Regroupements")) if (grouping == null && s(g, "Regroupement").equals(s(comment, "Regroupement"))) grouping = g;
        if (f == null) {
            if (person(key) == null) return false;
            f = obj("CleUnique", "SV" + (++mCounter), "Enseignant", name(author), "Modifiable", true);
            mFollowUps.computeIfAbsent(s(person(key), "CleUnique"), k -> new ArrayList<>()).add(f);
            mFollowUpAuthors.put(s(f, "CleUnique"), s(author, "CleUnique"));
            if (live) for (String k : audience(person(key))) notify(k, "FOLLOW_UP", "Nouveau suivi", name(person(key)) + " : " + s(comment, "Description"), s(person(key), "CleUnique"), "", null);
        }
        f.addProperty("Date", date);
        f.addProperty("Heure", hour);
        f.addProperty("Regroupement", s(grouping, "CleUnique"));
        f.addProperty("DescriptionRegroupement", s(grouping, "Description"));
        f.addProperty("Commentaire", commentKey);
        f.addProperty("DescriptionCommentaire", s(comment, "Description"));
        f.addProperty("NombrePoints", points);
        f.addProperty("Details", details == null ? "" : details);
        f.addProperty("Consequence", consequence == null ? "" : consequenceKey);
        f.addProperty("DescriptionConsequence", consequence == null ? "" : s(consequence, "Description"));
        return true;
    }

    private JsonObject absence(String student, String declaration, JsonObject c, String date, String period, String description, JsonObject teacher) {
        return obj("_eleve", student, "_declaration", declaration, "CleUnique", "AB" + (++mCounter), "Date", date, "Description", description,
                "Enseignant", obj("NoSeqWeb", s(teacher, "NoSeqWeb"), "Nom", name(teacher)), "NoPeriode", period, "CleClasse", s(c, "CleUnique"),
                "Titre", c.has("Titre") ? s(c, "Titre") : s(c, "Description"), "Groupe", s(c, "Groupe"), "TypeClasse", "1", "Cours", s(c, "Cours"));
    }

    /** Replaces the attendance declaration of a class (or foyer) slot and the absences it gives. */
    private boolean declare(JsonObject me, String classKey, String date, String period, String type, String students) {
        JsonObject c = classOf(classKey);
        if (c == null) c = find(mSeed, "foyers", classKey);
        if (c == null || students == null) return false;
        JsonArray items;
        try {
            items = students.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(students).getAsJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
        String id = "DA-" + classKey + "-" + date + "-" + period;
        mAbsences.removeIf(a -> s(a, "_declaration").equals(id));
        JsonArray list = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject(), st = person(s(item, "CleUniqueEleve"));
            if (st == null) return false;
            int absenceType = item.get("TypeAbsence").getAsInt(), late = item.has("NbMinutesRetard") ? item.get("NbMinutesRetard").getAsInt() : 0;
            String reasonKey = item.has("MotifAbsence") && !item.get("MotifAbsence").isJsonNull() ? s(item, "MotifAbsence") : null;
            JsonObject reason = null;
            for (JsonObject f : list(mSeed, "foyers")) if (reason == null && reasonKey != null) reason = find(f, "Motifs", reasonKey);
            list.add(obj("CleUniqueEleveAbsence", id + "-" + s(st, "CleUnique"), "CleUniqueEleve", s(st, "CleUnique"), "Nom", s(st, "Nom"), "Prenom", s(st, "Prenom"),
                    "TypeAbsence", absenceType, "NbMinutesRetard", late, "MotifAbsence", reasonKey, "Modifiable", true));
            String description = (absenceType == 2 ? "Retard de " + late + " min" : "Absent") + (reason == null ? "" : " - " + s(reason, "Description"));
            mAbsences.add(absence(s(st, "CleUnique"), id, c, date, period, description, me));
            for (String k : audience(st)) notify(k, "ABSENCE", "Absence", name(st) + " : " + description, s(st, "CleUnique"), "", null);
        }
        mDeclarations.put(id, obj("ServicesNonDisponibles", false, "CleUnique", id, "TypeDeclaration", type, "Modifiable", true, "Eleves", list));
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Mailbox
    // ---------------------------------------------------------------------------------------------

    private Object mailbox(Request r, JsonObject me, String action) {
        Map<String, String> p = r.p;
        String owner = s(me, "CleUnique");
        Msg msg = null;
        for (Msg m : mMessages)
            if (m.owner.equals(owner) && String.valueOf(m.wire.get("NumeroMessage")).equals(p.get("noMessage"))) msg = m;
        switch (action) {
            case "dossiers":
                return mSeed.get("dossiers");
            case "destinataires/departement":
            case "destinataires/autres": {
                List<JsonObject> people = new ArrayList<>();
                String type = action.endsWith("autres") ? "ENS" : "DEP";
                for (JsonObject q : mPeople.values()) if (type.equals(s(q, "TypeIndividu")) && q != me) people.add(q);
                return receivers(people, type + "-");
            }
            case "destinataires/eleves": {
                List<JsonObject> people = new ArrayList<>();
                for (String k : strings(classOf(p.get("cleClasse")), "Eleves")) people.add(mPeople.get(k));
                return receivers(people, "ELE-" + p.get("cleClasse") + "-");
            }
            case "destinataires/responsables": {
                JsonObject st = person(p.get("cleUniqueEleve"));
                Set<JsonObject> people = new LinkedHashSet<>();
                for (String k : "ELE".equals(s(st, "TypeIndividu")) ? List.of(s(st, "CleUnique")) : strings(st, "Enfants")) people.addAll(parents(k));
                people.remove(me);
                return receivers(new ArrayList<>(people), "RSP-");
            }
            case "listeMessages": {
                JsonArray out = new JsonArray();
                for (JsonObject f : list(mSeed, "dossiers")) {
                    int folder = f.get("NumeroDossier").getAsInt();
                    // Drafts live on the device only: the server lists no draft folder.
                    if (folder == 3) continue;
                    List<String> numbers = new ArrayList<>();
                    for (Msg m : mMessages) if (m.owner.equals(owner) && m.folder == folder) numbers.add(String.valueOf(m.wire.get("NumeroMessage")));
                    out.add(obj("NumeroDossier", folder, "ListeCles", String.join(",", numbers)));
                }
                return out;
            }
            case "messages": {
                int folder = Integer.parseInt(p.get("numeroDossier")), offset = Integer.parseInt(p.get("numeroMessage"));
                List<Msg> mine = new ArrayList<>();
                for (Msg m : mMessages) if (m.owner.equals(owner) && m.folder == folder) mine.add(0, m);
                JsonArray out = new JsonArray();
                for (int i = offset + 1; i < mine.size() && i <= offset + 20; i++) out.add(mine.get(i).wire);
                return out;
            }
            case "messageLu":
                if (msg != null) msg.wire.addProperty("Lu", true);
                return obj("Statut", msg == null ? 1 : 0);
            case "deplacerMessage":
                if (msg != null) msg.folder = Integer.parseInt(p.get("noDossierDestination"));
                return obj("Statut", msg == null ? 1 : 0);
            case "epurerMessage":
                mMessages.remove(msg);
                return obj("Statut", 0);
            case "piecejointe": {
                int n = msg == null ? -1 : Integer.parseInt(p.get("noPieceJointe")) - 1;
                if (n < 0 || n >= msg.paths.size()) {
                    r.status = 404;
                    return obj("Message", "Pièce jointe introuvable");
                }
                return obj("ServicesNonDisponibles", false, "Url", mSchoolUrl + "files/" + msg.paths.get(n));
            }
            case "nouveauMessage": {
                List<String[]> files = new ArrayList<>();
                String folderName = "envoi" + (++mCounter) + "/";
                for (int i = 0; i < r.files.size(); i++) {
                    mFiles.put(folderName + r.files.get(i)[1], r.fileData.get(i));
                    files.add(new String[]{r.files.get(i)[1], folderName + r.files.get(i)[1]});
                }
                String source = p.getOrDefault("CleUniqueMessageSource", "");
                for (Msg m : mMessages) {
                    if (!source.isEmpty() && s(m.wire, "CleUnique").equals(source) && m.owner.equals(owner)) {
                        JsonArray names = m.wire.getAsJsonArray("PiecesJointes");
                        for (int i = 0; i < m.paths.size(); i++) files.add(new String[]{s(names.get(i).getAsJsonObject(), "Nom"), m.paths.get(i)});
                    }
                }
                deliver(me, ids(p.get("NoSeqWebDestinataireA")), ids(p.get("NoSeqWebDestinataireCC")), ids(p.get("NoSeqWebDestinataireCCi")),
                        p.getOrDefault("Objet", ""), p.getOrDefault("Texte", ""), "true".equals(p.get("Urgent")), mToday,
                        LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmm")), files, 1, false);
                return obj("Statut", 0);
            }
        }
        r.status = 404;
        return obj("Message", "Not found: " + action);
    }

    private static JsonArray receivers(List<JsonObject> people, String prefix) {
        JsonArray out = new JsonArray();
        for (JsonObject q : people) out.add(obj("ServicesNonDisponibles", false, "NoSeqWeb", s(q, "NoSeqWeb"), "CleUnique", prefix + s(q, "NoSeqWeb"), "Nom", name(q)));
        return out;
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : (list == null ? "" : list).split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    /** Files a message in the sender's folder 2 and in each recipient's folder (1 unless told). */
    private void deliver(JsonObject from, List<String> to, List<String> cc, List<String> cci, String subject, String text, boolean urgent,
                         LocalDate date, String hour, List<String[]> files, int folder, boolean quiet) {
        JsonArray recipients = new JsonArray(), attachments = new JsonArray();
        List<JsonObject> targets = new ArrayList<>();
        List<List<String>> lists = List.of(to, cc, cci);
        for (int type = 1; type <= 3; type++) {
            for (String id : lists.get(type - 1)) {
                JsonObject q = person(id);
                if (q != null && !targets.contains(q)) targets.add(q);
                if (type < 3) recipients.add(obj("NoSeqWeb", q == null ? id : s(q, "NoSeqWeb"), "Nom", q == null ? id : name(q), "Type", type));
            }
        }
        for (int i = 0; i < files.size(); i++) attachments.add(obj("NoPieceJointe", String.valueOf(i + 1), "Nom", files.get(i)[0]));
        List<JsonObject> owners = new ArrayList<>(targets);
        owners.add(0, from);
        for (int i = 0; i < owners.size(); i++) {
            Msg m = new Msg();
            m.owner = s(owners.get(i), "CleUnique");
            m.folder = i == 0 ? 2 : folder;
            for (String[] f : files) m.paths.add(f[1]);
            int number = ++mCounter;
            m.wire = obj("ServicesNonDisponibles", false, "CleUnique", "MSG-" + number, "NumeroMessage", number, "NoSeqWebExpediteur", s(from, "NoSeqWeb"),
                    "NomExpediteur", name(from), "Destinataires", recipients, "PiecesJointes", attachments, "Date", date.format(DAY), "Heure", hour,
                    "Objet", subject, "Texte", text, "TexteBrut", text.replaceAll("<[^>]*>", ""), "Lu", i == 0, "Urgent", urgent);
            mMessages.add(m);
            if (i > 0 && !quiet) notify(m.owner, "MESSAGE", "Nouveau message", name(from) + " : " + subject, String.valueOf(m.folder), "MSG-" + number, date.atTime(Integer.parseInt(hour.substring(0, 2)), Integer.parseInt(hour.substring(2))));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // JSON helpers
    // ---------------------------------------------------------------------------------------------

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) out.add(e.getAsString());
        return out;
    }

    private static String str(JsonObject o, String key, int index) {
        return arr(o, key).get(index).getAsString();
    }

    private static JsonObject find(JsonObject o, String key, String uniqueKey) {
        for (JsonObject x : list(o, key)) if (s(x, "CleUnique").equals(uniqueKey)) return x;
        return null;
    }

    /** Copy without the private "_" members. */
    private static JsonObject strip(JsonObject o) {
        JsonObject out = new JsonObject();
        o.entrySet().forEach(e -> {
            if (!e.getKey().startsWith("_")) out.add(e.getKey(), e.getValue());
        });
        return out;
    }

    private LocalDate day(JsonObject o) {
        return mToday.plusDays(o.get("Jour").getAsInt());
    }
}
