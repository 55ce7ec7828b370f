// Stand-in for the BellBoard website (bb.ringingworld.co.uk), used by tests and the demo start.
// It is NOT the real site: it serves made-up performances on 127.0.0.1 using only the JDK.
package bellboard.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Serves /list.php, /view.php?id=N and /search.php in the shape that the app's bellboard parser
 * reads, all computed from a list of performances. Every request is recorded so tests can check
 * the query parameters the app sent. The data file format is described in performances.txt.
 */
public final class BellBoardServer {

    /** One band member: bell label ("1", or "1-2" for handbells) and ringer name. */
    public record Ringer(String bell, String name) {}

    /** One performance; conductor is an index into band, or -1 for none. */
    public record Performance(int id, LocalDate date, String place, String dedication, String county,
            String area, String association, int changes, String title, String type,
            boolean simulatedSound, boolean humanRingers, List<Ringer> band, int conductor,
            List<String> footnotes) {
        public Performance {
            dedication = dedication == null ? "" : dedication;
            county = county == null ? "" : county;
            area = area == null ? "" : area;
            association = association == null ? "" : association;
            band = List.copyOf(band);
            footnotes = List.copyOf(footnotes);
            if (date == null || place == null || title == null) throw new IllegalArgumentException("date, place and title are required");
            if (!type.equals("tower") && !type.equals("hand")) throw new IllegalArgumentException("type must be tower or hand: " + type);
            if (conductor < -1 || conductor >= band.size()) throw new IllegalArgumentException("conductor index out of range: " + conductor);
        }

        /** "Place, Dedication (County), Area": the app takes the area from after "), ". */
        public String placeText() {
            String s = place;
            if (!dedication.isEmpty()) s += ", " + dedication;
            if (!county.isEmpty()) s += " (" + county + ")";
            if (!area.isEmpty()) s += ", " + area;
            return s;
        }

        public String conductorName() { return conductor < 0 ? "" : band.get(conductor).name(); }

        public boolean isPeal() { return changes >= 5000; }
    }

    private record Request(String path, Map<String, String> query) {}

    private record Response(int status, String contentType, String body) {}

    private static final DateTimeFormatter LONG_DATE = DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("d/M/yyyy");
    private static final List<String> SEARCH_KEYS = List.of("place", "address", "region", "ringer", "ringer2",
            "conductor", "title", "footnote", "length", "bells_type", "from", "to");
    private static final Comparator<Performance> NEWEST_FIRST =
            Comparator.comparing(Performance::date).thenComparingInt(Performance::id).reversed();

    private final List<Performance> performances;
    private final List<Request> log = new ArrayList<>(); // guarded by itself
    private HttpServer server;

    public BellBoardServer(List<Performance> performances) {
        Set<Integer> ids = new HashSet<>();
        for (Performance p : performances) {
            if (!ids.add(p.id())) throw new IllegalArgumentException("duplicate id " + p.id());
        }
        this.performances = List.copyOf(performances);
    }

    public static BellBoardServer fromFile(Path file) throws IOException {
        return new BellBoardServer(parse(Files.readAllLines(file, StandardCharsets.UTF_8)));
    }

    public List<Performance> performances() { return performances; }

    // ---- lifecycle -------------------------------------------------------------------------

    /** Starts on a free port. */
    public void start() throws IOException { start(0); }

    public synchronized void start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        // Binds to the loopback address only, so unlike the public BellBoard site it can be
        // reached from this machine alone; a port of 0, as start() passes, lets the system choose
        // a free port, which getPort and baseUrl then report.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized int getPort() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    public String baseUrl() { return "http://127.0.0.1:" + getPort(); }

    public void stop() {
        HttpServer s;
        synchronized (this) { s = server; server = null; }
        if (s != null) s.stop(0); // outside the lock: a running handler may still be logging
    }

    // ---- request log -----------------------------------------------------------------------

