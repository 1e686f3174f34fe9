/*
 * Hosts the phone binding screens in the "content" container, swapping among a bound-phone view,
 * an empty entry view and a code verification view. Child screens post MsgBus tags that arrive
 * here on the main thread. Code requests and bind submissions go to BindPhonePresenter, whose
 * successful responses call back into the View methods below. Those callbacks replace the child
 * fragment and clear the static code, mobile, type and verified_token_id fields on
 * VerifiedPhoneCodePresenter, which the presenter reads when it submits a bind.
 */
package com.brivania.platform.userCenter.bindPhone;

import android.os.Bundle;
import android.view.View;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.localData.FYUserDataStorage;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.userCenter.bindPhone.bindedPhone.BindedPhoneFragment;
import com.brivania.platform.userCenter.bindPhone.emptyBindPhone.EmptyBindPhoneFragment;
import com.brivania.platform.userCenter.bindPhone.verifiedPhoneCode.VerifiedPhoneCodeFragment;
import com.brivania.platform.userCenter.bindPhone.verifiedPhoneCode.VerifiedPhoneCodePresenter;
import com.brivania.platform.userCenter.mineCenter.MineCenterFragment;
import com.brivania.platform.util.RegexUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号,修改绑定手机号,解绑和账号绑定页面
 */


