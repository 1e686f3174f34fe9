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
    void apiCommonSendTextVcode(String mobile, String type, FYVolleyResponse callback);

    /**
     * 统一验证手机验证码
     *
     * @param mobile    phone
     * @param type      verifyCode type
     * @param vercode   verifyCode
     * @param sign      verifyCodeSign
     * @param mCallback call back
     */
    void apiCommonVerifyTextVcode(String mobile, String type, String vercode, String sign, FYVolleyResponse mCallback);

    /**
     * 手机号注册
     * 类型type：{ register_mobile_visitor（游客注册绑定手机）/ register_mobile（注册）}
     *
     * @param mobile    phone
     * @param sign      verifyCodeSign
     * @param vercode   verifyCode
     * @param type      vistor or sign
     * @param mCallback call back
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
     * The order here is mobile, sign, vercode. apiCommonVerifyTextVcode takes vercode before sign.
     * All of these are Strings, so swapping them still compiles.
     */
    void vistorAccountRegister(String mobile, String sign, String vercode, String type, FYVolleyResponse mCallback);

    /**
     * 邮箱注册
     * 类型type：{ register_email_visitor（游客注册绑定邮箱）/ register_email（注册）}
     *
     * @param email
     * @param account
     * @param password
     * @param type      vistor or sign
     * @param mCallback call back
     */
    String REGISTER_EMAIL_VISITOR = "register_email_visitor";
    /**
     * REGISTER_EMAIL_VISITOR binds an email to a visitor and REGISTER_EMAIL registers a new
     * account. Both are type values for userRegister.
     */
    String REGISTER_EMAIL = "register_email";

    void userRegister(String email, String account, String password, String type, FYVolleyResponse mCallback);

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
     * @param account
     * @param password
     * @param mCallback
     */
    void userLoginFast(String account, String password, FYVolleyResponse mCallback);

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
     * @param account          account
     * @param mobile           phone
     * @param vercode          code
     * @param sign             code
     * @param new_password     password
     * @param type             type
     * @param mCallback        callback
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
     * Six Strings in a row: account, mobile, vercode, sign, new_password, type. Any mix-up
     * compiles without error.
     */
    void userPasswordForget(String account, String mobile, String vercode, String sign, String new_password, String type, FYVolleyResponse mCallback);

    /**
     * 密码重置：密码md5后
     *
     * @param account   account
     * @param old_md5   md5
     * @param new_md5   md5
     * @param mCallback callback
     */
    void userPasswordReset(String account, String old_md5, String new_md5, FYVolleyResponse mCallback);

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
     * @param idcard
     * @param truename
     * @param mCallback
     */
    void userIdentityAuth(String idcard, String truename, FYVolleyResponse mCallback);

    /**
     * 用户手机信息维护
     * 类型type：{ bind_mobile（绑定手机）/ rebind_mobile（重新绑定）}
     *
     * @param mobile    phone
     * @param vercode   code
     * @param hand
     * @param type      type
     * @param mCallback callback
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

    void userMobileBind(String mobile, String vercode, boolean hand, String type, FYVolleyResponse mCallback);

    String CONFIRM_MOBILE = "confirm_mobile";

    /**
     * userMe
     *
     * @param paramValue params
     * @param mCallback  callback
     */
    void userMe(String paramValue, FYVolleyResponse mCallback);

    /**
     * 用户退出登录
     *
     * @param paramValue params
     * @param mCallback  callback
     */
    void userLogout(String paramValue, FYVolleyResponse mCallback);

    void wechatLogin(String paramValue, FYVolleyResponse mCallback);

    void wechatBind(String paramValue, FYVolleyResponse mCallback);

    void wechatUnbind(String paramValue, FYVolleyResponse mCallback);

    /**
     * The QQ calls carry an openid next to paramValue; the WeChat calls take paramValue alone.
     */
    void qqLogin(String paramValue, String openid, FYVolleyResponse mCallback);

    void qqBind(String paramValue, String openid, FYVolleyResponse mCallback);

    void qqUnbind(String paramValue, String openid, FYVolleyResponse mCallback);

}