    /** Decoded query parameters of every request to path (e.g. "/list.php"), oldest first. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (log) { for (Request r : log) if (r.path().equals(path)) out.add(r.query()); }
        return out;
    }

    /** Parameters of the latest request to path, or null if there was none. */
    public Map<String, String> lastQuery(String path) {
        List<Map<String, String>> all = requests(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public void clearRequests() { synchronized (log) { log.clear(); } }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            synchronized (log) { log.add(new Request(path, query)); }
            Response r;
            try {
                r = switch (path) {
                    case "/list.php" -> html(listPage(query));
                    case "/view.php" -> viewPage(query.get("id"));
                    case "/search.php" -> html(searchPage(query));
                    default -> text(404, "Not found: " + path);
                };
            } catch (IllegalArgumentException e) {
                r = text(400, e.getMessage());
            }
            byte[] body = r.body().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", r.contentType());
            ex.sendResponseHeaders(r.status(), body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } finally {
            ex.close();
        }
    }

    /** Splits a raw query; values are decoded as URLDecoder does ('+' is a space). "filter" alone maps to "". */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return Collections.unmodifiableMap(q);
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            q.put(decode(key), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return Collections.unmodifiableMap(q);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // malformed %-escape: keep it as sent
        }
    }

    private static Response html(String body) { return new Response(200, "text/html; charset=utf-8", body); }

    private static Response text(int status, String body) { return new Response(status, "text/plain; charset=utf-8", body + "\n"); }

    // ---- pages -----------------------------------------------------------------------------

    private static StringBuilder pageStart(String title) {
        return new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append(" - BellBoard stand-in</title></head>\n<body>\n<h1>").append(title).append("</h1>\n");
    }

    /** Recent performances, newest first, one header row per date. */
    private String listPage(Map<String, String> q) {
        StringBuilder sb = pageStart("Recent performances").append("<table id=\"performances\">\n");
        LocalDate current = null;
        for (Performance p : select(q)) {
            if (!p.date().equals(current)) {
                current = p.date();
                sb.append("<tr><th colspan=\"2\">").append(LONG_DATE.format(current)).append("</th></tr>\n");
            }
            sb.append("<tr><td class=\"place\"><a onclick=\"openPerformance(").append(p.id())
                    .append(")\" href=\"view.php?id=").append(p.id()).append("\">").append(escText(p.placeText()))
                    .append("</a></td><td class=\"title\">").append(escText(p.changes() + " " + p.title())).append("</td></tr>\n");
        }
        return sb.append("</table>\n</body></html>\n").toString();
    }

    /** Search results; a search without any recognised parameter finds nothing. */
    private String searchPage(Map<String, String> q) {
        boolean any = SEARCH_KEYS.stream().anyMatch(k -> !q.getOrDefault(k, "").isBlank());
        List<Performance> found = any ? select(q) : List.of();
        StringBuilder sb = pageStart("Search results").append("<table id=\"performances\">\n")
                .append("<tr><th>Date</th><th>Place</th><th>Title</th></tr>\n");
        for (Performance p : found) {
            sb.append("<tr><td class=\"date\">").append(LONG_DATE.format(p.date()))
                    .append("</td><td class=\"place\"><a href=\"view.php?id=").append(p.id()).append("\">")
                    .append(escText(p.placeText())).append("</a></td><td class=\"title\">")
                    .append(escText(p.changes() + " " + p.title())).append("</td></tr>\n");
        }
        // The app cuts one character past "</table>", so something must follow it.
        return sb.append("</table>\n<p>").append(found.size()).append(" performances found</p>\n</body></html>\n").toString();
    }

