package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in login server's WeChat login and WeChat/QQ bind endpoints, and the pay server's
 * order page (index on the pay host), on the users of Accounts. It stands in for WeChat's
 * sign-in too: wechatAuth(name) is a WeChat user agreeing in WeChat; it gives that user an
 * openid for this app (made once) and a one-time code, which WeChat hands the game and the
 * login server turns back into the openid.
 */
public class WebService implements StandInServer.Service {

    private final StandInServer server;
    private final Map<String, String> openIds = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** The orders the pay page was opened for; none is paid here. */
    public final List<JSONObject> orders = new ArrayList<>();

    WebService(StandInServer server) {
        this.server = server;
    }

    /** The WeChat user agrees to sign in to the game: a one-time code for the user's openid. */
    public synchronized String wechatAuth(String wechatUser) {
        String openId = openIds.computeIfAbsent(wechatUser, u -> "o" + id());
        String code = id();
        codes.put(code, openId);
        return code;
    }

    @Override
    public synchronized JSONObject answer(StandInServer.Request request) throws Exception {
        String path = request.path;
        Map<String, String> p = request.params;
        boolean pay = request.host.startsWith("pay") && "/index".equals(path);
        boolean wechat = path.matches("/wechat/(login|bind|unbind)");
        if (!pay && !wechat && !"/qq/bind".equals(path) && !"/qq/unbind".equals(path)) {
            return null;
        }
        if (!server.signed(p, server.appKey)) {
            return Accounts.answer(1, "sign error", null);
        }
        Accounts accounts = server.accounts;
        Accounts.User user = accounts.byToken(p.get("token"));
        String openId = wechat ? codes.remove(p.get("code")) : p.get("openid");
        if (!pay && (openId == null || openId.isEmpty() || !wechat && p.getOrDefault("access_token", "").isEmpty())) {
            return Accounts.answer(1, wechat ? "微信授权码无效" : "QQ授权无效", null);
        }
        if ("/wechat/login".equals(path)) {
            user = accounts.byWechatOpenId(openId);
            if (user == null) {
                user = accounts.create("wx" + openId.substring(1, 11), id());
                user.wechatOpenId = openId;
            }
            return Accounts.answer(0, "登录成功", accounts.login(user));
        }
        if (user == null) {
            return Accounts.answer(1, "登录已失效，请重新登录", null);
        }
        if (pay) {
            JSONObject order = new JSONObject();
            order.put("order_id", "P" + (orders.size() + 1));
            order.put("app_order_id", p.get("app_order_id"));
            order.put("amount", p.get("amount"));
            order.put("product_name", p.get("product_name"));
            order.put("uid", user.uid);
            order.put("paid", false);
            orders.add(order);
            return Accounts.answer(0, "ok", order);
        }
        if (path.endsWith("/bind")) {
            Accounts.User owner = wechat ? accounts.byWechatOpenId(openId) : accounts.byQqOpenId(openId);
            if (owner != null && owner != user) {
                return Accounts.answer(1, "该账号已绑定其他用户", null);
            }
            if (wechat) {
                user.wechatOpenId = openId;
            } else {
                user.qqOpenId = openId;
            }
            return Accounts.answer(0, "绑定成功", null);
        }
        if (!openId.equals(wechat ? user.wechatOpenId : user.qqOpenId)) {
            return Accounts.answer(1, "未绑定该账号", null);
        }
        if (wechat) {
            user.wechatOpenId = "";
        } else {
            user.qqOpenId = "";
        }
        return Accounts.answer(0, "解绑成功", null);
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
