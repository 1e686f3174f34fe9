/*
 * Shows the QQ and WeChat bindings of the current account and lets the user toggle them. initView
 * finds the two switches, the two icons and the back button, then registers with MsgBus. initData
 * seeds the switches and icons from the FYUserCenterInfo singleton and then attaches listeners
 * that start a bind or unbind through Navigater. Unbinding is refused with a tip dialog unless
 * enable_unbind_thirdparty passes isEnable. The four @OnReceiveMsg handlers later set each switch
 * and icon from the results posted back over MsgBus, so until a result arrives a switch shows the
 * state the user asked for.
 */
package com.brivania.platform.userCenter.bindThirdPart;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.userCenter.bindThirdPart.dialog.ThirdBindTipDialog;
import com.brivania.platform.widget.SwitchButton;

/**
 * @描述 第三方绑定
 */
public class BindThirdPartFragment extends PlatFragment<BindThirdPartContract.Presenter> implements
        BindThirdPartContract.View {

    /**
     * Each platform has a switch and icon pair, and every handler below updates the pair together.
     */
    private SwitchButton mSBWechat;
    private SwitchButton mSBQQ;
    private ImageView mIvWechat;
    private ImageView mIvQQ;

    private ImageView iv_back;


    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_bind_third_part");
    }

    @Override
    public void initView(android.view.View view) {
        mSBWechat = view.findViewById(FYResUtils.getId("sb_wechat"));
        mSBQQ = view.findViewById(FYResUtils.getId("sb_qq"));
        mIvWechat = view.findViewById(FYResUtils.getId("iv_wechat"));
        mIvQQ = view.findViewById(FYResUtils.getId("iv_qq"));
        iv_back = view.findViewById(FYResUtils.getId("iv_back"));
        // The back button only posts the to_close_third tag with an empty payload; closing is left
        // to whatever receives that tag.
        iv_back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                MsgBus.get().post("", "to_close_third");
            }
        });
        // Registration here is undone in onDestroyView, so the result handlers are registered only
        // between view creation and view destruction.
        MsgBus.get().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MsgBus.get().unregister(this);
    }

    @Override
    public void initData() {
        // The initial states are applied before the listeners below are attached, so seeding the
        // switches cannot start a bind or unbind call.
        mSBWechat.setCheckedImmediatelyNoEvent(FYStringUtils.isEnable(String.valueOf(FYUserCenterInfo.getInstance().getWechat_bind())));
        mSBQQ.setCheckedImmediatelyNoEvent(FYStringUtils.isEnable(String.valueOf(FYUserCenterInfo.getInstance().getQq_bind())));
        mIvQQ.setImageResource(FYResUtils.getDrawableId(FYStringUtils.isEnable(String.valueOf(FYUserCenterInfo.getInstance().getQq_bind()))?"qqactive":"qqdisable"));
        mIvWechat.setImageResource(FYResUtils.getDrawableId(FYStringUtils.isEnable(String.valueOf(FYUserCenterInfo.getInstance().getWechat_bind()))?"weixinactive":"weixindisable"));
        mSBWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on starts the WeChat bind flow at once; its outcome arrives
                // later as wx_bind_result.
                if (isChecked) {
                    Navigater.doWXBind();
                } else {
                    // Unbinding goes ahead only when the account's enable_unbind_thirdparty value
                    // passes isEnable. MineCenterPresenter stores that value with a default of 0
                    // when the response lacks it. Otherwise a tip says one binding must remain.
                    if (!FYStringUtils.isEnable(String.valueOf(FYUserCenterInfo.getInstance().getEnable_unbind_thirdparty()))) {
                        ThirdBindTipDialog dialog = Navigater.getThirdBindDialog("提示", "为了你的账号安全，不能解除所有的绑定关系，必须保留一种绑定方式");
                        // The isAdded check avoids showing a dialog that is already attached to a
                        // fragment manager.
                        if (!dialog.isAdded()) {
                            dialog.show(getFragmentManager(), "tip");
                        }
                        //重新恢复
                        mSBWechat.setCheckedNoEvent(!isChecked);
                        // After the switch is put back on, returning here skips the unbind call
                        // and leaves the icon as active.
                        return;
                    }
                    Navigater.doWXUnbind();
                }
                // This line is reached after a bind call or an allowed unbind, so the icon follows
                // the requested state. The result handlers below later reset the switch and icon
                // from the reported outcome.
                mIvWechat.setImageResource(FYResUtils.getDrawableId(isChecked?"weixinactive":"weixindisable"));
            }
        });

        // The QQ switch follows the same rules as the WeChat one, using the QQ bind and unbind
        // calls and the qq icons.
        mSBQQ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Navigater.doQQBind();
                } else {
                    if (!FYStringUtils.isEnable(String.valueOf(FYUserCenterInfo.getInstance().getEnable_unbind_thirdparty()))) {
                        ThirdBindTipDialog dialog = Navigater.getThirdBindDialog("提示", "为了你的账号安全，不能解除所有的绑定关系，必须保留一种绑定方式");
                        if (!dialog.isAdded()) {
                            dialog.show(getFragmentManager(), "tip");
                        }
                        //重新恢复
                        mSBQQ.setCheckedNoEvent(!isChecked);
                        return;
                    }
                    Navigater.doQQUnbind();
                }
                mIvQQ.setImageResource(FYResUtils.getDrawableId(isChecked?"qqactive":"qqdisable"));
            }
        });
    }

    /**
     * The presenter has no methods of its own, so this screen takes its data from FYUserCenterInfo
     * and MsgBus rather than from the presenter.
     */
    @Override
    public BindThirdPartContract.Presenter bindPresenter() {
        return new BindThirdPartPresenter();
    }

    /**
     * Bind results use 1 for bound: 1 turns the switch and icon on, and any other value turns both
     * off. The Integer must not be null, because comparing it with 1 unboxes it.
     */
    @OnReceiveMsg(tags = @Tag("qq_bind_result"), target = ThreadMode.MAIN)
    public void onQQBindResult(Integer result) {
        FYLog.d(result+"");
        mSBQQ.setCheckedNoEvent(result == 1);
        mIvQQ.setImageResource(FYResUtils.getDrawableId(result == 1?"qqactive":"qqdisable"));
    }

    /**
     * Unbind results are the inverse of bind results: 0 means the binding still stands, so the
     * switch goes back on. The icon changes only for 0 or 1. Any other value turns the switch off
     * but leaves the icon as it was.
     */
    @OnReceiveMsg(tags = @Tag("qq_unbind_result"), target = ThreadMode.MAIN)
    public void onQQUnbindResult(Integer result) {
        mSBQQ.setCheckedNoEvent(result == 0);
        if(result == 0){
            mIvQQ.setImageResource(FYResUtils.getDrawableId("qqactive"));
        }else if(result == 1){
            mIvQQ.setImageResource(FYResUtils.getDrawableId("qqdisable"));
        }
    }

    /**
     * This works like the QQ bind handler: 1 shows WeChat as bound, and anything else shows it as
     * unbound.
     */
    @OnReceiveMsg(tags = @Tag("wx_bind_result"), target = ThreadMode.MAIN)
    public void onWXBindResult(Integer result) {
        mSBWechat.setCheckedNoEvent(result == 1);
        mIvWechat.setImageResource(FYResUtils.getDrawableId(result == 1?"weixinactive":"weixindisable"));
    }

    /**
     * Unlike the QQ unbind handler, every non-zero result here also switches the icon to disabled,
     * not only 1.
     */
    @OnReceiveMsg(tags = @Tag("wx_unbind_result"), target = ThreadMode.MAIN)
    public void onWXUnbindResult(Integer result) {
        mSBWechat.setCheckedNoEvent(result == 0);
        mIvWechat.setImageResource(FYResUtils.getDrawableId(result==0?"weixinactive":"weixindisable"));
    }

}
