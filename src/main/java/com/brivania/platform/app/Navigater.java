/*
 * Gathers static entry points that move the SDK's UI between screens: web pages, the service
 * screen, a greeting toast, tip dialogs built from a title and content, WeChat and QQ login, bind
 * and unbind, and dialogs launched after a delay. The nested interfaces hold string keys that
 * screens use to name close, navigation, success, login and result events. Web pages and dialogs
 * open from FYAPP's top activity. The QQ flows start QQLoginActivity from the application context.
 * The WeChat flows need FYPlatform.doInit to have created the IWXAPI. Delayed dialogs set a finish
 * delegate and duration on the timer from XCountDownUtil.getCountDownTimer and then start it.
 */
package com.brivania.platform.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.login.LoginDialog;
import com.brivania.platform.login.qqlogin.QQLoginActivity;
import com.brivania.platform.login.switchAccountLogin.SwitchAccountDialog;
import com.brivania.platform.realname.RealNameDialog;
import com.brivania.platform.realname.userrealname.forcerealname.ForceTipDialog;
import com.brivania.platform.realnametip.RealNameTipDialog;
import com.brivania.platform.service.FYPService;
import com.brivania.platform.service.model.FYPServiceInfo;
import com.brivania.platform.tip.TipDialog;
import com.brivania.platform.userCenter.bindThirdPart.dialog.ThirdBindTipDialog;
import com.brivania.platform.userCenter.visitorCenter.bindPlatform.BindPlatformDialog;
import com.brivania.platform.util.FYWeixinControl;
import com.brivania.platform.util.XCountDownUtil;
import com.brivania.platform.util.XDisplayUtil;
import com.brivania.platform.web.WebActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class Navigater {


    /**
     * The intent is built with the application context but started from the top activity, so it
     * joins that activity's task without FLAG_ACTIVITY_NEW_TASK.
     */
    public static void doWeb(final String url, final String title) {
        Intent intent = new Intent(FYAPP.getInstance().getApplication(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        FYAPP.getInstance().getTopActivity().startActivity(intent);
    }

    //打开客服界面
    public static void doOpenService() {
        // An empty FYPServiceInfo is passed; no fields are set before showService.
        FYPServiceInfo fyServiceInfo = new FYPServiceInfo();
        FYPService.getInstance().showService(FYAPP.getInstance().getTopActivity(), fyServiceInfo);
    }

    /**
     * Behaves like doWeb(url), which also passes an empty title.
     */
    public static void doWebNoTitle(final String url) {
        Intent intent = new Intent(FYAPP.getInstance().getApplication(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        FYAPP.getInstance().getTopActivity().startActivity(intent);
    }

    public static void doWeb(final String url) {
        doWeb(url, "");
    }

    /**
     * Shows the fy_hellobar layout as a long custom-view toast at the top of the screen. A null
     * username leaves whatever text the layout already has in tvHelloBarUserMsg.
     */
    public static void doHelloBack(String username) {
        LayoutInflater mLayoutInflate = null;
        View mHellBar;
        TextView nameshow;

        /** 加载布局->LayoutInflater**/
        mLayoutInflate = LayoutInflater.from(FYAPP.getInstance().getApplication());

        /** 加载控件 **/
        mHellBar = mLayoutInflate.inflate(FYResUtils.getLayoutId("fy_hellobar"), null);
        nameshow = mHellBar.findViewById(FYResUtils.getId("tvHelloBarUserMsg"));
        if (username != null) {
            nameshow.setText(username);
        }
        /** 布局补充**/
        Toast toastStart = new Toast(FYAPP.getInstance().getApplication());
        // 5 dp turned into pixels for this display, used as the vertical offset below the top
        // edge.
        int padding = XDisplayUtil.dpToPxInt(FYAPP.getInstance().getApplication(), 5);
        toastStart.setGravity(Gravity.TOP, 0, padding);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(mHellBar);
        toastStart.show();
    }

    /**
     * Keys naming close events; receivers match them by string value.
     */
    public interface Close {

        String CLOSE_UPDATE_NICKNAME = "close_nick_name";
        String CLOSE_BIND_OLD_PLATFORM = "close_bind_old_platform";

        String VISITOR_LOGIN_ClOSE = "visitor_login_close";
        String FORCE_NAME_ClOSE = "force_name_close";
        String REAl_NAME_ClOSE = "real_name_close";
        String AUTO_LOGIN_ClOSE = "auto_login_close";
        String CLOSE_REGISTER = "close_register";
        String CLOSE_FORGET = "close_forget";
        String CLOSE_FAST_LOGIN = "close_fast_login";
    }

    /**
     * Keys naming which screen to go to next.
     */
    public interface To {

        String TO_BIND_OLD_PLATFORM = "to_bind_old_platform";

        String TO_VERIFIED_ID = "to_verified_id";
        String TO_VISITOR_REGISTER = "to_visitor_register";
        String TO_REAL_NAME_VISITOR_REGISTER = "to_real_name_visitor_register";
        String TO_THIRD_PART = "to_third_part";
        String TO_UPDATE_VERINFO = "to_update_verInfo";
        String TO_CLOSE_VERINFO = "to_close_verInfo";
        String TO_CLOSE_Third = "to_close_third";

        String TO_UPDATE_PHONE = "to_update_phone";
        String TO_UPDATE_PASSWORD = "to_update_password";
        String TO_UPDATE_NICKNAME = "to_update_nickname";
        String TO_UPDATE_CENTER = "to_update_center";
        String TO_BIND_PHONE = "to_bind_phone";
        String TO_BACK_PASSWORD = "to_back_password";
        String TO_FORGET_PASSWORD = "to_forget_password";

        String TO_REGISTER = "to_register";
    }

    /**
     * Keys naming completed actions. SWITCH_ACCOUNT_SUCCESS and VISITOR_MODE_SUCCESS hold the same
     * text, so code that compares strings sees them as one event.
     */
    public interface Success {
        String VERIFIED_BIND_MOBILE_SUCCESS = "bind_mobile_success";
        String VERIFIED_REBIND_MOBILE_SUCCESS = "rebind_mobile_success";
        String VERIFIED_UNBIND_MOBILE_SUCCESS = "unbind_mobile_success";
        String VISITOR_MODE_SUCCESS = "visitor_mode_success";
        String SWITCH_ACCOUNT_SUCCESS = "visitor_mode_success";
        String VERIFIED_ID_SUCCESS = "verified_id_success";

        String UPDATE_PASSWORD_SUCCESS = "update_password_success";
        String FORGET_PASSWORD_SUCCESS = "forgetPassword";
        String USERCENTER_SWITCH = "usercenter_switch";
        String REGISTER_SUCCESS = "register_Username";
        String VISITOR_REGISTER_SUCCESS = "visitor_register_Username";
    }

    public static final String PHONE_BACK_AUTO_LOGIN = "phone_back_auto_login";

    public static final String DIALOG_DISMISS = "dialog_dismiss";

    /**
     * Keys naming the login path that was taken.
     */
    public interface Login {
        String RELOGIN = "relogin";
        String AUTO_LOGIN = "auto_login";
        String PHONE_LOGIN = "phoneLogin";
        String QQ_LOGIN = "qqLogin";
        String WX_LOGIN = "wxLogin";
        String VISITOR_LOGIN = "visitorlogin";
        String FAST_LOGIN = "action_fast_login";
    }

    /**
     * Keys naming the outcome events of third-party bind and unbind.
     */
    public interface Result {
        String WX_BIND_RESULT = "wx_bind_result";
        String WX_UNBIND_RESULT = "wx_unbind_result";
        String QQ_BIND_RESULT = "qq_bind_result";
        String QQ_UNBIND_RESULT = "qq_unbind_result";

    }

    /**
     * All four get*Dialog factories store title and content in the arguments Bundle under "title"
     * and "content" and return the dialog unshown. The caller must call show.
     */
    public static RealNameTipDialog getRealNameTipDialog(String title, String content) {
        RealNameTipDialog tipDialog = new RealNameTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        tipDialog.setArguments(bundle);
        return tipDialog;
    }

    public static ThirdBindTipDialog getThirdBindDialog(String title, String content) {
        ThirdBindTipDialog tipDialog = new ThirdBindTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        tipDialog.setArguments(bundle);
        return tipDialog;
    }

    public static ForceTipDialog getForceDialog(String title, String content) {
        ForceTipDialog tipDialog = new ForceTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        tipDialog.setArguments(bundle);
        return tipDialog;
    }

    public static TipDialog getTipDialog(String title, String content) {
        TipDialog tipDialog = new TipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        tipDialog.setArguments(bundle);
        return tipDialog;
    }

    /**
     * The action string is stored in FYWeixinControl before the request goes out, so the code that
     * handles the WeChat reply can tell login from bind and unbind. The three WeChat methods
     * differ only in this string. If FYPlatform.doInit has not run with non-null arguments,
     * getWXApi returns null and this call throws NullPointerException.
     */
    public static void doWXLogin() {
        FYWeixinControl.getInstance().setAction("wxlogin");
        // The app is registered with the configured WeChat app id before every request, not only
        // once.
        FYPlatform.getInstance().getWXApi().registerApp(FYPlateConfig.getInstance().getWeChatAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        //调用api接口，发送数据到微信
        FYPlatform.getInstance().getWXApi().sendReq(req);
    }

    /**
     * Sends the same authorization request as doWXLogin, tagged "wxbind".
     */
    public static void doWXBind() {
        FYWeixinControl.getInstance().setAction("wxbind");
        FYPlatform.getInstance().getWXApi().registerApp(FYPlateConfig.getInstance().getWeChatAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        //调用api接口，发送数据到微信
        FYPlatform.getInstance().getWXApi().sendReq(req);
    }

    /**
     * Sends the same authorization request as doWXLogin, tagged "wxunbind".
     */
    public static void doWXUnbind() {
        FYWeixinControl.getInstance().setAction("wxunbind");
        FYPlatform.getInstance().getWXApi().registerApp(FYPlateConfig.getInstance().getWeChatAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        //调用api接口，发送数据到微信
        FYPlatform.getInstance().getWXApi().sendReq(req);
    }

    /**
     * The "type" extra tells QQLoginActivity which flow to run. Bind and unbind send "qqbind" and
     * "qqunbind" through the same activity.
     */
    public static void doQQLogin() {
        Intent intent = new Intent();
        intent.putExtra("type", "qqlogin");
        // Android requires this flag when an activity is started from a non-activity context such
        // as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(FYAPP.getInstance().getApplication(), QQLoginActivity.class);
        FYAPP.getInstance().getApplication().startActivity(intent);
    }

    /**
     * Same launch as doQQLogin with type "qqbind".
     */
    public static void doQQBind() {
        Intent intent = new Intent();
        intent.putExtra("type", "qqbind");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(FYAPP.getInstance().getApplication(), QQLoginActivity.class);
        FYAPP.getInstance().getApplication().startActivity(intent);
    }

    /**
     * Same launch as doQQLogin with type "qqunbind".
     */
    public static void doQQUnbind() {
        Intent intent = new Intent();
        intent.putExtra("type", "qqunbind");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(FYAPP.getInstance().getApplication(), QQLoginActivity.class);
        FYAPP.getInstance().getApplication().startActivity(intent);
    }

    /**
     * Opens LoginDialog after a 1000 ms countdown. The top activity is looked up when the timer
     * finishes, not when doLogin is called. An empty or null username is left out of the
     * arguments.
     */
    public static void doLogin(final String username) {
        XCountDownUtil.getCountDownTimer().setFinishDelegate(new XCountDownUtil.FinishDelegate() {
            @Override
            public void onFinish() {
                Bundle bundle;
                bundle = new Bundle();
                if (!FYStringUtils.isEmpty(username)) {
                    bundle.putString("username", username);
                }
                LoginDialog loginDialog = new LoginDialog();
                loginDialog.setCanceledOnTouchOutside(false);
                loginDialog.setArguments(bundle);
                loginDialog.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
            }
        }).setMillisInFuture(1000).start();
    }

    /**
     * Shows SwitchAccountDialog after 1000 ms; doSWLogin shows the same dialog after 300 ms.
     */
    public static void doSwitchLogin() {
        XCountDownUtil.getCountDownTimer().setFinishDelegate(new XCountDownUtil.FinishDelegate() {
            @Override
            public void onFinish() {
                SwitchAccountDialog loginDialog = new SwitchAccountDialog();
                loginDialog.setCanceledOnTouchOutside(false);
                loginDialog.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
            }
        }).setMillisInFuture(1000).start();

    }

    /**
     * Shows BindPlatformDialog after 300 ms; a touch outside does not close it.
     */
    public static void doBindVisitor() {
        XCountDownUtil.getCountDownTimer().setFinishDelegate(new XCountDownUtil.FinishDelegate() {
            @Override
            public void onFinish() {
                BindPlatformDialog loginDialog = new BindPlatformDialog();
                loginDialog.setCanceledOnTouchOutside(false);
                loginDialog.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
            }
        }).setMillisInFuture(300).start();
    }

    /**
     * Shows the same dialog as doSwitchLogin, with a shorter 300 ms delay.
     */
    public static void doSWLogin() {
        XCountDownUtil.getCountDownTimer().setFinishDelegate(new XCountDownUtil.FinishDelegate() {
            @Override
            public void onFinish() {
                SwitchAccountDialog loginDialog = new SwitchAccountDialog();
                loginDialog.setCanceledOnTouchOutside(false);
                loginDialog.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
            }
        }).setMillisInFuture(300).start();

    }

    /**
     * Shows RealNameDialog after 600 ms on the activity that is on top when the timer ends.
     */
    public static void doRealName() {
        XCountDownUtil.getCountDownTimer().setFinishDelegate(new XCountDownUtil.FinishDelegate() {
            @Override
            public void onFinish() {
                RealNameDialog realNameDialog = new RealNameDialog();
                realNameDialog.setCanceledOnTouchOutside(false);
                if (!realNameDialog.isAdded()) {
                    realNameDialog.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
                }
            }
        }).setMillisInFuture(600).start();
    }
}
