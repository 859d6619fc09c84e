/*
 * Replacement server (stand-in for the app's backend, which cannot be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers every endpoint the app calls (paths as in http.AppConfig), takes image uploads,
 * and serves the files under stubs/server/files. Start: java stubserver.StubServer <port> <data.json>
 * (port 0 = a free port); the app reaches it through the system property lcgk.server = the printed base URL.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a loopback HTTP server with one root handler that picks a reply by path: API paths in the
 * route map have their request body parsed as JSON and handed to a Backend method while holding a
 * lock on the shared Backend; /api/upload/image keeps multipart images in memory under numbered
 * names that are served back from /upload/; and /files/ serves files from the data file's sibling
 * folder, refusing paths that normalize outside it. A Backend.Refusal becomes a 200 JSON reply
 * with success false, an unknown path a 404 and a RuntimeException a 500. URLs in replies are
 * built from the request's Host header. SMS_OUTBOX is static, so every server started in the JVM
 * shares it.
 */
public final class StubServer {

    /** The last SMS code sent to each phone, by any server in this JVM: what a phone would have received. */
    static final Map<String, String> SMS_OUTBOX = new ConcurrentHashMap<>();

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String FILES = "/files/";
    private static final String UPLOADS = "/upload/";

    private final Backend backend;
    private final Path filesDir;
    private final Map<String, Backend.Api> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final String baseUrl;

    private StubServer(int port, Path dataFile) throws IOException {
        backend = new Backend(JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject());
        Path parent = dataFile.toAbsolutePath().getParent();
        filesDir = parent.resolve("files").normalize();

        routes.put("/api/adv/getlist", backend::advList);
        routes.put("/api/guide/getlist", backend::guideList);
        routes.put("/api/app/version", backend::version);
        routes.put("/api/app/init", backend::appInit);
        routes.put("/api/app/init2", backend::appInit2);
        routes.put("/api/news/getarticlelist", backend::newsList);
        routes.put("/api/resource/getlist", backend::resourceList);
        routes.put("/api/resource/getrcmdlist", backend::resourceRcmdList);
        routes.put("/api/live/getlist", backend::liveList);
        routes.put("/api/meeting/getrcmdlist", backend::meetingRcmdList);
        routes.put("/api/forum/getarticlelist", backend::forumList);
        routes.put("/api/order/getlist", backend::orderList);
        routes.put("/api/order/cancel", backend::orderCancel);
        routes.put("/api/learn/getlist", backend::learnList);
        routes.put("/api/learn/getorderlist", backend::learnOrderList);
        routes.put("/api/learn/add", backend::learnAdd);
        routes.put("/api/member/get", backend::memberGet);
        routes.put("/api/member/login", backend::memberLogin);
        routes.put("/api/member/check", backend::memberCheck);
        routes.put("/api/member/authorize", backend::memberAuthorize);
        routes.put("/api/sms/login", backend::smsLogin);
        routes.put("/api/sms/bind", backend::smsBind);
        routes.put("/api/gr/getlist", backend::countryList);
        routes.put("/api/ali/onekey", backend::aliOneKey);
        routes.put("/api/alipay/authorization", backend::alipayAuthorization);
        routes.put("/api/sign/add", backend::signAdd);
        routes.put("/api/sign/getlist", backend::signList);

        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        http.start();
        baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /**
     * Starts a server on the loopback address.
     *
     * @param port     the port, 0 for a free one
     * @param dataFile the data file (its sibling folder "files" is served under /files/)
     * @return the base URL, e.g. "http://127.0.0.1:41234/", to use as the system property lcgk.server
     */
    public static String start(int port, String dataFile) throws IOException {
        return new StubServer(port, Paths.get(dataFile)).baseUrl;
    }

    /** The last SMS code sent to this phone (the code the server's log shows), or null if none was sent. */
    public static String smsCode(String phone) {
        return SMS_OUTBOX.get(phone);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubserver.StubServer <port> <data.json>");
            System.exit(2);
        }
        String base = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("stub server listening on " + base + " (run the app with -Dlcgk.server=" + base + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Backend.Api api = routes.get(path);
            if (api != null)
                answerApi(ex, path, api);
            else if (path.equals("/api/upload/image"))
                answerUpload(ex);
            else if (path.startsWith(FILES))
                answerFile(ex, path.substring(FILES.length()));
            else if (path.startsWith(UPLOADS) && uploads.containsKey(path.substring(UPLOADS.length())))
                send(ex, 200, contentType(path), uploads.get(path.substring(UPLOADS.length())));
            else
                sendJson(ex, 404, refusal("接口不存在：" + path, null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, refusal("服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    private void answerApi(HttpExchange ex, String path, Backend.Api api) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        System.out.println(ex.getRequestMethod() + " " + path + " " + body);
        JsonObject reply;
        try {
            // The body is read as JSON whatever the content type says.
            JsonObject parsed = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            synchronized (backend) {
                reply = api.handle(parsed, base(ex));
            }
        } catch (Backend.Refusal r) {
            reply = refusal(r.getMessage(), r.code);
        }
        sendJson(ex, 200, reply);
    }

    /** A multipart upload of one image; the reply is {"state":"SUCCESS","url":...} or a state naming the fault. */
    private void answerUpload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Multipart.Part part = Multipart.firstFile(type, body);
        JsonObject reply = new JsonObject();
        if (part == null || part.data.length == 0) {
            reply.addProperty("state", "未收到图片");
        } else {
            String ext = extension(part.fileName);
            if (!ext.matches("\\.(jpg|jpeg|png|gif|webp)")) {
                reply.addProperty("state", "不支持的图片格式");
            } else {
                String name = uploadCount.incrementAndGet() + ext;
                uploads.put(name, part.data);
                reply.addProperty("state", "SUCCESS");
                reply.addProperty("url", base(ex) + UPLOADS.substring(1) + name);
            }
        }
        System.out.println("POST /api/upload/image -> " + reply);
        sendJson(ex, 200, reply);
    }

    private void answerFile(HttpExchange ex, String relative) throws IOException {
        Path file = filesDir.resolve(relative).normalize();
        if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
    }

    /** The base URL the client used, so that URLs in replies work from the client's side. */
    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private static JsonObject refusal(String message, Integer code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        if (code != null)
            reply.addProperty("code", code);
        return reply;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase();
    }

    private static String contentType(String name) {
        switch (extension(name)) {
            case ".png": return "image/png";
            case ".jpg":
            case ".jpeg": return "image/jpeg";
            case ".gif": return "image/gif";
            case ".webp": return "image/webp";
            case ".mp4": return "video/mp4";
            case ".pdf": return "application/pdf";
            case ".html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }
}
