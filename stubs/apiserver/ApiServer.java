/*
 * A small working replacement for the app's backend at http://api.example/, which can't be had.
 * JDK com.sun.net.httpserver + fastjson 1.2.83; in-memory state loaded from data.json.
 * Areas: a class with static register(ApiServer s) calls s.route("url", r -> ...) and reads its own keys of s.data; add its line to the constructor.
 */
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** Answers the HTTP status `status`; `reason` goes in the body (the status line carries the JDK's standard phrase). */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    /** Ends a route early with this body (HTTP 200). */
    public static class Reply extends RuntimeException {
        final JSONObject body;

        public Reply(JSONObject body) {
            this.body = body;
        }
    }

    public class Req {
        public final Map<String, String> params;
        final String token;

        Req(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        public String p(String name) {
            return params.get(name);
        }

        public JSONObject user() {
            return token == null ? null : findUser(tokens.get(token));
        }

        public JSONObject needUser() {
            JSONObject u = user();
            if (u == null) throw new Reply(fail(401, "请先登录"));
            return u;
        }
    }

    public final JSONObject data;
    public final Map<String, Route> routes = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;

    ApiServer() throws Exception {
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/data.json");
        if (in == null) in = new FileInputStream("stubs/apiserver/data.json");
        data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        AccountApi.register(this);
        ProfileApi.register(this);
        ServiceApi.register(this);
        HomeApi.register(this);
        NewsApi.register(this);
        MineApi.register(this);
        HouseApi.register(this);
    }

    public static ApiServer start(int port) throws Exception {
        ApiServer s = new ApiServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.executor = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(Integer.getInteger("api.port", 8090));
        System.out.println("API server at http://127.0.0.1:" + s.port() + "/");
    }

    public void route(String url, Route r) {
        routes.put(url, r);
    }

    public static JSONObject ok(String message) {
        return fail(200, message);
    }

    public static JSONObject fail(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    public JSONArray users() {
        return data.getJSONArray("users");
    }

    public JSONObject findUser(String mobile) {
        if (mobile == null) return null;
        for (int i = 0; i < users().size(); i++) {
            if (mobile.equals(users().getJSONObject(i).getString("mobile"))) return users().getJSONObject(i);
        }
        return null;
    }

    public String newToken(JSONObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), user.getString("mobile"));
        return t.toString();
    }

    public String lastCode(String mobile) {
        synchronized (this) {
            return codes.get(mobile);
        }
    }

    private void serve(HttpExchange ex) {
        int status = 200;
        String body = null;
        byte[] image = null;
        try {
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) token = params.get("token");
            Route route = routes.get(ex.getRequestURI().getPath().replaceAll("^/+|/+$", ""));
            if (route == null) throw new HttpError(404, "Not Found");
            Object result;
            synchronized (this) {
                try {
                    result = route.handle(new Req(params, token));
                } catch (Reply r) {
                    result = r.body;
                }
            }
            if (result instanceof byte[]) image = (byte[]) result;
            else body = JSON.toJSONString(result);
        } catch (HttpError e) {
            status = e.status;
            body = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "Internal Server Error";
        }
        try {
            byte[] out = image != null ? image : body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", image != null ? "image/png" : (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void parse(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
