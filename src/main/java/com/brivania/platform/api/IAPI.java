package com.brivania.platform.api;

import com.brivania.core.volley.FYVolley.FYVolleyResponse;

/**
 * Account and login endpoints. Every result arrives asynchronously through the FYVolleyResponse
 * passed in.
 */
public interface IAPI {

    /**
     * configuration
     *
     * @param callback
     */
    void apiConfig(FYVolleyResponse callback);

    /**
     * 统一发送手机验证码
     *
     * @param mobile   phone
     * @param type     verifyCode type
     * @param callback call back
     */
    void apiCommonSendTextVcode(String type, String mobile, FYVolleyResponse callback);

    /**
     * 统一验证手机验证码
     *
     * @param type       verifyCode type
     * @param uid        user id
     * @param mobile     phone
     * @param text_vcode verifyCode
     * @param mCallback  call back
     */
    void apiCommonVerifyTextVcode(String type, String uid, String mobile, String text_vcode, FYVolleyResponse mCallback);

    /**
     * 手机号注册
     * 类型type：{ register_mobile_visitor（游客注册绑定手机）/ register_mobile（注册）}
     *
     * @param username          phone
     * @param password          password
     * @param text_vcode        verifyCode
     * @param verified_token_id verifyCodeSign
     * @param mCallback         call back
     */
    String REGISTER_MOBILE_VISITOR = "register_mobile_visitor";
    /**
     * Interface fields are implicitly public static final. REGISTER_MOBILE_VISITOR and
     * REGISTER_MOBILE are the documented type values for vistorAccountRegister. The first binds a
     * phone to a visitor; the second registers a new account.
     */
    String REGISTER_MOBILE = "register_mobile";
    String SMSLOGIN_MOBILE = "smslogin_mobile";

    /**
     * The order here is username, password, text_vcode, verified_token_id, as in userRegister.
     * All of these are Strings, so swapping them still compiles.
     */
    void vistorAccountRegister(String username, String password, String text_vcode, String verified_token_id, FYVolleyResponse mCallback);

    /**
     * 邮箱注册
     * 类型type：{ register_email_visitor（游客注册绑定邮箱）/ register_email（注册）}
     *
     * @param username
     * @param password
     * @param text_vcode
     * @param verified_token_id
     * @param mCallback call back
     */
    String REGISTER_EMAIL_VISITOR = "register_email_visitor";
    /**
     * REGISTER_EMAIL_VISITOR binds an email to a visitor and REGISTER_EMAIL registers a new
     * account. Both are type values for userRegister.
     */
    String REGISTER_EMAIL = "register_email";

    void userRegister(String username, String password, String text_vcode, String verified_token_id, FYVolleyResponse mCallback);

    /**
     * 游客绑定账号
     *
     * @param account
     * @param password
     * @param mCallback
     */
    void vistorAccountBind(String account, String password, FYVolleyResponse mCallback);

    /**
     * 游客登陆
     *
     * @param mCallback
     */
    void vistorPlay(FYVolleyResponse mCallback);

    /**
     * 用户登陆
     *
     * @param account
     * @param password
     * @param mCallback
     */
    void userLogin(String account, String password, FYVolleyResponse mCallback);

    /**
     * 快速登陆
     *
     * @param username
     * @param token
     * @param mCallback
     */
    void userLoginFast(String username, String token, FYVolleyResponse mCallback);

    /**
     * 手机号确认
     *
     * @param mobile    phone
     * @param mCallback call back
     */
    void userMobileConfirm(String mobile, FYVolleyResponse mCallback);

    /**
     * 账号确认
     *
     * @param account   account
     * @param mCallback callback
     */
    void userAccountConfirm(String account, FYVolleyResponse mCallback);

    /**
     * 忘记密码确认
     *
     * @param account   account
     * @param mCallback callback
     */
    void userForgetpwdConfirm(String account, FYVolleyResponse mCallback);


    /**
     * 忘记密码
     * 类型type：{forgot_mobile（忘记手机）/forgot_password（邮箱忘记密码）}
     *
     * @param username              account
     * @param mobile                phone
     * @param password              password
     * @param password_confirmation password
     * @param text_vcode            code
     * @param verified_token_id     code
     * @param mCallback             callback
     */
    String FORGOT_MOBILE = "forgot_mobile";
    /**
     * FORGOT_MOBILE and FORGOT_PASSWORD are the documented type values for userPasswordForget.
     * BACK_MOBILE and BACK_VERCODE are not among them.
     */
    String FORGOT_PASSWORD = "forgot_password";
    String BACK_MOBILE = "back_phone";
    String BACK_VERCODE = "back_vercode";

    /**
     * Six Strings in a row: username, mobile, password, password_confirmation, text_vcode,
     * verified_token_id. Any mix-up compiles without error.
     */
    void userPasswordForget(String username, String mobile, String password, String password_confirmation, String text_vcode, String verified_token_id, FYVolleyResponse mCallback);

    /**
     * 密码重置：密码md5后
     *
     * @param password                  old password
     * @param new_password              new password
     * @param new_password_confirmation new password again
     * @param mCallback                 callback
     */
    void userPasswordReset(String password, String new_password, String new_password_confirmation, FYVolleyResponse mCallback);

    /**
     * 会员信息维护
     *
     * @param nickname
     * @param mCallback
     */
    void userNicknameStore(String nickname, FYVolleyResponse mCallback);


    /**
     * 实名认证
     *
     * @param name
     * @param identity_no
     * @param mCallback
     */
    void userIdentityAuth(String name, String identity_no, FYVolleyResponse mCallback);

    /**
     * 用户手机信息维护
     * 类型type：{ bind_mobile（绑定手机）/ rebind_mobile（重新绑定）}
     *
     * @param mobile            phone
     * @param text_vcode        code
     * @param isRebind
     * @param verified_token_id code
     * @param mCallback         callback
     */
    String BIND_MOBILE = "bind_mobile";
    /**
     * BIND_MOBILE and REBIND_MOBILE are the documented type values for userMobileBind.
     * UNBIND_MOBILE is declared with them.
     */
    String REBIND_MOBILE = "rebind_mobile";
    String UNBIND_MOBILE = "unbind_mobile";
    String BACK_EMPTY_VERCODE = "back_empty_code";
    String BACK_REBIND_VERCODE = "back_rebind_code";

    void userMobileBind(String mobile, String text_vcode, boolean isRebind, String verified_token_id, FYVolleyResponse mCallback);

    String CONFIRM_MOBILE = "confirm_mobile";

    /**
     * userMe
     *
     * @param token     token
     * @param mCallback callback
     */
    void userMe(String token, FYVolleyResponse mCallback);

    /**
     * 用户退出登录
     *
     * @param token     token
     * @param mCallback callback
     */
    void userLogout(String token, FYVolleyResponse mCallback);

    void wechatLogin(String code, FYVolleyResponse mCallback);

    void wechatBind(String code, FYVolleyResponse mCallback);

    void wechatUnbind(String code, FYVolleyResponse mCallback);

    /**
     * The QQ calls carry an openid next to access_token; the WeChat calls take code alone.
     */
    void qqLogin(String access_token, String openid, FYVolleyResponse mCallback);

    void qqBind(String access_token, String openid, FYVolleyResponse mCallback);

    void qqUnbind(String access_token, String openid, FYVolleyResponse mCallback);

}
