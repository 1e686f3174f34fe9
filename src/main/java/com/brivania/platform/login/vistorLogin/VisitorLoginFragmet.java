/*
 * Shows the visitor-mode tip screen and routes its three buttons: register and back post
 * message-bus tags, and continue opens a confirmation dialog. When a tip_sure message arrives, the
 * presenter runs the quick visitor login. The fragment registers on the message bus in initView
 * and unregisters in onDestroyView, so it only hears tip_sure while its view exists.
 */
package com.brivania.platform.login.vistorLogin;

import android.view.View;
import android.widget.ImageView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.tip.TipDialog;
import com.brivania.platform.util.ResUtils;
import com.brivania.platform.widget.ZoomRelativeLayout;

public class VisitorLoginFragmet extends PlatFragment<VisitorLoginContract.Presenter> implements VisitorLoginContract.View, View.OnClickListener  {

private ZoomRelativeLayout mZoomRegister;
        private ZoomRelativeLayout mZoomNext;
        private ImageView visitor_back;


@Override
public void onClick(android.view.View view) {
        // View ids are looked up by resource name at runtime, so they are compared with if-else
        // rather than a switch, which needs constant cases.
        int id = view.getId();
        if (id == FYResUtils.getId("zoom_register")) {
                MsgBus.get().post("", "action_visitor_2_register");
                } else if (id == FYResUtils.getId("zoom_next")) {
                TipDialog tipDialog = Navigater.getTipDialog(ResUtils.getStringRes(FYResUtils.getStringId("tip_dialog_visitor_mode_title")), ResUtils.getStringRes(FYResUtils.getStringId("tip_dialog_visitor_mode_content")));
                tipDialog.show(getFragmentManager(), "tip");
                } else if (id == FYResUtils.getId("visitor_back")) {
                MsgBus.get().post("", "visitor_login_close");
                }
                }

                /**
                 * initView中可以初始化View,还可以注册监听器和MsgBus
                 * @param view
                 */
                @Override
        public void initView(android.view.View view) {
        mZoomRegister = view.findViewById(FYResUtils.getId("zoom_register"));
        mZoomNext = view.findViewById(FYResUtils.getId("zoom_next"));
        visitor_back = view.findViewById(FYResUtils.getId("visitor_back"));
        mZoomRegister.setOnClickListener(this);
        mZoomNext.setOnClickListener(this);
        visitor_back.setOnClickListener(this);
        // Without this registration onSure is never called, since it is delivered through the
        // message bus.
        MsgBus.get().register(this);
        }

@Override
public void initData() {

        }

@Override
public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_visitor_tip");
        }

/**
 * Delivered on the main thread, so the presenter can start its loading indicator from here; the
 * payload is ignored.
 */
@OnReceiveMsg(tags = {@Tag("tip_sure")}, target = ThreadMode.MAIN)
        public void onSure(Object obj) {
        mPresenter.fastLogin();
        }

@Override
public void onDestroyView() {
        // Unregistering before the view is torn down keeps later tip_sure messages from reaching a
        // fragment that has no view.
        MsgBus.get().unregister(this);
        super.onDestroyView();
        }

@Override
public VisitorLoginContract.Presenter bindPresenter() {
        return new VisitorLoginPresenter();
        }
        }
