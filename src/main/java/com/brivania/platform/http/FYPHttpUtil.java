/*
 * Builds parameter maps for account, login, third-party binding, SMS code and password endpoints
 * and sends each one through a single shared FYVolley. Most methods follow the same order: append
 * a path to baseLoginUrl, start from baseParam, add the call's own fields (often the stored login
 * token), sign the map with the app key, add the result under "sign", set the HTTP method and
 * send. Results reach the caller only through the FYVolleyResponse it passes in. apiConfig is the
 * exception: it sends unsigned base parameters to the config URL. Because the volley object and
 * its method setting are shared, every request sets the method just before sending.
 */
package com.brivania.platform.http;

import com.android.volley.Request;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.api.IAPI;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.urlmanager.FYPDebugConfig;
import com.brivania.platform.util.FYPlatformSignUtil;

import java.util.HashMap;
import java.util.Map;

public class FYPHttpUtil implements IAPI {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static FYPHttpUtil instance;

    /**
     * Shared by every request. Its HTTP method is mutable state, so each method sets it right
     * before request; otherwise a GET from apiConfig or userMe would carry over into later calls.
     */
    private FYVolley volley;

    private FYPHttpUtil() {
        volley = new FYVolley(Request.Method.POST);
    }

    /**
     * No locking is used; the null check and the assignment form a plain lazy initialisation.
     */
    public static FYPHttpUtil getInstance() {
        if (instance == null) {
            instance = new FYPHttpUtil();
        }

        return instance;
    }

    @Override
    public void apiConfig(FYVolley.FYVolleyResponse volleyResponse) {
        volley.setHttpMethod(Request.Method.GET);
        volley.request(FYPDebugConfig.getInstance().baseConfigUrl(), baseParam(), volleyResponse);
    }

