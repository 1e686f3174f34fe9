/*
 * Shows the personal center: account name, nickname, third-party binding icons, phone and identity
 * status, and entries to sub-pages. initData asks the presenter for user info and then makes this
 * fragment the click listener. The presenter stores the response in the FYUserCenterInfo singleton
 * and calls onUserInfo, which fills the views from that singleton and from APIConfig switches. A
 * click finishes the activity, opens a web page, or posts a MsgBus tag for another screen. The
 * info is fetched again each time the fragment is shown after being hidden.
 */
package com.brivania.platform.userCenter.mineCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.RegexUtils;
import com.brivania.platform.util.ResUtils;
import com.brivania.platform.widget.ZoomRelativeLayout;

/**
 * @描述 个人中心
 */
public class MineCenterFragment extends PlatFragment<MineCenterContract.Presenter> implements
        MineCenterContract.View, View.OnClickListener {
    private LinearLayout mLLUpdateNickname;
    private LinearLayout mLLUpdatePassword;
    private LinearLayout mLLBindPhone;
    private LinearLayout mLLVerified;
    private LinearLayout mLLThirdPart;
    private TextView mTvUsername;
    private TextView mTvSwitchAccount;

    private ZoomRelativeLayout mZoomInfo;
    private ZoomRelativeLayout mZoomAnnounce;
    private ImageView mIvQQThirdEnable;
    private ImageView mIvWechatThirdEnable;
    private TextView mTvNickname;
    private TextView mTvBindPhoneState;
    private TextView mTvVerifiedIDState;

    private ImageView iv_back;

    /**
     * This row wraps the password entry. Its visibility follows show_modify_pwd, while the inner
     * layout is what receives the clicks.
     */
    private RelativeLayout mRLUpdatePassword;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_mine_center");
    }

    @Override
    public void initView(View view) {
        iv_back = view.findViewById(FYResUtils.getId("iv_back"));

        mTvUsername = view.findViewById(FYResUtils.getId("tv_username"));
        mTvSwitchAccount = view.findViewById(FYResUtils.getId("tv_switch_account"));
        mTvNickname = view.findViewById(FYResUtils.getId("tv_nickname"));
        mTvBindPhoneState = view.findViewById(FYResUtils.getId("tv_bind_phone_state"));

        mZoomInfo = view.findViewById(FYResUtils.getId("zoom_info"));
        mZoomAnnounce = view.findViewById(FYResUtils.getId("zoom_announce"));
        mLLUpdateNickname = view.findViewById(FYResUtils.getId("ll_update_nickname"));
        mRLUpdatePassword = view.findViewById(FYResUtils.getId("rl_update_password"));
        mLLUpdatePassword = view.findViewById(FYResUtils.getId("ll_update_password"));
        mLLBindPhone = view.findViewById(FYResUtils.getId("ll_bind_phone"));
        mLLVerified = view.findViewById(FYResUtils.getId("ll_verified"));
        mLLThirdPart = view.findViewById(FYResUtils.getId("ll_third_part"));

        mIvQQThirdEnable = view.findViewById(FYResUtils.getId("iv_qq_third_enable"));
        mIvWechatThirdEnable = view.findViewById(FYResUtils.getId("iv_wechat_third_enable"));
        mTvVerifiedIDState = view.findViewById(FYResUtils.getId("tv_verified_state"));

    }

    @Override
    public void initData() {
        // The request is sent before the listeners are set, and the views keep their layout values
        // until onUserInfo runs.
        mPresenter.getUserinfo();
        mTvSwitchAccount.setOnClickListener(this);
        mZoomInfo.setOnClickListener(this);
        mZoomAnnounce.setOnClickListener(this);
        mLLUpdateNickname.setOnClickListener(this);
        mLLUpdatePassword.setOnClickListener(this);
        mLLBindPhone.setOnClickListener(this);
        mLLVerified.setOnClickListener(this);
        mLLThirdPart.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    public MineCenterContract.Presenter bindPresenter() {
        return new MineCenterPresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Ids are resolved by name through FYResUtils.getId at run time, so each branch compares
        // against a lookup rather than a constant.
        if (i == FYResUtils.getId("tv_username")) {

        } else if (i == FYResUtils.getId("tv_switch_account")) {
            //切换账号
            getActivity().finish();
            // The hosting activity is finished first, and the switch-login flow is then started
            // through Navigater.
            Navigater.doSWLogin();

        } else if (i == FYResUtils.getId("zoom_info")) {
            //福利信息
            Navigater.doWebNoTitle(APIConfig.getInstance().getWelfare_uri());
        } else if (i == FYResUtils.getId("zoom_announce")) {
            //游戏公告
            Navigater.doWebNoTitle(APIConfig.getInstance().getAnnounce_uri());
        } else if (i == FYResUtils.getId("ll_update_nickname")) {
            //修改昵称
            MsgBus.get().post("", "to_update_nickname");
        } else if (i == FYResUtils.getId("ll_update_password")) {
            //修改密码
            MsgBus.get().post("", "to_update_password");
        } else if (i == FYResUtils.getId("ll_bind_phone")) {
            //绑定手机
            MsgBus.get().post("", "to_bind_phone");
        } else if (i == FYResUtils.getId("ll_verified")) {
            //实名认证
            MsgBus.get().post("", "to_verified_id");
        } else if (i == FYResUtils.getId("ll_third_part")) {
            //第三方
            MsgBus.get().post("", "to_third_part");
        } else if (i == FYResUtils.getId("iv_back")) {
            //返回
            getActivity().finish();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after a hide, the profile is reloaded from the server,
        // so the views pick up changes made while it was hidden.
        if (!hidden) {//显示
            mPresenter.getUserinfo();
        }
    }

    @Override
    public void onUserInfo(FYUserInfo user) {
        // The user parameter is not read. Every value comes from the FYUserCenterInfo singleton,
        // which the presenter filled just before this call.
        mTvNickname.setText(FYUserCenterInfo.getInstance().getNickname());
        mTvUsername.setText(FYUserCenterInfo.getInstance().getUsername());

        // The password row is shown only when show_modify_pwd passes isEnable. If the response
        // lacks that field, optInt stores it as 0.
        mRLUpdatePassword.setVisibility(FYStringUtils.isEnable(String.valueOf(FYUserCenterInfo.getInstance().getShow_modify_pwd())) ? View.VISIBLE : View.GONE);

        // A platform's icon is hidden only when its APIConfig login flag is exactly "0". Any other
        // value, including null, shows the bound or unbound image. Nothing here makes a hidden
        // icon visible again.
        if ("0".equals(APIConfig.getInstance().getQq_login())) {
            mIvQQThirdEnable.setVisibility(View.GONE);
        } else {
            mIvQQThirdEnable.setImageResource(FYResUtils.getDrawableId(FYStringUtils.isEnable(String.valueOf(FYUserCenterInfo.getInstance().getQq_bind())) ? "qqactive" : "qqdisable"));
        }
        if ("0".equals(APIConfig.getInstance().getWechat_login())) {
            mIvWechatThirdEnable.setVisibility(View.GONE);
        } else {
            mIvWechatThirdEnable.setImageResource(FYResUtils.getDrawableId(FYStringUtils.isEnable(String.valueOf(FYUserCenterInfo.getInstance().getWechat_bind())) ? "weixinactive" : "weixindisable"));
        }
        // The whole third-party row disappears only when both login flags are "0". If only one is
        // "0", the row stays and just that platform's icon is hidden.
        if ("0".equals(APIConfig.getInstance().getQq_login()) && "0".equals(APIConfig.getInstance().getWechat_login())) {
            mLLThirdPart.setVisibility(View.GONE);
        }
        // The phone counts as bound only when the stored mobile passes RegexUtils.isMobileExact.
        // Anything else shows as unbound in color_red.
        mTvBindPhoneState.setText(RegexUtils.isMobileExact(FYUserCenterInfo.getInstance().getMobile()) ? "已绑定" : "未绑定");
        mTvBindPhoneState.setTextColor(ResUtils.getColorRes(FYResUtils.getColorId(RegexUtils.isMobileExact(FYUserCenterInfo.getInstance().getMobile()) ? "color_gray" : "color_red")));
        // Identity counts as verified whenever identity_no is non-empty; its content is not
        // checked.
        mTvVerifiedIDState.setText(!FYStringUtils.isEmpty(FYUserCenterInfo.getInstance().getIdentity_no()) ? "已认证" : "未认证");
        mTvVerifiedIDState.setTextColor(ResUtils.getColorRes(FYResUtils.getColorId(!FYStringUtils.isEmpty(FYUserCenterInfo.getInstance().getIdentity_no()) ? "color_gray" : "color_red")));
        // The welfare and announcement entries are shown only for the exact string "1", and any
        // other value hides them. These flags are read through APIConfig.getApiConfig, while the
        // login flags above use getInstance.
        if ("1".equals(APIConfig.getApiConfig().getWelfare_switch())) {
            mZoomInfo.setVisibility(View.VISIBLE);
        } else {
            mZoomInfo.setVisibility(View.GONE);
        }

        if ("1".equals(APIConfig.getApiConfig().getAnnounce_switch())) {
            mZoomAnnounce.setVisibility(View.VISIBLE);
        } else {
            mZoomAnnounce.setVisibility(View.GONE);
        }
    }
}
