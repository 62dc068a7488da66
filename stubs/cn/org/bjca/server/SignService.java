/*
 * Keeps all state in three in-memory maps, so bindings and pending requests are lost when the
 * server stops; a request must be queried before it is submitted, because submit looks up the
 * certificate of the openId that query recorded, and only a verified submit removes the request.
 */
package cn.org.bjca.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for BJCA's doctor sign service (a remote service that cannot be had), served on
 * 127.0.0.1 at a free port; a run points the SDK at getBaseUrl() with DoctorUrl.setCustomBaseUrl.
 * GET /device/bind keeps a user's certificate by openId; POST /sign/query answers the sign request
 * added with addSignRequest; POST /sign/submit checks the signature with the bound certificate of
 * the user who queried it. Answers carry status "0" on success, "-1" otherwise. Any other GET
 * answers a plain page standing in for the service's H5 pages.
 */
public class SignService {

    private final Map<String, String> certs = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> requests = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> requestUsers = new ConcurrentHashMap<String, String>();
    private HttpServer server;

    public String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    answer(exchange, route(exchange));
                } catch (Exception e) {
                    answer(exchange, result("-1", String.valueOf(e.getMessage()), null));
                }
            }
        });
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A doctor's workstation asks for the data to be signed under this unique id. */
    public void addSignRequest(String uniqueId, byte[] data) {
        requests.put(uniqueId, data);
    }

    private String route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/device/bind")) {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if (q.get("openId") == null || q.get("cert") == null) {
                return result("-1", "参数错误", null);
            }
            certs.put(q.get("openId"), q.get("cert"));
            return result("0", "操作成功", null);
        }
        if ("GET".equals(exchange.getRequestMethod())) {
            return "<html><body><p>CA service stand-in: " + path + "</p>"
                    + "<button onclick=\"android.exitSdk()\">返回</button></body></html>";
        }
        JsonObject req = new JsonParser().parse(read(exchange.getRequestBody())).getAsJsonObject();
        JsonObject body = req.getAsJsonObject("body");
        String uniqueId = body.get("uniqueId").getAsString();
        byte[] data = requests.get(uniqueId);
        if (data == null) {
            return result("-1", "签名请求不存在", null);
        }
        if (path.endsWith("/sign/query")) {
            requestUsers.put(uniqueId, body.get("openId").getAsString());
            JsonObject recipeBody = new JsonObject();
            recipeBody.addProperty("uniqueId", uniqueId);
            recipeBody.addProperty("signBusinessId", android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP));
            JsonObject recipe = new JsonObject();
            recipe.add("head", req.get("head"));
            recipe.add("body", recipeBody);
            return result("0", "操作成功", recipe);
        }
        if (path.endsWith("/sign/submit")) {
            String cert = certs.get(String.valueOf(requestUsers.get(uniqueId)));
            if (cert == null || !verify(cert, data, body.get("signedData").getAsString())) {
                return result("-1", "验签失败", null);
            }
            requests.remove(uniqueId);
            JsonObject stamp = new JsonObject();
            // The stamp returned is always stampType "0"; the signature is checked but never
            // stored or returned.
            stamp.addProperty("stampType", "0");
            return result("0", "签名成功", stamp);
        }
        return result("-1", "未知请求", null);
    }

    private static boolean verify(String certBase64, byte[] data, String signedBase64) throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(android.util.Base64.decode(certBase64, android.util.Base64.DEFAULT)));
        // The algorithm comes from the key type alone: EC keys use SHA256withECDSA, and every
        // other key uses SHA256withRSA.
        Signature s = Signature.getInstance("EC".equals(cert.getPublicKey().getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA");
        s.initVerify(cert.getPublicKey());
        s.update(data);
        return s.verify(android.util.Base64.decode(signedBase64, android.util.Base64.DEFAULT));
    }

    private static String result(String status, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return new Gson().toJson(o);
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, String text) {
        try {
            byte[] bytes = text.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", (text.startsWith("<") ? "text/html" : "application/json") + ";charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            exchange.close();
        }
    }
}
