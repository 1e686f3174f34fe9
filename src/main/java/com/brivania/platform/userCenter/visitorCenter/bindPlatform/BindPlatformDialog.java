/*
 * Hosts the visitor account-binding flow as a dialog whose content area holds child fragments. It
 * starts with the root page and swaps in the old-account bind page or the visitor register page on
 * bus messages. Each swap hides the root and adds the page. The matching close message removes the
 * page, shows the root again and nulls the field, so the next open builds a fresh fragment. The
 * dialog stays subscribed to MsgBus only from initView to onDestroyView, and a
 * visitor_register_Username message saves the returned login data and dismisses it.
 */
package com.brivania.platform.userCenter.visitorCenter.bindPlatform;

import android.os.Bundle;
import android.view.View;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatDialog;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.userCenter.visitorCenter.bindOldPlatform.BindOldPlatformFragment;
import com.brivania.platform.userCenter.visitorCenter.bindPlatformRoot.BindPlatformRootFragment;
import com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.VisitorRegisterFragment;

import org.json.JSONObject;

public class BindPlatformDialog extends PlatDialog<BindPlatformContract.Presenter> implements BindPlatformContract.View {
    /**
     * Set in initView; every swap below hides or re-shows this page.
     */
    private BindPlatformRootFragment mBindPlatformRootFragment;
    private BindOldPlatformFragment mBindOldPlatformFragment;
    private VisitorRegisterFragment mRegisterFragment;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("dialog_bind_platform");
    }

    @Override
    public void initView(View view) {
        mBindPlatformRootFragment = new BindPlatformRootFragment();
        // The root page is the initial content, and the other pages are added into the same
        // container.
        getChildFragmentManager().beginTransaction().add(FYResUtils.getId("content"), mBindPlatformRootFragment).commit();

        //初始化消息总机
        MsgBus.get().register(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView, ending bus delivery before the view is torn
        // down.
        MsgBus.get().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initData() {
    }

    @Override
    public BindPlatformContract.Presenter bindPresenter() {
        return new BindPlatformPresenter();
    }

    //游客绑定平台账号
    @OnReceiveMsg(tags = {@Tag("visitor_register_Username")}, target = ThreadMode.MAIN)
    public void onVisitorRegisterSuccess(Object ob) {
        try {
            JSONObject data = (JSONObject) ob;
            // org.json's getJSONObject throws when "data" is missing or not an object, so that
            // case lands in the catch.
            if (data != null && data.getJSONObject("data") != null) {
                JSONObject _data = data.getJSONObject("data");
                SPLocalModel.getInstance().setLoginInfo(_data);
                // The username is read from FYLoginUserInfo after the login info has been saved
                // locally.
                Navigater.doHelloBack(FYLoginUserInfo.getInstence().getUsername());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissal sits after the try, so the dialog closes even if parsing or saving fails.
        dismiss();
    }

    //跳转到游客注册页面
    @OnReceiveMsg(tags = @Tag("to_visitor_register"), target = ThreadMode.MAIN)
    public void toVisitorRegiter(Object o) {
        // An existing register fragment is reused; onCloseRegister clears the field, so each open
        // after a close creates a new fragment with the type argument.
        if (mRegisterFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "register_mobile_visitor");
            mRegisterFragment = new VisitorRegisterFragment();
            mRegisterFragment.setArguments(bundle);
        }
        // commitAllowingStateLoss lets this transaction run even after the host's state has been
        // saved, where commit would throw.
        getChildFragmentManager().beginTransaction().hide(mBindPlatformRootFragment).add(FYResUtils.getId("content"), mRegisterFragment).commitAllowingStateLoss();
    }

    @OnReceiveMsg(tags = @Tag("to_bind_old_platform"), target = ThreadMode.MAIN)
    public void toBindOldPlatform(Object o) {
        if (mBindOldPlatformFragment == null) {
            mBindOldPlatformFragment = new BindOldPlatformFragment();
        }
        getChildFragmentManager().beginTransaction().hide(mBindPlatformRootFragment).add(FYResUtils.getId("content"), mBindOldPlatformFragment).commit();
    }

    @OnReceiveMsg(tags = @Tag("close_register"), target = ThreadMode.MAIN)
    public void onCloseRegister(Object o) {
        // Reverses toVisitorRegiter, and nulling the field afterwards makes the next open build a
        // new fragment.
        getChildFragmentManager().beginTransaction().show(mBindPlatformRootFragment).remove(mRegisterFragment).commit();
        mRegisterFragment = null;
    }

    @OnReceiveMsg(tags = @Tag("close_bind_old_platform"), target = ThreadMode.MAIN)
    public void onCloseBindOLdPlatform(Object o) {
        // The same reversal for the old-account bind page, triggered by the back button in
        // BindOldPlatformFragment.
        getChildFragmentManager().beginTransaction().show(mBindPlatformRootFragment).remove(mBindOldPlatformFragment).commit();
        mBindOldPlatformFragment = null;
    }

    @OnReceiveMsg(tags = @Tag("dialog_dismiss"), target = ThreadMode.MAIN)
    public void onDialogDismiss(Object o) {
        dismiss();
    }
}