    /** One performance, between the "performance" div and the "paragraphs section" div that the app cuts at. */
    private Response viewPage(String id) {
        Performance p = null;
        for (Performance c : performances) if (String.valueOf(c.id()).equals(id)) p = c;
        if (p == null) return text(404, id == null ? "No performance id given" : "No performance with id " + id);
        // The date comes first so the app's weekday regex finds it before any free text.
        StringBuilder sb = pageStart("Performance " + p.id()).append("<div class=\"performance\">\n")
                .append("<p><span class=\"date\">").append(LONG_DATE.format(p.date())).append("</span></p>\n");
        if (!p.association().isEmpty()) sb.append("<p class=\"association\">").append(esc(p.association())).append("</p>\n");
        sb.append("<p><span class=\"place\">").append(esc(p.place())).append("</span>");
        if (!p.dedication().isEmpty()) sb.append(", <span class=\"address\">").append(esc(p.dedication())).append("</span>");
        if (!p.county().isEmpty()) sb.append(" (<span class=\"county\">").append(esc(p.county())).append("</span>)");
        sb.append("</p>\n<p><span class=\"changes\">").append(p.changes()).append("</span> <span class=\"title\">")
                .append(esc(p.title())).append("</span></p>\n");
        for (int i = 0; i < p.band().size(); i++) {
            Ringer r = p.band().get(i);
            sb.append("<p><span class=\"bell\">").append(esc(r.bell()).replace("-", "&ndash;"))
                    .append("</span> <span class=\"ringer persona\">").append(esc(r.name())).append("</span>")
                    .append(i == p.conductor() ? "&nbsp;(C)" : "").append("</p>\n");
        }
        for (String f : p.footnotes()) sb.append("<p class=\"footnote\">").append(esc(f)).append("</p>\n");
        sb.append("</div>\n<div class=\"paragraphs section\">\n<p>Made-up data served by the BellBoard stand-in.</p>\n</div>\n</body></html>\n");
        return html(sb.toString());
    }

    // ---- filtering -------------------------------------------------------------------------

