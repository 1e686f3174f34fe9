package standin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in login server's config and sign-in endpoints for the account SDK (FYPlatform):
 * api/config answers the switches in {@link #config}; user/login checks username (or bound mobile)
 * and password; user/login/fast takes the token the last login gave; visitor/play gives each
 * device one visitor account; qq/login signs in (or creates) the account of a QQ openid. Users
 * live in the shared {@link Accounts}; every login answers with a new token.
 */
public class LoginService implements StandInServer.Service {

    private final StandInServer server;
    private final Map<String, Accounts.User> visitors = new HashMap<>();
    /** The switches api/config answers with; tests may change them. */
    public final JSONObject config = new JSONObject();

    LoginService(StandInServer server) {
        this.server = server;
        try {
            for (String key : new String[]{"ad_switch", "announce_switch", "welfare_switch", "service_switch", "force_mobile_bind",
                    "force_identityauth", "pay_identityauth", "visitor_identityauth"}) {
                config.put(key, 0);
            }
            config.put("identityauth_times", 3);
            config.put("wechat_login", 1).put("qq_login", 1).put("visitor_login", 1);
            config.put("announce_uri", "https://login.example/announce").put("welfare_uri", "https://login.example/welfare");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JSONObject answer(StandInServer.Request request) throws Exception {
        if (!request.host.startsWith("login")) {
            return null;
        }
        Map<String, String> p = request.params;
        switch (request.path) {
            case "/api/config":
                if (isEmpty(p.get("app_id"))) {
                    return Accounts.answer(1, "app_id required", null);
                }
                synchronized (config) {
                    return Accounts.answer(0, "ok", new JSONObject(config.toString()));
                }
            case "/user/login":
            case "/user/login/fast":
            case "/visitor/play":
            case "/qq/login":
                break;
            default:
                return null;
        }
        if (!server.signed(p, server.appKey)) {
            return Accounts.answer(1, "sign error", null);
        }
        Accounts accounts = server.accounts;
        Accounts.User user;
        synchronized (accounts) {
            switch (request.path) {
                case "/user/login":
                    user = accounts.byUsername(p.get("username"));
                    if (user == null) {
                        user = accounts.byMobile(p.get("username"));
                    }
                    if (user == null || isEmpty(p.get("password")) || !p.get("password").equals(user.password)) {
                        return Accounts.answer(1, "账号或密码错误", null);
                    }
                    break;
                case "/user/login/fast":
                    user = accounts.byUsername(p.get("username"));
                    if (user == null || isEmpty(p.get("token")) || !p.get("token").equals(user.token)) {
                        return Accounts.answer(1, "登录已失效，请重新登录", null);
                    }
                    break;
                case "/visitor/play":
                    user = visitors.get(p.get("device_id"));
                    if (user == null || accounts.byUsername(user.username) != user) {
                        user = accounts.create("yk" + (System.nanoTime() % 100000000L), UUID.randomUUID().toString());
                        user.visitor = true;
                        visitors.put(p.get("device_id"), user);
                    }
                    break;
                default:
                    String openid = p.get("openid");
                    if (isEmpty(openid) || isEmpty(p.get("access_token"))) {
                        return Accounts.answer(1, "QQ授权失败", null);
                    }
                    user = accounts.byQqOpenId(openid);
                    if (user == null) {
                        user = accounts.create("qq" + openid.substring(0, Math.min(10, openid.length())).toLowerCase(), UUID.randomUUID().toString());
                        user.qqOpenId = openid;
                    }
            }
            return Accounts.answer(0, "登录成功", accounts.login(user));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
