package standin;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The stand-in login server's register, forgot-password and real-name endpoints, and its SMS codes
 * for any type (register_mobile, forgot_password, bind_mobile, ...): send_text_vcode prints a code
 * (Accounts.sendCode), verify_text_vcode trades a matching code for a verified_token_id that the
 * next step hands back.
 */
class RegisterService implements StandInServer.Service {

    private static final List<String> PATHS = Arrays.asList("/user/account/confirm", "/api/common/send_text_vcode",
            "/api/common/verify_text_vcode", "/user/register", "/user/forgetpwd/confirm", "/user/password/forget",
            "/user/identity/auth");

    private final StandInServer server;

    RegisterService(StandInServer server) {
        this.server = server;
    }

    @Override
    public JSONObject answer(StandInServer.Request request) throws Exception {
        String path = request.path;
        if (!PATHS.contains(path)) {
            return null;
        }
        Map<String, String> p = request.params;
        if (!server.signed(p, server.appKey)) {
            return Accounts.answer(1, "签名错误", null);
        }
        Accounts accounts = server.accounts;
        String username = p.get("username");
        String mobile = p.get("mobile");
        String type = p.get("type");
        switch (path) {
            case "/user/account/confirm":
                if (!mobile(username)) {
                    return Accounts.answer(1, "手机号格式不正确", null);
                }
                if (accounts.byUsername(username) != null || accounts.byMobile(username) != null) {
                    return Accounts.answer(1, "该手机号已注册", null);
                }
                return Accounts.answer(0, "手机号可以注册", null);
            case "/api/common/send_text_vcode":
                if (!mobile(mobile) || type == null || type.isEmpty()) {
                    return Accounts.answer(1, "手机号格式不正确", null);
                }
                accounts.sendCode(mobile, type);
                return Accounts.answer(0, "验证码已发送", null);
            case "/api/common/verify_text_vcode":
                String tokenId = accounts.verify(mobile, type, p.get("text_vcode"));
                if (tokenId == null) {
                    return Accounts.answer(1, "验证码错误", null);
                }
                return Accounts.answer(0, "验证成功", new JSONObject().put("verified_token_id", tokenId));
            case "/user/register":
                if (accounts.byUsername(username) != null || accounts.byMobile(username) != null) {
                    return Accounts.answer(1, "该手机号已注册", null);
                }
                if (empty(p.get("password")) || !accounts.useVerified(p.get("verified_token_id"), username, p.get("text_vcode_type"))) {
                    return Accounts.answer(1, "验证码已失效", null);
                }
                Accounts.User user = accounts.create(username, p.get("password"));
                user.mobile = username;
                return Accounts.answer(0, "注册成功", accounts.login(user));
            case "/user/forgetpwd/confirm":
                user = owner(username);
                if (user == null) {
                    return Accounts.answer(1, "账号不存在", null);
                }
                if (user.mobile.isEmpty()) {
                    return Accounts.answer(1, "账号未绑定手机", null);
                }
                return Accounts.answer(0, "ok", new JSONObject().put("mobile", user.mobile));
            case "/user/password/forget":
                user = owner(username);
                if (user == null || !user.mobile.equals(mobile)) {
                    return Accounts.answer(1, "账号不存在", null);
                }
                if (empty(p.get("password")) || !p.get("password").equals(p.get("password_confirmation"))) {
                    return Accounts.answer(1, "两次密码不一致", null);
                }
                if (!accounts.useVerified(p.get("verified_token_id"), mobile, p.get("text_vcode_type"))) {
                    return Accounts.answer(1, "验证码已失效", null);
                }
                user.password = p.get("password");
                return Accounts.answer(0, "密码修改成功", null);
            case "/user/identity/auth":
                user = accounts.byToken(p.get("token"));
                if (user == null) {
                    return Accounts.answer(1, "请重新登录", null);
                }
                String identityNo = p.get("identity_no");
                if (empty(p.get("name")) || identityNo == null || !identityNo.matches("\\d{17}[\\dXx]")) {
                    return Accounts.answer(1, "姓名或身份证号码不正确", null);
                }
                user.name = p.get("name");
                user.identityNo = identityNo;
                return Accounts.answer(0, "实名认证成功", null);
            default:
                return null;
        }
    }

    /** The account a username stands for: its own name, or the mobile bound to it. */
    private Accounts.User owner(String username) {
        Accounts.User user = server.accounts.byUsername(username);
        return user != null ? user : server.accounts.byMobile(username);
    }

    private static boolean mobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
