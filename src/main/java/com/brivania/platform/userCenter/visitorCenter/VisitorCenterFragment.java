/*
 * Visitor account center screen with the username, an optional announcement entry, help, platform
 * binding, account switching and back. User info is fetched through the presenter in initData and
 * again each time the fragment is unhidden. The presenter fills FYUserCenterInfo and then calls
 * onUserInfo, which reads that singleton rather than its argument.
 */
package com.brivania.platform.userCenter.visitorCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.urlmanager.FYPDebugConfig;
import com.brivania.platform.userCenter.visitorCenter.bindPlatform.BindPlatformDialog;
import com.brivania.platform.widget.ZoomRelativeLayout;

public class VisitorCenterFragment extends PlatFragment<VisitorCenterContract.Presenter> implements VisitorCenterContract.View, View.OnClickListener {
    private TextView mTvUsername;
    private TextView mTvSwitchAccount;
    private RelativeLayout mRlHelp;
    private LinearLayout mLLBindPlatform;
    private ZoomRelativeLayout mZoomInfo;
    private ImageView iv_back;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_visitor_center");
    }

    @Override
    public void initView(View view) {
        iv_back = view.findViewById(FYResUtils.getId("iv_back"));
        mTvUsername = view.findViewById(FYResUtils.getId("tv_username"));
        mTvSwitchAccount = view.findViewById(FYResUtils.getId("tv_switch_account"));
        mZoomInfo = view.findViewById(FYResUtils.getId("zoom_info"));
        mRlHelp = view.findViewById(FYResUtils.getId("rl_help"));
        mLLBindPlatform = view.findViewById(FYResUtils.getId("ll_bind_platform"));
        mZoomInfo.setOnClickListener(this);
        mRlHelp.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mLLBindPlatform.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // The switch-account listener is attached here, not in initView, alongside the first
        // user-info fetch.
        mPresenter.getUserinfo();
        mTvSwitchAccount.setOnClickListener(this);
    }

    @Override
    public VisitorCenterContract.Presenter bindPresenter() {
        return new VisitorCenterPresenter();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches whenever the fragment becomes visible again, so the username and announcement
        // entry reflect the latest server data.
        if(!hidden){
            mPresenter.getUserinfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYResUtils.getId("tv_switch_account")) {
            // Finishes the hosting activity before starting the account-switch login.
            getActivity().finish();
            Navigater.doSWLogin();
        } else if (id == FYResUtils.getId("zoom_info")) {
            Navigater.doWebNoTitle(APIConfig.getInstance().getAnnounce_uri());
        } else if (id == FYResUtils.getId("rl_help")) {
            // The help page is the login base URL with clause/help appended, and the second
            // argument is the page title.
            Navigater.doWeb(FYPDebugConfig.getInstance().baseLoginUrl()+"clause/help", "用户帮助");
        } else if (id == FYResUtils.getId("ll_bind_platform")) {
            // A new dialog is created on each tap and shown with an empty tag.
            BindPlatformDialog dialog = new BindPlatformDialog();
            if (!dialog.isAdded()) {
                dialog.show(getFragmentManager(), "");
            }
        }else if (id == FYResUtils.getId("iv_back")) {
            getActivity().finish();
        }
    }

    @Override
    public void onUserInfo(FYLoginUserInfo object) {
        // The argument is unused; the name comes from the singleton the presenter has just filled.
        mTvUsername.setText(FYUserCenterInfo.getInstance().getUsername());
        // The announcement entry shows only when the switch equals "1". Any other value, including
        // null, hides it.
        if ("1".equals(APIConfig.getApiConfig().getAnnounce_switch())) {
            mZoomInfo.setVisibility(View.VISIBLE);
        } else {
            mZoomInfo.setVisibility(View.GONE);
        }
    }
}
