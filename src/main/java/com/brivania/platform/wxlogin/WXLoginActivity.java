/*
 * Runs the WeChat SDK callback side of login, bind and unbind, driven by the action string held in
 * the FYWeixinControl singleton. That action must be set before launch: onCreate shows a loading
 * text for it and hands the launching intent to the WeChat API, which calls back onReq or onResp.
 * An ERR_OK response forwards the URL-encoded auth code to the presenter and leaves the activity
 * open. The presenter later answers through one of the view callbacks, which finish the activity
 * and, for bind and unbind, post 1 or 0 on MsgBus. Other error codes notify the platform listener,
 * post a 0 result for bind or unbind, and finish at once.
 */
package com.brivania.platform.wxlogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivania.core.utils.FYURLUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatActivity;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYWeixinControl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXLoginActivity extends PlatActivity<WXLoginContract.Presenter> implements WXLoginContract.View, IWXAPIEventHandler {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls return it rather than the one that
        // first started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not processed; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK returns early; every other code, including unknown ones via default, falls
        // through to the bind/unbind result post and finish below.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Bundle bundle = new Bundle();
                baseResp.toBundle(bundle);
                // The cast assumes an auth response; any other response type arriving with ERR_OK
                // would throw ClassCastException.
                SendAuth.Resp r = (SendAuth.Resp) baseResp;
                String code = r.code;
                // The stored action picks the presenter call, and the code is URL-encoded before
                // it is sent.
                if ("wxlogin".equals(FYWeixinControl.getInstance().getAction())) {
                    mPresenter.wxLogin(FYURLUtils.urlEncode(code));
                } else if ("wxbind".equals(FYWeixinControl.getInstance().getAction())) {
                    mPresenter.wxBind(FYURLUtils.urlEncode(code));
                } else if ("wxunbind".equals(FYWeixinControl.getInstance().getAction())) {
                    mPresenter.wxUnbind(FYURLUtils.urlEncode(code));
                }
                // Returns without finishing, because each presenter result callback finishes the
                // activity itself.
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Cancel and denial go to the platform listener whatever the action, so a bind or
                // unbind flow also triggers loginCancel or loginFailure.
                FYPlatform.getInstance().getFYPlatformListener().loginCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                FYPlatform.getInstance().getFYPlatformListener().loginFailure();
                break;
            // ERR_BAN is handled the same way as auth denied.
            case BaseResp.ErrCode.ERR_BAN:
                FYPlatform.getInstance().getFYPlatformListener().loginFailure();
                break;
            default:
                break;
        }
        // Any non-success code ends a bind or unbind with result 0, the same value the fail
        // callbacks post.
        if ("wxbind".equals(FYWeixinControl.getInstance().getAction())) {
            MsgBus.get().post(0, "wx_bind_result");
        } else if ("wxunbind".equals(FYWeixinControl.getInstance().getAction())) {
            MsgBus.get().post(0, "wx_unbind_result");
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any action other than the three known ones throws, so the activity fails to create.
        if ("wxlogin".equals(FYWeixinControl.getInstance().getAction())) {
            startLoading("微信登录...");
        } else if ("wxbind".equals(FYWeixinControl.getInstance().getAction())) {
            startLoading("微信绑定...");
        } else if ("wxunbind".equals(FYWeixinControl.getInstance().getAction())) {
            startLoading("微信解绑...");
        } else {
            throw new IllegalArgumentException("启动微信界面无效,需要传入type：1.wxlogin 2.wxbind 3.wxunbind");
        }
        // Dispatches the launching intent to the WeChat API, which calls back onReq or onResp on
        // this activity.
        FYPlatform.getInstance().getWXApi().handleIntent(getIntent(), WXLoginActivity.this);
    }

    @Override
    public WXLoginContract.Presenter bindPresenter() {
        return new WXLoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoginSuccess() {
        // Passes the username from FYLoginUserInfo to Navigater.doHelloBack, then posts an empty
        // payload under dialog_dismiss before closing.
        Navigater.doHelloBack(FYLoginUserInfo.getInstence().getUsername());
        MsgBus.get().post("", "dialog_dismiss");
        finish();
    }

    @Override
    public void onLoginError() {
        stopLoading();
        // This path checks the platform listener for null before reporting failure; the cancel and
        // denial paths in onResp do not.
        if (FYPlatform.getInstance().getFYPlatformListener() != null) {
            FYPlatform.getInstance().getFYPlatformListener().loginFailure();
        }
        finish();
    }

    @Override
    public void onWXBindSuccess() {
        // finish only schedules the close, so the result post below still runs; MsgBus receives 1
        // for success and 0 for failure.
        finish();
        MsgBus.get().post(1, "wx_bind_result");
    }

    @Override
    public void onWXBindFail() {
        finish();
        MsgBus.get().post(0, "wx_bind_result");
    }

    @Override
    public void onWXUnbindSuccess() {
        finish();
        MsgBus.get().post(1, "wx_unbind_result");
    }

    @Override
    public void onWXUnbindFail() {
        finish();
        MsgBus.get().post(0, "wx_unbind_result");
    }
}
