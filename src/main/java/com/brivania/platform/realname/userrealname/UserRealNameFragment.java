/*
 * Real-name form shown inside RealNameDialog, with name and ID-number fields, a check button, a
 * skip button and a back arrow. Skip and back share one decision: when force_identityauth is "1",
 * or the user is a visitor and visitor_identityauth is "1", a ForceTipDialog is shown; otherwise
 * "real_name_close" is posted so the dialog dismisses. The check button hands off to
 * UserRealNamePresenter for non-visitors, while visitors get a RealNameTipDialog instead. The
 * fragment registers with MsgBus in initView and unregisters in onDestroyView, so that onSure and
 * onForceSure receive posts tagged real_tip_sure and force_tip_sure.
 */
package com.brivania.platform.realname.userrealname;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.realname.userrealname.forcerealname.ForceTipDialog;
import com.brivania.platform.realnametip.RealNameTipDialog;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.util.ResUtils;
import com.brivania.platform.widget.button.StateButton;

public class UserRealNameFragment extends PlatFragment<UserRealNameContract.Presenter>
        implements UserRealNameContract.View, View.OnClickListener {

    /**
     * Form inputs that the presenter reads through getRealName and getIdNumber.
     */
    private EditText real_name, id_number;

    private StateButton next_time;

    private Button name_check;

    /**
     * The clear icons are toggled by the text watchers in initView; nicknameclear clears
     * real_name, and fyRealNameBack is the back arrow.
     */
    private ImageView id_number_clear, nicknameclear, fyRealNameBack;

    @Override
    public void onClick(View v) {

        // Ids are resolved by name at runtime through FYResUtils, so each branch matches the same
        // names that initView used to find and wire the views.
        if (v.getId() == FYResUtils.getId("next_time")) {

            // The force flag is tested first: when it is "1", every user gets the forced tip,
            // visitor or not.
            if (APIConfig.getInstance().getForce_identityauth().equals("1")) {
                // The tip text says that national rules require real-name verification for all
                // accounts and that unverified accounts will be logged out.
                ForceTipDialog forceTipDialog = Navigater.getForceDialog("", "根据国家有关规定，所有账号必须要进行实名认证，如未实名认证的将会退出登录");
                forceTipDialog.show(getFragmentManager(), "tip");
            } else {

                // With force off, only visitors can be held back, and only when
                // visitor_identityauth is "1"; a non-visitor always closes the dialog.
                if (FYLoginUserInfo.getInstence().getIsvisitor().equals("1")) {

                    if (APIConfig.getInstance().getVisitor_identityauth().equals("1")) {

                        ForceTipDialog forceTipDialog = Navigater.getForceDialog("", "根据国家有关规定，所有账号必须要进行实名认证，如未实名认证的将会退出登录");
                        forceTipDialog.show(getFragmentManager(), "tip");

                    } else {

                        // The "1" payload is not read, because RealNameDialog.onCloseRealName
                        // dismisses regardless of its argument.
                        MsgBus.get().post("1", "real_name_close");

                    }

                } else {

                    MsgBus.get().post("1", "real_name_close");
                }
            }

        } else if (v.getId() == FYResUtils.getId("name_check")) {
            //校验系统

            if (FYLoginUserInfo.getInstence().getIsvisitor().equals("1")) {

                // Visitors are not checked here; they get a tip dialog whose title and body come
                // from string resources, and onSure below handles real_tip_sure posts.
                RealNameTipDialog realNameTipDialog = Navigater.getRealNameTipDialog(ResUtils.getStringRes(FYResUtils.getStringId("vis_tip_dialog_visitor_mode_title")), ResUtils.getStringRes(FYResUtils.getStringId("vis_dialog_visitor_mode_content")));

                realNameTipDialog.show(getFragmentManager(), "tip");

            } else {
                // Non-visitors go to the presenter, which rejects empty fields and otherwise calls
                // the identity API.
                mPresenter.doRealNameCheck();
            }

        } else if (v.getId() == FYResUtils.getId("fyRealNameBack")) {

            // The same decision as next_time: the back arrow closes the dialog only when no forced
            // rule applies.
            if (APIConfig.getInstance().getForce_identityauth().equals("1")) {

                ForceTipDialog forceTipDialog = Navigater.getForceDialog("", "根据国家有关规定，所有账号必须要进行实名认证，如未实名认证的将会退出登录");
                forceTipDialog.show(getFragmentManager(), "tip");

            } else {

                if (FYLoginUserInfo.getInstence().getIsvisitor().equals("1")) {

                    if (APIConfig.getInstance().getVisitor_identityauth().equals("1")) {

                        ForceTipDialog forceTipDialog = Navigater.getForceDialog("", "根据国家有关规定，所有账号必须要进行实名认证，如未实名认证的将会退出登录");
                        forceTipDialog.show(getFragmentManager(), "tip");

                    } else {

                        MsgBus.get().post("1", "real_name_close");

                    }

                } else {

                    MsgBus.get().post("1", "real_name_close");
                }
            }

        } else if (v.getId() == FYResUtils.getId("id_number_clear")) {
            // Emptying the field fires its TextWatcher, which hides this icon again.
            id_number.setText("");
        } else if (v.getId() == FYResUtils.getId("nicknameclear")) {
            // This clears the real_name field, and that field's watcher then hides the icon.
            real_name.setText("");
        }

    }

    @Override
    public UserRealNameContract.Presenter bindPresenter() {
        return new UserRealNamePresenter();
    }

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_realname");
    }

    @Override
    public void initView(View inflate) {

        // Registered before any tip dialog can be opened from this view; onDestroyView removes the
        // registration.
        MsgBus.get().register(this);

        real_name = inflate.findViewById(FYResUtils.getId("real_name"));
        id_number = inflate.findViewById(FYResUtils.getId("id_number"));
        next_time = inflate.findViewById(FYResUtils.getId("next_time"));
        name_check = inflate.findViewById(FYResUtils.getId("name_check"));
        id_number_clear = inflate.findViewById(FYResUtils.getId("id_number_clear"));
        nicknameclear = inflate.findViewById(FYResUtils.getId("nicknameclear"));
        fyRealNameBack = inflate.findViewById(FYResUtils.getId("fyRealNameBack"));

        next_time.setOnClickListener(this);
        name_check.setOnClickListener(this);
        fyRealNameBack.setOnClickListener(this);
        id_number_clear.setOnClickListener(this);
        nicknameclear.setOnClickListener(this);

        // After every edit the icon becomes VISIBLE for any text and GONE when empty; until the
        // first edit it keeps whatever visibility the inflated layout gave it.
        id_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() != 0) {
                    id_number_clear.setVisibility(View.VISIBLE);
                } else {
                    id_number_clear.setVisibility(View.GONE);
                }

            }
        });

        // Same toggle for the name field and its nicknameclear icon.
        real_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() != 0) {
                    nicknameclear.setVisibility(View.VISIBLE);
                } else {
                    nicknameclear.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void initData() {

        // Visitors get the tip dialog as soon as data loads, before they touch the form; other
        // users see the form directly.
        if (FYLoginUserInfo.getInstence().getIsvisitor().equals("1")) {

            RealNameTipDialog realNameTipDialog = Navigater.getRealNameTipDialog(ResUtils.getStringRes(FYResUtils.getStringId("vis_tip_dialog_visitor_mode_title")), ResUtils.getStringRes(FYResUtils.getStringId("vis_dialog_visitor_mode_content")));

            realNameTipDialog.show(getFragmentManager(), "tip");

        }
    }

    @Override
    public void onDestroyView() {
        MsgBus.get().unregister(this);
        super.onDestroyView();
    }

    @Override
    public EditText getRealName() {
        return real_name;
    }

    @Override
    public EditText getIdNumber() {
        return id_number;
    }

    @Override
    public void onErrorView(View errorView) {
        // The presenter passes the empty field; the animation itself is left to
        // AnimUtils.sharkErroView.
        AnimUtils.sharkErroView(errorView);
    }

    /**
     * Handles real_tip_sure by posting real_name_close with an empty payload to close the dialog,
     * then calling Navigater.doBindVisitor.
     */
    @OnReceiveMsg(tags = {@Tag("real_tip_sure")}, target = ThreadMode.MAIN)
    public void onSure(Object entity) {

        MsgBus.get().post("", "real_name_close");

        Navigater.doBindVisitor();


    }

    /**
     * Relays force_tip_sure as force_name_close, so RealNameDialog dismisses and then calls
     * Navigater.doSWLogin.
     */
    @OnReceiveMsg(tags = {@Tag("force_tip_sure")}, target = ThreadMode.MAIN)
    public void onForceSure(Object entity) {

        MsgBus.get().post("", "force_name_close");

    }

}