    @Override
    public void userLogin(String username, String password, FYVolley.FYVolleyResponse volleyResponse) {
        // The path is joined to the base URL with no separator added, so the form of the base URL
        // decides the final address.
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/login";
        Map<String,String> params = baseParam();
        params.put("username", username);
        params.put("password", password);

        // The sign is computed before "sign" is put into the map, so it covers every other field.
        // A parameter added after this point would be sent but not covered by the sign.
        String sign = FYPlatformSignUtil.platformSign(params, FYPlateConfig.getInstance().getAppKey());
        params.put("sign", sign);

        // The method is set here even though the constructor already chose POST, because an
        // earlier GET call may have changed the shared volley.
        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, params, volleyResponse);
    }

    @Override
    public void userAccountConfirm(String username, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/account/confirm";
        Map<String,String> params = baseParam();
        params.put("username", username);

        String sign = FYPlatformSignUtil.platformSign(params, FYPlateConfig.getInstance().getAppKey());
        params.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, params, volleyResponse);
    }

    @Override
    public void userRegister(String username, String password, String text_vcode, String verified_token_id, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/register";
        Map<String,String> params = baseParam();
        params.put("username", username);
        params.put("password", password);
        params.put("text_vcode", text_vcode);
        // The code type is fixed per endpoint: "register_mobile" here, "register_mobile_visitor"
        // for visitor registration, "forgot_password" for password recovery, and a choice of two
        // values in userMobileBind.
        params.put("text_vcode_type", "register_mobile");
        params.put("verified_token_id", verified_token_id);

        String sign = FYPlatformSignUtil.platformSign(params, FYPlateConfig.getInstance().getAppKey());
        params.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, params, volleyResponse);
    }

    @Override
    public void userLoginFast(String username, String token, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/login/fast";
        Map<String,String> params = baseParam();
        params.put("token", token);
        params.put("username", username);

        String sign = FYPlatformSignUtil.platformSign(params, FYPlateConfig.getInstance().getAppKey());
        params.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, params, volleyResponse);
    }

    @Override
    public void vistorPlay(FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"visitor/play";
        // Sends only the base fields plus their sign; no user credentials are involved.
        Map<String,String> params = baseParam();

        String sign = FYPlatformSignUtil.platformSign(params, FYPlateConfig.getInstance().getAppKey());
        params.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, params, volleyResponse);
    }

    @Override
    public void vistorAccountRegister(String username, String password, String text_vcode, String verified_token_id, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"visitor/account/register";
        Map<String,String> map = baseParam();
        map.put("username", username);
        map.put("password", password);
        map.put("text_vcode", text_vcode);
        map.put("text_vcode_type", "register_mobile_visitor");
        // The token is read from FYLoginUserInfo when the call is made, so the stored session at
        // that moment decides which account the request acts on.
        map.put("token", FYLoginUserInfo.getInstence().getToken());
        map.put("verified_token_id", verified_token_id);

        // This method signs with FYSignUtils.sign. So do vistorAccountBind, wechatLogin and
        // qqLogin; every other signed request uses FYPlatformSignUtil.platformSign.
        String sign = FYSignUtils.sign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void vistorAccountBind(String username, String password, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"visitor/account/bind";
        Map<String,String> map = baseParam();
        map.put("username", username);
        map.put("password", password);
        map.put("token", FYLoginUserInfo.getInstence().getToken());

        String sign = FYSignUtils.sign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void wechatLogin(String code, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"wechat/login";
        Map<String,String> map = baseParam();
        map.put("code", code);

        String sign = FYSignUtils.sign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void wechatUnbind(String code, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"wechat/unbind";
        Map<String,String> params = baseParam();
        params.put("code", code);
        // The unbind calls add type "unbind" and the bind calls do not; apart from that field,
        // wechatUnbind and wechatBind send the same fields.
        params.put("type", "unbind");
        params.put("token", FYLoginUserInfo.getInstence().getToken());

        String sign = FYPlatformSignUtil.platformSign(params, FYPlateConfig.getInstance().getAppKey());
        params.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, params, volleyResponse);
    }

    @Override
    public void wechatBind(String code, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"wechat/bind";
        Map<String,String> params = baseParam();
        params.put("code", code);
        params.put("token", FYLoginUserInfo.getInstence().getToken());

        String sign = FYPlatformSignUtil.platformSign(params, FYPlateConfig.getInstance().getAppKey());
        params.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, params, volleyResponse);
    }

    @Override
    public void qqLogin(String access_token, String openid, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"qq/login";
        Map<String,String> map = baseParam();
        map.put("access_token", access_token);
        map.put("openid", openid);

        String sign = FYSignUtils.sign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void qqBind(String access_token, String openid, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"qq/bind";
        Map<String,String> params = baseParam();
        params.put("access_token", access_token);
        params.put("openid", openid);
        // Sends the third-party pair (access_token, openid) together with the stored login token,
        // so the server gets both the external identity and the current session.
        params.put("token", FYLoginUserInfo.getInstence().getToken());

        String sign = FYPlatformSignUtil.platformSign(params, FYPlateConfig.getInstance().getAppKey());
        params.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, params, volleyResponse);
    }

    @Override
    public void qqUnbind(String access_token, String openid, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"qq/unbind";
        Map<String,String> params = baseParam();
        params.put("access_token", access_token);
        params.put("openid", openid);
        // Same fields as qqBind plus type "unbind", so the path and this field are the only
        // differences between the two requests.
        params.put("type", "unbind");
        params.put("token", FYLoginUserInfo.getInstence().getToken());

        String sign = FYPlatformSignUtil.platformSign(params, FYPlateConfig.getInstance().getAppKey());
        params.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, params, volleyResponse);
    }

    @Override
    public void userIdentityAuth(String name, String identity_no, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/identity/auth";
        Map<String,String> map = baseParam();
        map.put("name", name);
        map.put("identity_no", identity_no);
        // Name and identity number go out in the same signed map as the session token.
        map.put("token", FYLoginUserInfo.getInstence().getToken());

        String sign = FYPlatformSignUtil.platformSign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void userNicknameStore(String nickname, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/nickname/store";
        Map<String,String> map = baseParam();
        map.put("nickname", nickname);
        map.put("token", FYLoginUserInfo.getInstence().getToken());

        String sign = FYPlatformSignUtil.platformSign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void userPasswordReset(String password, String new_password, String new_password_confirmation, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/password/reset";
        Map<String,String> map = baseParam();
        map.put("password", password);
        map.put("new_password", new_password);
        map.put("new_password_confirmation", new_password_confirmation);
        // Both the new password and its confirmation are sent as given; no comparison is made on
        // the client here.
        map.put("token", FYLoginUserInfo.getInstence().getToken());

        String sign = FYPlatformSignUtil.platformSign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void userMobileConfirm(String mobile, FYVolley.FYVolleyResponse volleyResponse) {

    }

    @Override
    public void userMobileBind(String mobile, String text_vcode, boolean isRebind, String verified_token_id, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/mobile/bind";
        Map<String,String> map = baseParam();
        map.put("mobile", mobile);
        // isRebind picks the code type: true sends "rebind_mobile" and false sends "bind_mobile".
        // It has to match the type used when the code was sent.
        map.put("text_vcode_type", isRebind ? "rebind_mobile" : "bind_mobile");
        map.put("text_vcode", text_vcode);
        map.put("verified_token_id", verified_token_id);
        map.put("token", FYLoginUserInfo.getInstence().getToken());

        String sign = FYPlatformSignUtil.platformSign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void userForgetpwdConfirm(String username, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/forgetpwd/confirm";
        Map<String,String> map = baseParam();
        map.put("username", username);

        String sign = FYPlatformSignUtil.platformSign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void userLogout(String token, FYVolley.FYVolleyResponse volleyResponse) {

    }

    @Override
    public void apiCommonSendTextVcode(String type, String mobile, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"api/common/send_text_vcode";
        Map<String,String> map = baseParam();
        map.put("type", type);
        map.put("mobile", mobile);
        String sign = FYPlatformSignUtil.platformSign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void apiCommonVerifyTextVcode(String type, String uid, String mobile, String text_vcode, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"api/common/verify_text_vcode";
        Map<String,String> map = baseParam();
        map.put("type", type);
        // Verification also sends uid, which the send call does not, so the caller must have the
        // user id before checking the code.
        map.put("uid", uid);
        map.put("mobile", mobile);
        map.put("text_vcode", text_vcode);
        String sign = FYPlatformSignUtil.platformSign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void userMe(String token, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/me";
        Map<String,String> map = baseParam();
        map.put("token", token);

        String sign = FYPlatformSignUtil.platformSign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.GET);
        volley.request(api, map, volleyResponse);
    }

    @Override
    public void userPasswordForget(String username, String mobile, String password, String password_confirmation, String text_vcode, String verified_token_id, FYVolley.FYVolleyResponse volleyResponse) {
        String api = FYPDebugConfig.getInstance().baseLoginUrl()+"user/password/forget";
        Map<String,String> map = baseParam();
        map.put("username", username);
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("password_confirmation", password_confirmation);
        map.put("text_vcode_type", "forgot_password");
        map.put("text_vcode", text_vcode);
        map.put("verified_token_id", verified_token_id);

        String sign = FYPlatformSignUtil.platformSign(map, FYPlateConfig.getInstance().getAppKey());
        map.put("sign", sign);

        volley.setHttpMethod(Request.Method.POST);
        volley.request(api, map, volleyResponse);
    }

    /**
     * A new HashMap is returned on each call, so fields a caller adds never reach another request.
     * The config values are read again every time, so later changes in FYPlateConfig apply to the
     * next request.
     */
    public Map baseParam() {
        Map baseMap = new HashMap();
        baseMap.put("app_id", FYPlateConfig.getInstance().getAppId());
        baseMap.put("channel_id", FYPlateConfig.getInstance().getChannelId());
        baseMap.put("device_id", FYPlateConfig.getInstance().getDeviceId());
        baseMap.put("sub_channel_id", FYPlateConfig.getInstance().getSubChannelId());
        // "os" and "from_channel" are constants; the other five fields come from FYPlateConfig.
        baseMap.put("os", "android");
        baseMap.put("from_channel", "1");
        baseMap.put("platform", FYPlateConfig.getInstance().getPlatform());

        return baseMap;
    }
}
