/*
 * Shows the stored real name and ID number from the FYUserCenterInfo singleton in masked form, for
 * example values written there by VisitorCenterPresenter. It makes no request of its own. Tapping
 * back posts to_close_verInfo on MsgBus.
 */
package com.brivania.platform.userCenter.verifiedIDInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.msgbus.MsgBus;

public class VerifiedIDInfoFragment extends PlatFragment<VerifiedIDInfoContract.Presenter> implements VerifiedIDInfoContract.View ,View.OnClickListener{
    private TextView mTvRealName;
    private TextView mTvVerifiedID;
    private ImageView iv_back;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_verified_id_info");
    }

    @Override
    public void initView(View view) {
        mTvRealName = view.findViewById(FYResUtils.getId("tv_real_name"));
        mTvVerifiedID = view.findViewById(FYResUtils.getId("tv_verified_id"));
        iv_back=view.findViewById(FYResUtils.getId("iv_back"));
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String realName = "";
        if (!FYStringUtils.isEmpty(FYUserCenterInfo.getInstance().getName()))
            realName = plusXing(FYUserCenterInfo.getInstance().getName(), 1, 0);
        mTvRealName.setText(realName);
        String verId = "";
        if (!FYStringUtils.isEmpty(FYUserCenterInfo.getInstance().getIdentity_no()))

        {
            verId = FYUserCenterInfo.getInstance().getIdentity_no();
            // Keeps the first four characters and everything from index 14, with eight stars
            // between. An 18-character number therefore shows as 4 + 8 + 4 = 16 characters.
            verId = verId.substring(0, 4) + "********" + verId.substring(14);
        }

        mTvVerifiedID.setText(verId);
    }

    @Override
    public VerifiedIDInfoContract.Presenter bindPresenter() {
        return new VerifiedIDInfoPresenter();
    }

    /**
     * Replaces every character except the first startLength and the last endLength with one star
     * each. When both counts fit within the string, the length is unchanged.
     */
    private String plusXing(String phone, int startLength, int endLength) {
        int lenght = phone.length() - startLength - endLength;
        String xing = "";
        for (int i = 0; i < lenght; i++) {
            xing += "*";
        }
        xing = phone.substring(0, startLength) + xing + phone.substring(phone.length() - endLength);
        return xing;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == v.getId()) {
            // iv_back is the only view given this listener, so every click here posts
            // to_close_verInfo with an empty payload.
            MsgBus.get().post("", "to_close_verInfo");
        }

    }
}
