/*
 * Runs a QQ login, bind or unbind, chosen by the "type" intent extra. initData starts a loading
 * state, creates the Tencent client with the configured app id, and starts authorisation with this
 * activity as the listener. onComplete passes the returned JSONObject to the matching presenter
 * method. The result then comes back through the view's success and error callbacks, which finish
 * the activity and, for bind and unbind, post 1 or 0 on MsgBus. onActivityResult hands the SDK's
 * result back so the listener callbacks can fire.
 */
package com.brivania.platform.login.qqlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatActivity;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.msgbus.MsgBus;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginActivity extends PlatActivity<QQLoginContract.Presenter> implements QQLoginContract.View, IUiListener {

    private Tencent mTencent;
    private String type;

    @Override
    public QQLoginContract.Presenter bindPresenter() {
        return new QQLoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("activity_fy_platform_main");
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        // type must be set before the SDK call because every listener callback branches on it; any
        // value other than the three names throws before the Tencent client is created.
        type = getIntent().getStringExtra("type");
        if("qqlogin".equals(type)){
            startLoading("QQ登录...");
        } else if("qqbind".equals(type)){
            startLoading("QQ绑定...");
        } else if("qqunbind".equals(type)){
            startLoading("QQ解绑...");
        } else {
            throw new IllegalArgumentException("启动qq界面无效,需要传入type：1.qqlogin 2.qqbind 3.qqunbind");
        }

        mTencent = Tencent.createInstance(FYPlateConfig.getInstance().getQqAppId(), this);
        // Requests scope "all"; the outcome arrives in onComplete, onError or onCancel.
        mTencent.login(this, "all", this);
    }

    @Override
    public void onLoginSuccess() {

        MsgBus.get().post("", "dialog_dismiss");
        finish();
        // This runs after finish(), which only schedules closing, so the real-name screen can
        // still open. For example, isRealName "0", logincount "3" and identityauth_times "2" give
        // 3 > 2, which opens it.
        if(FYLoginUserInfo.getInstence().getIsRealName().equals("0") && Integer.valueOf(FYLoginUserInfo.getInstence().getLogincount()) > Integer.valueOf(APIConfig.getInstance().getIdentityauth_times())){
            Navigater.doRealName();
        }

    }

    @Override
    public void onLoginError() {

        finish();
    }

    @Override
    public void onBindSuccess() {

        finish();
        // On the bind and unbind result tags, 1 reports success and 0 reports failure.
        MsgBus.get().post(1, "qq_bind_result");
    }

    @Override
    public void onBindError() {

        finish();
        MsgBus.get().post(0, "qq_bind_result");
    }

    @Override
    public void onUnbindSuccess() {
        finish();
        MsgBus.get().post(1, "qq_unbind_result");
    }

    @Override
    public void onUnbindError() {
        finish();
        MsgBus.get().post(0, "qq_unbind_result");
    }

    @Override
    public void onComplete(Object o) {
        if(o instanceof JSONObject){
            JSONObject data = (JSONObject) o;
            if("qqlogin".equals(type)){
                mPresenter.doQQLogin(data);
            } else if("qqbind".equals(type)){
                mPresenter.doQQBind(data);
            } else if("qqunbind".equals(type)){
                mPresenter.doQQUnbind(data);
            }
        }else {
            // A result that is not a JSONObject ends the activity without reaching the presenter
            // or posting any result.
            stopLoading();
            finish();
        }
    }

    @Override
    public void onError(UiError uiError) {
        // Login failures post nothing; only bind and unbind post 0, so a cancelled or failed bind
        // or unbind still yields a result on the bus.
        if(!"qqlogin".equals(type)){
            if("qqbind".equals(type)){
                MsgBus.get().post(0, "qq_bind_result");
            } else if("qqunbind".equals(type)){
                MsgBus.get().post(0, "qq_unbind_result");
            }
        }
        stopLoading();
        finish();
    }

    @Override
    public void onCancel() {
        if(!"qqlogin".equals(type)){
            if("qqbind".equals(type)){
                MsgBus.get().post(0, "qq_bind_result");
            } else if("qqunbind".equals(type)){
                MsgBus.get().post(0, "qq_unbind_result");
            }
        }
        stopLoading();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the authorisation activity result to the SDK with this listener so that
        // onComplete, onError or onCancel is invoked.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        if(requestCode == 10100 && resultCode == 11101)
        {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
