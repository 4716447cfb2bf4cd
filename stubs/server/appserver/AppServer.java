/*
 * Stand-in for the app server (stubs/): a small HTTP server on 127.0.0.1 that does the work of the
 * calls this code base makes.
 *   POST /api/baseuser/updatepassword {"old_pwd","new_pwd"}: keeps the account's password;
 *        answers {"errcode":"0"}, "105" for a wrong old password, "101" with an errmsg for an empty
 *        new one.
 *   GET  /api/media/get?media_id=ID: the file ID from the media folder, or 404.
 * Run: java stubs/server/appserver/AppServer.java PORT PASSWORD [MEDIA_FOLDER]
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    private final HttpServer mServer;
    private final File mMediaDir;
    private volatile String mPassword;

    private AppServer(int port, String password, File mediaDir) throws IOException {
        mPassword = password;
        mMediaDir = mediaDir;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/api/baseuser/updatepassword", this::updatePassword);
        mServer.createContext("/api/media/get", this::media);
    }

    /** Starts a server on port (0: any free one) for the account password and media folder. */
    public static AppServer start(int port, String password, File mediaDir) throws IOException {
        AppServer server = new AppServer(port, password, mediaDir);
        server.mServer.start();
        return server;
    }

    /** http://127.0.0.1:PORT, the value of the server setting. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void updatePassword(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String oldPwd = field(body, "old_pwd");
        String newPwd = field(body, "new_pwd");
        String answer;
        synchronized (this) {
            if (oldPwd == null || !oldPwd.equals(mPassword)) {
                answer = "{\"errcode\":\"105\",\"errmsg\":\"old password is wrong\"}";
            } else if (newPwd == null || newPwd.isEmpty()) {
                answer = "{\"errcode\":\"101\",\"errmsg\":\"new password is empty\"}";
            } else {
                mPassword = newPwd;
                answer = "{\"errcode\":\"0\"}";
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        Matcher m = Pattern.compile("(?:^|&)media_id=([^&]+)").matcher(query == null ? "" : query);
        File file = m.find() && mMediaDir != null ? new File(mMediaDir, m.group(1)) : null;
        if (file == null || !file.isFile()
                || !file.getCanonicalFile().getParentFile().equals(mMediaDir.getCanonicalFile())) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    /** The string value of a top-level JSON field, or null. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        String s = m.group(1);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = s.charAt(++i);
            switch (e) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u': out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                default: out.append(e);
            }
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: AppServer PORT PASSWORD [MEDIA_FOLDER]");
            System.exit(2);
        }
        AppServer server = start(Integer.parseInt(args[0]), args[1], args.length > 2 ? new File(args[2]) : null);
        System.out.println("app server at " + server.url());
    }
}
