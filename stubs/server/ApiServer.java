package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server, whose real backend cannot be had. It is a small HTTP server
 * on 127.0.0.1 that keeps everything in memory ({@link Backend}) and answers each call in the
 * shape the app reads: {"code":0,"msg":...,"data":...}, with a non-zero code on failure. Start it
 * with {@code java server.ApiServer PORT} and point the app at {@code http://127.0.0.1:PORT/}
 * with its own custom test URL setting.
 */
public final class ApiServer implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    final Backend backend = new Backend(this);

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.parseInt(args[0]));
        System.out.println("API stand-in listening on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the app's custom test URL is set to: apiUri strings are appended to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * The patient side, which has its own app and no screen here: a patient asks the doctor with
     * this user id to take them on. Returns the patient's user id.
     */
    public String addPatientRequest(String doctorUserId, Map<String, Object> patient) {
        return backend.addPatientRequest(doctorUserId, patient);
    }

    /** The reviewers' side, which has no screen in this app: marks the doctor as authenticated. */
    public void approveDoctor(String doctorUserId) {
        backend.approveDoctor(doctorUserId);
    }

    /** The reviewers' side, which has no screen in this app: status 1 approves a studio, 3 rejects it. */
    public void reviewWorkingGroup(String workingGroupId, int status) {
        backend.reviewWorkingGroup(workingGroupId, status);
    }

    /** The patient side: a patient likes (praises) the doctor with this user id. */
    public void addPraise(String doctorUserId, Map<String, Object> patient) {
        backend.addPraise(doctorUserId, patient);
    }

    /** The patient side: a patient pays the doctor for a service (chargeMode 2 per consult, 3 monthly, amount, patientUserId). */
    public void addIncome(String doctorUserId, Map<String, Object> order) {
        backend.addIncome(doctorUserId, order);
    }

    /** The patient side: a patient evaluates the doctor (patientName, totalScore, serviceScore, professionScore, commentContent). */
    public void addComment(String doctorUserId, Map<String, Object> comment) {
        backend.addComment(doctorUserId, comment);
    }

    /**
     * The editors' side, which has no screen in this app: publishes an item (a news article, a
     * medical record, a questionnaire, a medical document or its category) to the named collection
     * that the find/* calls read, e.g. "industryNews", "article", "questionnaire", "document".
     */
    public void publish(String collection, Map<String, Object> item) {
        backend.publish(collection, item);
    }

    /**
     * The release side, which has no screen in this app: publishes a build with its apk. The
     * upgrade mode is the one the app reads: 0 shown once, 99 daily, 100 not pushed, 1 forced.
     */
    public void publishVersion(int versionCode, String message, int upgradeMode, byte[] apk) {
        backend.publishVersion(versionCode, message, upgradeMode, apk);
    }

    /** The data-collection side, which has no screen in this app: the reports uploaded so far. */
    public java.util.List<Map<String, Object>> reports() {
        return backend.reports();
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = backend.file(path.substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            if (path.startsWith("/pages/")) {
                byte[] page = backend.page(path.substring("/pages/".length()));
                send(exchange, page == null ? 404 : 200, page == null ? new byte[0] : page, "text/html;charset=utf-8");
                return;
            }
            String api = path.replaceFirst("^/+", "");
            Map<String, Object> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/form-data")) {
                parseMultipart(body, type, params);
            } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
                Map<String, Object> json = GSON.fromJson(new String(body, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() {}.getType());
                if (json != null) params.putAll(json);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (api.equals("h5web/pay/getPreparePay")) {
                send(exchange, 200, GSON.toJson(backend.preparePay(params)).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
                return;
            }
            Backend.Result result = backend.call(api, params, exchange.getRequestHeaders().getFirst("token"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", result.code);
            reply.put("msg", result.msg);
            reply.put("data", result.data);
            send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, Object> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become parameters; a file part is stored and its parameter holds the file's id. */
    private void parseMultipart(byte[] body, String type, Map<String, Object> params) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String content = part.substring(headerEnd + 4).replaceFirst("\r\n$", "");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                params.put(name.group(1), backend.storeFile(bytes));
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
