package standin;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The stand-in login server's user-centre endpoints for the account SDK (FYPlatform): the profile
 * (user/me), nickname, password, binding and rebinding the phone (after its codes were verified),
 * and a visitor's upgrade to a phone account or to an existing account. Users and tokens live in
 * the shared {@link Accounts}; each sign is checked; a missing or stale token answers 401.
 */
public class UserCenterService implements StandInServer.Service {

    private static final List<String> PATHS = Arrays.asList("/user/me", "/user/nickname/store", "/user/password/reset",
            "/user/mobile/bind", "/visitor/account/register", "/visitor/account/bind");

    private final StandInServer server;

    UserCenterService(StandInServer server) {
        this.server = server;
    }

    /** A password of the user's own: not a visitor's, nor one made for a QQ/WeChat sign-in. */
    static boolean ownPassword(Accounts.User user) {
        return !user.visitor && !user.username.matches("(wx|wb|qq|sw).*");
    }

    /** A sign-in may be unbound while another way in stays: an own password or the other binding. */
    public static boolean mayUnbindThirdParty(Accounts.User user) {
        return (ownPassword(user) ? 1 : 0) + (user.qqOpenId.isEmpty() ? 0 : 1) + (user.wechatOpenId.isEmpty() ? 0 : 1) > 1;
    }

    @Override
    public JSONObject answer(StandInServer.Request request) throws Exception {
        if (!PATHS.contains(request.path)) {
            return null;
        }
        Map<String, String> p = request.params;
        if (!server.signed(p, server.appKey)) {
            return Accounts.answer(1, "签名错误", null);
        }
        Accounts accounts = server.accounts;
        synchronized (accounts) {
            Accounts.User user = accounts.byToken(p.get("token"));
            if (user == null) {
                return Accounts.answer(401, "登录已失效，请重新登录", null);
            }
            String mobile = p.get("mobile");
            switch (request.path) {
                case "/user/me":
                    JSONObject data = new JSONObject().put("uid", user.uid).put("username", user.username)
                            .put("nickname", user.nickname).put("mobile", user.mobile).put("email", user.email)
                            .put("name", user.name).put("identity_no", user.identityNo).put("is_visitor", user.visitor ? 1 : 0)
                            .put("qq_bind", user.qqOpenId.isEmpty() ? 0 : 1).put("wechat_bind", user.wechatOpenId.isEmpty() ? 0 : 1)
                            .put("show_modify_pwd", ownPassword(user) ? 1 : 0)
                            .put("enable_unbind_thirdparty", mayUnbindThirdParty(user) ? 1 : 0);
                    return Accounts.answer(0, "ok", data);
                case "/user/nickname/store":
                    if (empty(p.get("nickname"))) {
                        return Accounts.answer(1, "昵称不能为空", null);
                    }
                    user.nickname = p.get("nickname");
                    return Accounts.answer(0, "昵称修改成功", new JSONObject().put("nickname", user.nickname));
                case "/user/password/reset":
                    if (!ownPassword(user) || !user.password.equals(p.get("password"))) {
                        return Accounts.answer(1, "原密码错误", null);
                    }
                    if (empty(p.get("new_password")) || !p.get("new_password").equals(p.get("new_password_confirmation"))) {
                        return Accounts.answer(1, "两次输入的密码不一致", null);
                    }
                    user.password = p.get("new_password");
                    user.token = null;
                    return Accounts.answer(0, "密码修改成功，请重新登录", null);
                case "/user/mobile/bind":
                    String type = p.get("text_vcode_type");
                    boolean rebind = "rebind_mobile".equals(type);
                    if (!rebind && !"bind_mobile".equals(type) || rebind == user.mobile.isEmpty()) {
                        return Accounts.answer(1, user.mobile.isEmpty() ? "账号未绑定手机" : "账号已绑定手机", null);
                    }
                    Accounts.User owner = accounts.byMobile(mobile);
                    if (owner != null && owner != user) {
                        return Accounts.answer(1, "该手机号已被其他账号绑定", null);
                    }
                    if (!accounts.useVerified(p.get("verified_token_id"), mobile, type)) {
                        return Accounts.answer(1, "验证码已失效", null);
                    }
                    // Changing the number renames an account of its own (not a QQ/WeChat one) to it.
                    if (rebind && ownPassword(user)) {
                        accounts.rename(user, mobile);
                    }
                    user.mobile = mobile;
                    return Accounts.answer(0, "手机绑定成功", new JSONObject().put("mobile", mobile));
                default:
                    if (!user.visitor) {
                        return Accounts.answer(1, "不是游客账号", null);
                    }
                    String username = p.get("username");
                    if (request.path.equals("/visitor/account/bind")) {
                        Accounts.User account = accounts.byUsername(username);
                        if (account == null || account.visitor || empty(p.get("password")) || !p.get("password").equals(account.password)) {
                            return Accounts.answer(1, "账号或密码错误", null);
                        }
                        // The visitor's play now belongs to the account.
                        accounts.remove(user);
                        return Accounts.answer(0, "绑定成功", accounts.login(account));
                    }
                    if (accounts.byUsername(username) != null || accounts.byMobile(username) != null) {
                        return Accounts.answer(1, "该手机号已注册", null);
                    }
                    if (empty(p.get("password")) || !accounts.useVerified(p.get("verified_token_id"), username, p.get("text_vcode_type"))) {
                        return Accounts.answer(1, "验证码已失效", null);
                    }
                    accounts.rename(user, username);
                    user.mobile = username;
                    user.password = p.get("password");
                    user.visitor = false;
                    return Accounts.answer(0, "注册成功", accounts.login(user));
            }
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