public class BindPhoneFragment extends PlatFragment<BindPhoneContract.Presenter> implements BindPhoneContract.View, View.OnClickListener {
    /**
     * Each of these holds the child most recently created for that screen and is set to null when
     * another screen replaces it.
     */
    private BindedPhoneFragment mBindedPhoneFragment;
    private EmptyBindPhoneFragment mEmptyBindPhoneFragment;
    private VerifiedPhoneCodeFragment mVerifiedPhoneCodeFragment;
    private MineCenterFragment mineCenterFragment;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_bind_phone");
    }

    @Override
    public void initView(android.view.View view) {
        // Paired with the unregister in onDestroyView, so the handlers below are registered only
        // between view setup and view teardown.
        MsgBus.get().register(this);
    }

    @Override
    public void onDestroyView() {
        MsgBus.get().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initData() {
        // The stored mobile picks the first screen: a value passing RegexUtils.isMobileSimple
        // shows the bound-phone view, and anything else shows the empty entry view set up for a
        // first bind.
        String mobile = FYUserCenterInfo.getInstance().getMobile();
        if (RegexUtils.isMobileSimple(mobile)) {
            mBindedPhoneFragment = new BindedPhoneFragment();
            // add places this child without swapping out another, unlike the handlers below that
            // use replace; commitAllowingStateLoss lets the transaction run even after the host
            // saved its state, while the else branch uses commit, which throws
            // IllegalStateException in that case.
            getChildFragmentManager().beginTransaction().add(FYResUtils.getId("content"), mBindedPhoneFragment).commitAllowingStateLoss();
        } else {
            mEmptyBindPhoneFragment = new EmptyBindPhoneFragment();
            Bundle bundle = new Bundle();
            // The bindType argument is "bind_mobile" here and "rebind_mobile" in
            // onUnbindMobileSuccess and onUnBackRebindVercodeSuccess.
            bundle.putString("bindType", "bind_mobile");
            mEmptyBindPhoneFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(FYResUtils.getId("content"), mEmptyBindPhoneFragment).commit();
        }
    }

    @Override
    public BindPhoneContract.Presenter bindPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void onClick(android.view.View v) {
    }

    /************************************ MsgBus ***********************************/
    //发送绑定手机验证码
    @OnReceiveMsg(tags = @Tag("bind_mobile"), target = ThreadMode.MAIN)
    public void onBindMobile(String mobile) {
        // Each send-code tag passes the posted mobile straight to the presenter; the code screen
        // appears only if the server accepts the request.
        mPresenter.sendBindPhoneCode(mobile);
    }

    @OnReceiveMsg(tags = @Tag("unbind_mobile"), target = ThreadMode.MAIN)
    public void onUnbindMobile(String mobile) {
        FYLog.d("UNBIND_MOBILE");
        mPresenter.sendUnbindPhoneCode(mobile);
    }

    @OnReceiveMsg(tags = @Tag("rebind_mobile"), target = ThreadMode.MAIN)
    public void onRebindMobile(String mobile) {
        mPresenter.sendRebindPhoneCode(mobile);
    }

    /**
     * The payload is ignored; the presenter submits the bind from the static values in
     * VerifiedPhoneCodePresenter, and onBindMobileSuccess runs only after the server reports
     * status 0.
     */
    @OnReceiveMsg(tags = @Tag("bind_mobile_success"), target = ThreadMode.MAIN)
    public void onBindMobileSuccess(Object o) {
        mPresenter.bindMobile();
    }

    /**
     * This tag makes no request of its own; it goes straight to the view callback, which shows the
     * rebind entry view and clears the shared code state.
     */
    @OnReceiveMsg(tags = @Tag("unbind_mobile_success"), target = ThreadMode.MAIN)
    public void onUnbindMobileSuccess(String mobile) {
        onUnbindMobileSuccess();
    }

    /**
     * Rebuilds the starting screen with the same test as initData, but uses replace so the current
     * child is swapped out; the mobile payload is not read.
     */
    @OnReceiveMsg(tags = @Tag("back_phone"), target = ThreadMode.MAIN)
    public void onUnbackMobileSuccess(String mobile) {
        if (RegexUtils.isMobileSimple(FYUserCenterInfo.getInstance().getMobile())) {
            mBindedPhoneFragment = new BindedPhoneFragment();
            getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mBindedPhoneFragment).commitAllowingStateLoss();
        } else {
            mEmptyBindPhoneFragment = new EmptyBindPhoneFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bindType", "bind_mobile");
            mEmptyBindPhoneFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mEmptyBindPhoneFragment).commit();
        }
    }

    /**
     * Returns to an unbind code screen for the given mobile, with the same arguments
     * sendVerifiedUnbindMobileCode builds, but committed with commit instead of
     * commitAllowingStateLoss.
     */
    @OnReceiveMsg(tags = @Tag("back_vercode"), target = ThreadMode.MAIN)
    public void onUnbackVercodeSuccess(String mobile) {
        mVerifiedPhoneCodeFragment = new VerifiedPhoneCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "unbind_mobile");
        bundle.putString("mobile", mobile);
        mVerifiedPhoneCodeFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mVerifiedPhoneCodeFragment).commit();
        mEmptyBindPhoneFragment = null;
    }

    /**
     * Backing out of a rebind code screen returns to the rebind entry view and clears all four
     * static fields, so a later bind or rebind submission does not pick up the abandoned code or
     * token.
     */
    @OnReceiveMsg(tags = @Tag("back_rebind_code"), target = ThreadMode.MAIN)
    public void onUnBackRebindVercodeSuccess(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("bindType", "rebind_mobile");
        mEmptyBindPhoneFragment = new EmptyBindPhoneFragment();
        mEmptyBindPhoneFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mEmptyBindPhoneFragment).show(mEmptyBindPhoneFragment).commit();
        mVerifiedPhoneCodeFragment = null;
        VerifiedPhoneCodePresenter.code = null;
        VerifiedPhoneCodePresenter.mobile = null;
        VerifiedPhoneCodePresenter.type = null;
        VerifiedPhoneCodePresenter.verified_token_id = null;
    }

    @OnReceiveMsg(tags = @Tag("rebind_mobile_success"), target = ThreadMode.MAIN)
    public void onRebindMobileSuccess(String mobile) {
        // The rebind submission also reads the static fields; the result arrives through
        // onRebindMobileViewSuccess with the mobile the server returns.
        mPresenter.rebindPhone();
    }

    /**
     * The three sendVerified callbacks differ only in the type argument and the reference they
     * clear; each replaces the current child with a fresh code screen given type and mobile.
     */
    @Override
    public void sendVerifiedUnbindMobileCode(String mobile) {
        mVerifiedPhoneCodeFragment = new VerifiedPhoneCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "unbind_mobile");
        bundle.putString("mobile", mobile);
        mVerifiedPhoneCodeFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mVerifiedPhoneCodeFragment).commitAllowingStateLoss();
        mBindedPhoneFragment = null;
    }

    @Override
    public void sendVerifiedRebindMobileCode(String mobile) {
        mVerifiedPhoneCodeFragment = new VerifiedPhoneCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "rebind_mobile");
        bundle.putString("mobile", mobile);
        mVerifiedPhoneCodeFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mVerifiedPhoneCodeFragment).commitAllowingStateLoss();
        mEmptyBindPhoneFragment = null;
    }

    @Override
    public void sendVerifiedBindMobileCode(String mobile) {
        mVerifiedPhoneCodeFragment = new VerifiedPhoneCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "bind_mobile");
        bundle.putString("mobile", mobile);
        mVerifiedPhoneCodeFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mVerifiedPhoneCodeFragment).commitAllowingStateLoss();
        mEmptyBindPhoneFragment = null;
    }

    @Override
    public void onRebindMobileViewSuccess(String moblie) {
        // Only usernames whose first two characters are none of "wx", "wb", "qq" or "sw" get their
        // saved user record rewritten with the new mobile as username; "user01" is rewritten,
        // "wx_01" is not.
        if (!"wx".equals(FYLoginUserInfo.getInstence().getUsername().substring(0, 2)) &&
                !"wb".equals(FYLoginUserInfo.getInstence().getUsername().substring(0, 2)) &&
                !"qq".equals(FYLoginUserInfo.getInstence().getUsername().substring(0, 2)) &&
                !"sw".equals(FYLoginUserInfo.getInstence().getUsername().substring(0, 2))) {
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("uid", FYLoginUserInfo.getInstence().getUserId());
                dataJson.put("username", moblie);
                dataJson.put("token", FYLoginUserInfo.getInstence().getToken());
                dataJson.put("uuid", FYLoginUserInfo.getInstence().getUuid());
                dataJson.put("time", FYLoginUserInfo.getInstence().getTime());
                dataJson.put("nickname", FYLoginUserInfo.getInstence().getNickname());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The stored record is keyed by the logged-in user id and written through the current
            // top activity.
            FYUserDataStorage.updateUsers(FYAPP.getInstance().getTopActivity(), dataJson, FYLoginUserInfo.getInstence().getUserId());
        }
        // The same to_update_phone tag, with an empty string payload, is posted after both rebind
        // and bind succeed.
        MsgBus.get().post("", "to_update_phone");

        mVerifiedPhoneCodeFragment = null;

        VerifiedPhoneCodePresenter.code = null;
        VerifiedPhoneCodePresenter.mobile = null;
        VerifiedPhoneCodePresenter.type = null;
        VerifiedPhoneCodePresenter.verified_token_id = null;
    }

    @Override
    public void onUnbindMobileSuccess() {
        // After an unbind the user lands on the entry view in rebind mode, and the code screen
        // reference and shared static values are dropped.
        Bundle bundle = new Bundle();
        bundle.putString("bindType", "rebind_mobile");
        mEmptyBindPhoneFragment = new EmptyBindPhoneFragment();
        mEmptyBindPhoneFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mEmptyBindPhoneFragment).show(mEmptyBindPhoneFragment).commitAllowingStateLoss();
        mVerifiedPhoneCodeFragment = null;

        VerifiedPhoneCodePresenter.code = null;
        VerifiedPhoneCodePresenter.mobile = null;
        VerifiedPhoneCodePresenter.type = null;
        VerifiedPhoneCodePresenter.verified_token_id = null;
    }

    @Override
    public void onBindMobileSuccess() {
        // Bind success swaps no screen here; it only posts to_update_phone and drops the code
        // screen reference and the shared static values.
        MsgBus.get().post("", "to_update_phone");
        mVerifiedPhoneCodeFragment = null;
        VerifiedPhoneCodePresenter.code = null;
        VerifiedPhoneCodePresenter.mobile = null;
        VerifiedPhoneCodePresenter.type = null;
        VerifiedPhoneCodePresenter.verified_token_id = null;
    }


}
