package standin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * The stand-in login server's users, tokens and SMS codes, kept in memory. Codes are printed to
 * stdout, since no SMS goes out. Answers use status 0 for success.
 */
public class Accounts {

    /** One account. */
    public static class User {
        public String uid;
        public String uuid;
        public String username;
        public String password;
        public String nickname = "";
        public String mobile = "";
        public String email = "";
        public String token;
        public String name = "";
        public String identityNo = "";
        public String qqOpenId = "";
        public String wechatOpenId = "";
        public boolean visitor;
        public int logins;
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> verified = new HashMap<>();
    private int nextUid = 10001;

    /** Makes an account; the caller fills in the rest. */
    public synchronized User create(String username, String password) {
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.uuid = UUID.randomUUID().toString().replace("-", "");
        user.username = username;
        user.password = password;
        user.nickname = username;
        users.put(username, user);
        return user;
    }

    public synchronized User byUsername(String username) {
        return username == null ? null : users.get(username);
    }

    public User byToken(String token) {
        return find(token, user -> user.token);
    }

    public User byMobile(String mobile) {
        return find(mobile, user -> user.mobile);
    }

    public User byWechatOpenId(String openId) {
        return find(openId, user -> user.wechatOpenId);
    }

    public User byQqOpenId(String openId) {
        return find(openId, user -> user.qqOpenId);
    }

    /** The user whose field holds the value; null for a null value. */
    private synchronized User find(String value, Function<User, String> field) {
        for (User user : users.values()) {
            if (value != null && value.equals(field.apply(user))) {
                return user;
            }
        }
        return null;
    }

    public synchronized void remove(User user) {
        users.values().remove(user);
    }

    /** The account goes by another username from now on. */
    public synchronized void rename(User user, String username) {
        users.values().remove(user);
        user.username = username;
        users.put(username, user);
    }

    /** A new six-digit code for the number and purpose, printed where a tester reads it. */
    public synchronized String sendCode(String mobile, String type) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        codes.put(mobile + "|" + type, code);
        System.out.println("[stand-in SMS] " + type + " code for " + mobile + ": " + code);
        return code;
    }

    public synchronized boolean checkCode(String mobile, String type, String code) {
        return code != null && code.equals(codes.get(mobile + "|" + type));
    }

    /** The code last sent to the number for the purpose (what the SMS would show), or null. */
    public synchronized String code(String mobile, String type) {
        return codes.get(mobile + "|" + type);
    }

    /** A matching code is used up and traded for a verified_token_id; null if it does not match. */
    public synchronized String verify(String mobile, String type, String code) {
        if (!checkCode(mobile, type, code)) {
            return null;
        }
        codes.remove(mobile + "|" + type);
        String tokenId = UUID.randomUUID().toString().replace("-", "");
        verified.put(tokenId, mobile + "|" + type);
        return tokenId;
    }

    /** Whether the verified_token_id was given for this number and purpose; it is used up. */
    public synchronized boolean useVerified(String tokenId, String mobile, String type) {
        return tokenId != null && (mobile + "|" + type).equals(verified.get(tokenId)) && verified.remove(tokenId) != null;
    }

    /** Logs the user in: a new token, and the data a login answers with. */
    public synchronized JSONObject login(User user) throws Exception {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.logins++;
        JSONObject data = new JSONObject();
        data.put("uid", user.uid);
        data.put("uuid", user.uuid);
        data.put("username", user.username);
        data.put("nickname", user.nickname);
        data.put("token", user.token);
        data.put("session_id", user.token);
        data.put("is_visitor", user.visitor ? "1" : "0");
        data.put("is_identity_authed", user.identityNo.isEmpty() ? "0" : "1");
        data.put("mobile", user.mobile);
        data.put("extra", new JSONObject().put("app_login_times", String.valueOf(user.logins)));
        return data;
    }

    public static JSONObject answer(int status, String message, JSONObject data) throws Exception {
        JSONObject json = new JSONObject();
        json.put("status", status);
        json.put("message", message);
        if (data != null) {
            json.put("data", data);
        }
        return json;
    }
}
