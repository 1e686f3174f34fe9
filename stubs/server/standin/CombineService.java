package standin;

import com.brivania.core.utils.FYSignUtils;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's combine endpoints: the vendor's login check and order service for the UC channel
 * (host {app_id}-combine.example, or -combine-dev), and UC's own server that the UC SDK stand-in
 * talks to (host sdk.uc.example): guest accounts and their sessions, role data and UC orders. The
 * vendor signs each order's UC fields with the game's key at UC, and UC checks that sign. No money
 * moves here: orders stay unpaid.
 */
class CombineService implements StandInServer.Service {

    private static final String UC_KEY = "uc-game-key";

    private final StandInServer server;
    private final Map<String, String> sessions = new HashMap<>();     // UC sid -> UC account id
    private final Map<String, JSONObject> users = new HashMap<>();    // UC account id -> vendor user
    private final Map<String, JSONObject> orders = new HashMap<>();    // vendor order id -> order
    private final List<JSONObject> ucOrders = new ArrayList<>();
    private final List<Map<String, String>> roles = new ArrayList<>();
    private int next;

    CombineService(StandInServer server) {
        this.server = server;
    }

    @Override
    public synchronized JSONObject answer(StandInServer.Request request) throws Exception {
        Map<String, String> params = request.params;
        if (request.host.equals("sdk.uc.example")) {
            return uc(request.path, params);
        }
        if (!request.host.contains("-combine")) {
            return null;
        }
        if (!server.signed(params, server.appKey)) {
            return result(1, "sign error", null);
        }
        if (request.path.endsWith("/login")) {
            String account = sessions.get(params.get("token"));
            if (account == null) {
                return result(2, "token invalid", null);
            }
            JSONObject user = users.get(account);
            if (user == null) {
                user = new JSONObject().put("uuid", UUID.randomUUID().toString()).put("uid", account)
                        .put("username", "uc_" + account).put("nickname", "玩家" + account);
                users.put(account, user);
            }
            return result(0, "ok", new JSONObject(user.put("token", UUID.randomUUID().toString()).toString()));
        }
        if (request.path.endsWith("/order")) {
            if (!users.containsKey(params.get("uid"))) {
                return result(3, "user unknown", null);
            }
            Map<String, String> uc = new HashMap<>();
            uc.put("accountId", params.get("uid"));
            uc.put("amount", new BigDecimal(params.get("amount")).movePointLeft(2).toPlainString());
            uc.put("cpOrderId", String.format("FY%06d", ++next));
            uc.put("notifyUrl", "https://" + request.host + "/v1/notify/uc");
            JSONObject order = new JSONObject(params).put("order_id", uc.get("cpOrderId")).put("uc", new JSONObject(uc))
                    .put("uc_sign", FYSignUtils.sign(uc, UC_KEY)).put("paid", false);
            orders.put(uc.get("cpOrderId"), order);
            return result(0, "ok", new JSONObject().put("order_id", uc.get("cpOrderId")).put("notify_url", uc.get("notifyUrl"))
                    .put("data", new JSONObject().put("uc_sign", order.get("uc_sign"))));
        }
        return null;
    }

    private JSONObject uc(String path, Map<String, String> params) throws Exception {
        if (path.equals("/account/login")) {
            String account = params.get("account_id");
            if (account == null || account.isEmpty()) {
                account = String.valueOf(100000 + ++next);
            }
            String sid = UUID.randomUUID().toString();
            sessions.put(sid, account);
            return StandInServer.reply("success", "ok", new JSONObject().put("sid", sid).put("account_id", account));
        }
        String account = sessions.get(params.get("sid"));
        if (account == null) {
            return StandInServer.reply("error", "not logged in", null);
        }
        if (path.equals("/role/submit")) {
            roles.add(params);
            return StandInServer.reply("success", "ok", null);
        }
        if (path.equals("/pay/create")) {
            Map<String, String> signed = new HashMap<>();
            for (String key : new String[]{"accountId", "amount", "cpOrderId", "notifyUrl"}) {
                signed.put(key, params.get(key));
            }
            if (!account.equals(params.get("accountId")) || !FYSignUtils.sign(signed, UC_KEY).equals(params.get("sign"))) {
                return StandInServer.reply("error", "sign error", null);
            }
            JSONObject order = new JSONObject(signed).put("order_id", "UC" + (500000 + ucOrders.size())).put("paid", false);
            ucOrders.add(order);
            return StandInServer.reply("success", "ok", new JSONObject().put("order_id", order.get("order_id")));
        }
        return null;
    }

    private static JSONObject result(int status, String message, JSONObject data) throws Exception {
        return new JSONObject().put("status", status).put("message", message).put("data", data == null ? new JSONObject() : data);
    }
}
