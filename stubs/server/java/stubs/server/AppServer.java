package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server (http://service.example/wui/...): a small HTTP server on the JDK's
 * com.sun.net.httpserver, on 127.0.0.1 at a free port, started in-process by the tests and the
 * start. route() points the JVM's http.proxyHost and http.proxyPort at it, so the app's own
 * addresses reach it unchanged. Its users and versions are the files beside this folder.
 */
public class AppServer {

    private static final File DATA = new File("stubs/server");

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> answer(exchange));
        server.start();
    }

    /** Sends the app's http addresses here. */
    public AppServer route() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** What was kept under an address (such as /wui/visitDetail/save), oldest first. */
    public synchronized List<Map<String, String>> records(String path) {
        return new ArrayList<Map<String, String>>(records.getOrDefault(path, new ArrayList<Map<String, String>>()));
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String reply = null;
        try {
            switch (path) {
                case "/wui/userLoginDetail/login":
                    reply = login(form(body));
                    break;
                case "/wui/versionList/check":
                    reply = ok(newestVersion());
                    break;
                case "/wui/visitDetail/save":
                case "/wui/locationDetail/save":
                case "/wui/newsDoctorDetail/halt":
                case "/wui/userLoginDetail/pushLogin":
                    reply = ok(keep(path, form(body)));
                    break;
                case "/wui/visitDetail/photo":
                    Map<String, String> upload = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    keep(path, upload);
                    reply = ok(upload.get("content").length());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            reply = null;
        }
        byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private String login(Map<String, String> form) throws Exception {
        for (String[] user : rows("users.txt")) {
            if (user[1].equals(form.get("userLoginInfo.userName")) && user[2].equals(form.get("userLoginInfo.password"))) {
                return ok(Integer.parseInt(user[0]));
            }
        }
        return new JSONObject().put("status", 1).put("result", "用户名或密码错误").toString();
    }

    private JSONObject newestVersion() throws Exception {
        String[] newest = null;
        for (String[] version : rows("versions.txt")) {
            if (newest == null || Integer.parseInt(version[2]) > Integer.parseInt(newest[2])) {
                newest = version;
            }
        }
        return new JSONObject().put("versionId", Integer.parseInt(newest[0])).put("versionName", newest[1])
                .put("versionCode", newest[2]).put("attachFile", newest[3]);
    }

    private synchronized int keep(String path, Map<String, String> fields) {
        List<Map<String, String>> kept = records.computeIfAbsent(path, k -> new ArrayList<Map<String, String>>());
        kept.add(fields);
        return kept.size();
    }

    private static String ok(Object result) throws Exception {
        return new JSONObject().put("status", 0).put("result", result).toString();
    }

    private static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split(",", -1));
            }
        }
        return rows;
    }

    /** The body as the app sends it: key=value pairs joined by &, not encoded. */
    private static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    /** A multipart/form-data body: each field's text; a file's name and content (one char a byte). */
    private static Map<String, String> multipart(String contentType, byte[] body) {
        Map<String, String> fields = new HashMap<String, String>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (headerEnd < 0 || !m.find() || m.start() > headerEnd) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.length() - 2);
            if (m.group(3) != null) {
                fields.put("fileName", m.group(3));
                fields.put("content", content);
            }
            fields.put(m.group(1), m.group(3) != null ? m.group(3) : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
