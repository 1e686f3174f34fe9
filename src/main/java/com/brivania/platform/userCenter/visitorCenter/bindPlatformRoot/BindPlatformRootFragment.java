/*
 * Shows a screen with three tappable targets and turns each tap into a MsgBus post, leaving
 * navigation to whatever subscribes. initView looks up the views by resource name and registers
 * the fragment as their click listener; onClick then matches the clicked id against the same
 * resource names. The presenter it binds adds no behaviour of its own.
 */
package com.brivania.platform.userCenter.visitorCenter.bindPlatformRoot;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.msgbus.MsgBus;

public class BindPlatformRootFragment extends PlatFragment<BindPlatformRootContract.Presenter> implements BindPlatformRootContract.View, View.OnClickListener {


    private RelativeLayout mRLRegisterPlatform;
    private RelativeLayout mRLBindOldPlatform;
    private ImageView mIvClose;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_bind_platform_root");
    }

    @Override
    public void initView(View rootView) {
        mRLRegisterPlatform = rootView.findViewById(FYResUtils.getId("rl_register_platform"));
        mRLBindOldPlatform = rootView.findViewById(FYResUtils.getId("rl_bind_old_platform"));
        mIvClose = rootView.findViewById(FYResUtils.getId("iv_close"));

        // All three views share this one listener, so onClick must tell them apart by id.
        mRLRegisterPlatform.setOnClickListener(this);
        mRLBindOldPlatform.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public BindPlatformRootContract.Presenter bindPresenter() {
        return new BindPlatformRootPresenter();
    }

    @Override
    public void onClick(View view) {
        //进入注册页面
        int id = view.getId();
        if (id == FYResUtils.getId("rl_register_platform")) {
            // Every post sends an empty string payload; only the tag differs between the three
            // actions.
            MsgBus.get().post("", "to_visitor_register");

        }
        //进入绑定旧账号页面
        else if (id == FYResUtils.getId("rl_bind_old_platform")) {
            MsgBus.get().post("", "to_bind_old_platform");
        }
        //退出页面
        else if (id == FYResUtils.getId("iv_close")) {
            MsgBus.get().post("", "dialog_dismiss");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
