package standin;

import com.brivania.core.utils.FYSignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's servers, which can't be had here. It runs on this machine (127.0.0.1)
 * and is reached through the manifest's FY_SERVER_URL: FYVolley sends https://HOST/PATH?Q to
 * FY_SERVER_URL + HOST/PATH?Q, so each service below tells its requests apart by HOST and PATH.
 * It keeps what it is sent in memory, checks each sign with the FYSignUtils rule and answers in
 * the JSON the SDKs read.
 */
public class StandInServer {

    /** The port of FY_SERVER_URL in the manifest. */
    public static final int PORT = 18080;

    /** One request as the server received it. */
    public static class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;

        Request(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return host + path + " " + params;
        }
    }

    /** A service answers the requests it knows with JSON, and the others with null. */
    public interface Service {
        JSONObject answer(Request request) throws Exception;
    }

    public final String appKey;
    private final HttpServer http;
    private final List<Service> services = new ArrayList<>();
    public final ServiceService customerService;
    /** WeChat login, WeChat/QQ binds and the pay page's orders. */
    public final WebService web;
    public final LoginService login;
    /** The login server's users, shared by its services. */
    public final Accounts accounts = new Accounts();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());

    private StandInServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        services.add(new ReportService(this));
        services.add(new CombineService(this));
        services.add(customerService = new ServiceService(this));
        services.add(web = new WebService(this));
        services.add(login = new LoginService(this));
        services.add(new RegisterService(this));
        services.add(new UserCenterService(this));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port; appKey is the game's FY_GAME_APPKEY. */
    public static StandInServer start(int port, String appKey) throws IOException {
        return new StandInServer(port, appKey);
    }

    /** The address to give FY_SERVER_URL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The requests received so far whose path ends with the given text. */
    public List<Request> received(String pathEnd) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request request : received) {
                if (request.path.endsWith(pathEnd)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    /** Whether the request's sign matches its other parameters under the given key. */
    public boolean signed(Map<String, String> params, String key) {
        String sign = params.get("sign");
        Map<String, String> rest = new HashMap<>(params);
        rest.remove("sign");
        return sign != null && sign.equals(FYSignUtils.sign(rest, key));
    }

    public static JSONObject reply(String status, String message, JSONObject data) throws Exception {
        JSONObject json = new JSONObject();
        json.put("status", status);
        json.put("message", message);
        json.put("data", data == null ? new JSONObject() : data);
        return json;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().getRawPath();
        int slash = uri.indexOf('/', 1);
        String host = slash < 0 ? uri.substring(1) : uri.substring(1, slash);
        String path = slash < 0 ? "/" : uri.substring(slash);
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Request request = new Request(host, path, params);
        received.add(request);
        String body;
        int code = 200;
        try {
            JSONObject answer = null;
            for (int i = 0; i < services.size() && answer == null; i++) {
                answer = services.get(i).answer(request);
            }
            if (answer == null) {
                code = 404;
                answer = reply("error", "no such service", null);
            }
            body = answer.toString();
        } catch (Exception e) {
            code = 500;
            body = "{\"status\":\"error\",\"message\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