    /** Performances matching every filter/search parameter present in q, newest first. */
    private List<Performance> select(Map<String, String> q) {
        LocalDate from = queryDate(q, "from"), to = queryDate(q, "to");
        List<Performance> out = new ArrayList<>();
        for (Performance p : performances) {
            if ("quarter".equals(q.get("length")) && p.isPeal()) continue;
            if ("peal".equals(q.get("length")) && !p.isPeal()) continue;
            if (q.containsKey("bells_type") && !q.get("bells_type").isEmpty() && !q.get("bells_type").equals(p.type())) continue;
            if (q.containsKey("no_simulated_sound") && p.simulatedSound()) continue;
            if (q.containsKey("human_ringers") && !p.humanRingers()) continue;
            if (from != null && p.date().isBefore(from)) continue;
            if (to != null && p.date().isAfter(to)) continue;
            if (!matches(q, "place", List.of(p.place()))) continue;
            if (!matches(q, "address", List.of(p.dedication()))) continue;
            if (!matches(q, "region", List.of(p.county()))) continue;
            List<String> names = p.band().stream().map(Ringer::name).toList();
            if (!matches(q, "ringer", names) || !matches(q, "ringer2", names)) continue;
            if (!matches(q, "conductor", p.conductor() < 0 ? List.of() : List.of(p.conductorName()))) continue;
            if (!matches(q, "title", List.of(p.title()))) continue;
            if (!matches(q, "footnote", p.footnotes())) continue;
            out.add(p);
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    /** True if parameter key is absent/blank, or some text contains it (case-insensitive). */
    private static boolean matches(Map<String, String> q, String key, List<String> texts) {
        String want = q.getOrDefault(key, "").strip().toLowerCase(Locale.ROOT);
        if (want.isEmpty()) return true;
        for (String t : texts) if (t.toLowerCase(Locale.ROOT).contains(want)) return true;
        return false;
    }

    private static LocalDate queryDate(Map<String, String> q, String key) {
        String s = q.getOrDefault(key, "").strip();
        if (s.isEmpty()) return null;
        try {
            return LocalDate.parse(s, QUERY_DATE);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Bad " + key + " date (want dd/mm/yyyy): " + s);
        }
    }

    /** Escaping for list and search text: the app only turns "&amp;" back into "&". */
    private static String escText(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String esc(String s) { return escText(s).replace("\"", "&quot;"); }

    // ---- data file -------------------------------------------------------------------------

    /** Parses the key=value block format described in performances.txt. */
    public static List<Performance> parse(List<String> lines) {
        List<Performance> out = new ArrayList<>();
        List<String[]> block = new ArrayList<>();
        for (int n = 1; n <= lines.size() + 1; n++) {
            String line = n <= lines.size() ? lines.get(n - 1).strip() : "";
            if (line.startsWith("#")) continue;
            if (line.isEmpty()) {
                if (!block.isEmpty()) out.add(build(block));
                block.clear();
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 1) throw new IllegalArgumentException("line " + n + ": expected key=value: " + line);
            block.add(new String[] {line.substring(0, eq).strip(), line.substring(eq + 1).strip(), String.valueOf(n)});
        }
        return out;
    }

    private static Performance build(List<String[]> block) {
        Map<String, String> f = new HashMap<>();
        List<Ringer> band = new ArrayList<>();
        List<String> notes = new ArrayList<>();
        int conductor = -1;
        try {
            for (String[] kv : block) {
                switch (kv[0]) {
                    case "ringer" -> {
                        String[] parts = kv[1].split("\\|");
                        if (parts.length < 2 || parts.length > 3 || (parts.length == 3 && !parts[2].strip().equals("C")))
                            throw new IllegalArgumentException("line " + kv[2] + ": expected ringer=bell | name [| C]");
                        if (parts.length == 3) conductor = band.size();
                        band.add(new Ringer(parts[0].strip(), parts[1].strip()));
                    }
                    case "footnote" -> notes.add(kv[1]);
                    case "id", "date", "place", "dedication", "county", "area", "association", "changes", "title",
                            "type", "simulated", "human" -> f.put(kv[0], kv[1]);
                    default -> throw new IllegalArgumentException("line " + kv[2] + ": unknown key " + kv[0]);
                }
            }
            return new Performance(Integer.parseInt(need(f, "id")), LocalDate.parse(need(f, "date")), need(f, "place"),
                    f.get("dedication"), f.get("county"), f.get("area"), f.get("association"),
                    Integer.parseInt(need(f, "changes")), need(f, "title"), f.getOrDefault("type", "tower"),
                    yes(f.getOrDefault("simulated", "no")), yes(f.getOrDefault("human", "yes")), band, conductor, notes);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("performance block at line " + block.get(0)[2] + ": " + e.getMessage(), e);
        }
    }

    private static String need(Map<String, String> f, String key) {
        if (!f.containsKey(key)) throw new IllegalArgumentException("missing " + key);
        return f.get(key);
    }

    private static boolean yes(String s) {
        if (s.equalsIgnoreCase("yes")) return true;
        if (s.equalsIgnoreCase("no")) return false;
        throw new IllegalArgumentException("expected yes or no: " + s);
    }

    // ---- command line ----------------------------------------------------------------------

    /** Usage: BellBoardServer [port] [dataFile]; defaults 8123 and the performances.txt shipped with it. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        Path data = args.length > 1 ? Path.of(args[1]) : defaultDataFile();
        BellBoardServer s = fromFile(data);
        s.start(port);
        System.out.println("BellBoard stand-in (not the real site): " + s.performances().size()
                + " performances from " + data + " at " + s.baseUrl());
    }

    /** performances.txt next to the class file, else under the working directory. */
    private static Path defaultDataFile() throws Exception {
        List<Path> tried = new ArrayList<>();
        URL url = BellBoardServer.class.getResource("performances.txt");
        if (url != null && url.getProtocol().equals("file")) tried.add(Path.of(url.toURI()));
        tried.add(Path.of("stubs/bellboard/bellboard/server/performances.txt"));
        tried.add(Path.of("bellboard/server/performances.txt"));
        tried.add(Path.of("performances.txt"));
        for (Path p : tried) if (Files.isRegularFile(p)) return p;
        throw new IOException("performances.txt not found; tried " + tried + "; pass the data file as the second argument");
    }
}
