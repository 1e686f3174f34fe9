/*
 * Shows the currently bound phone number in masked form and turns taps into message-bus events for
 * another component to handle. The update row posts the full bound number on "unbind_mobile". The
 * back arrow posts an empty payload on "to_update_phone". The number comes from the
 * FYUserCenterInfo singleton, not from the presenter.
 */
package com.brivania.platform.userCenter.bindPhone.bindedPhone;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.msgbus.MsgBus;

public class BindedPhoneFragment extends PlatFragment<BindedPhoneContract.Presenter> implements BindedPhoneContract.View, View.OnClickListener {

    //当前绑定的手机号
    private TextView mTvMobile;
    //解除绑定、换绑按钮
    private RelativeLayout mRLUpdatePhone;
    private ImageView iv_back;


    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_binded_phone");
    }

    @Override
    public void initView(View v) {
        mTvMobile = v.findViewById(FYResUtils.getId("tv_mobile"));
        mRLUpdatePhone = v.findViewById(FYResUtils.getId("rl_update_phone"));
       iv_back = v.findViewById(FYResUtils.getId("iv_back"));

        // Enables the row explicitly so that its clicks reach onClick.
        mRLUpdatePhone.setEnabled(true);
        mRLUpdatePhone.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        String mobile = FYUserCenterInfo.getInstance().getMobile();
        // Replaces the first seven characters with seven asterisks and keeps the rest, so an
        // 11-digit number shows as seven asterisks followed by its last four digits. The stored
        // number needs at least seven characters, otherwise substring throws.
        mobile = "*******" + mobile.substring(7, mobile.length());
        mTvMobile.setText(mobile);
    }

    @Override
    public BindedPhoneContract.Presenter bindPresenter() {
        return new BindedPhonePresenter();
    }

    @Override
    public void onUserInfoSuccess(FYUserInfo userInfo) {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == FYResUtils.getId("rl_update_phone")) {
            //用于解绑当前绑定的手机号
            MsgBus.get().post(FYUserCenterInfo.getInstance().getMobile(), "unbind_mobile");

        }else if (i==FYResUtils.getId("iv_back")){
            //点击返回按钮，返回到修改手机号界面
            MsgBus.get().post("","to_update_phone");
        }
    }
}
