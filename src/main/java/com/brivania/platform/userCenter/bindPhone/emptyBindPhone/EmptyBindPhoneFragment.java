/*
 * Lets the user type a phone number to bind or rebind, checks it, and passes it on through the
 * message bus rather than through the presenter. The "bindType" argument, "bind_mobile" or
 * "rebind_mobile", decides both which event the confirm button posts and where the back button
 * returns. A text watcher keeps the clear icon, the confirm button and the phone icon in step with
 * whether the field is empty.
 */
package com.brivania.platform.userCenter.bindPhone.emptyBindPhone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.util.FYToast;
import com.brivania.platform.util.RegexUtils;
import com.brivania.platform.widget.button.StateButton;

/**
 * @des 修改手机号界面
 */
public class EmptyBindPhoneFragment extends PlatFragment<EmptyBindPhoneContract.Presenter> implements EmptyBindPhoneContract.View, View.OnClickListener {

    //输入用户手机号
    private EditText mETBindPhone;
    //清除EditText中的内容
    private ImageView mIvClear;
    //点击确定，发送短信
    private StateButton mRLSure;
    //绑定类型 绑定手机号 or 换绑手机号
    private String bindType;
    private ImageView phoneimage;
    //点击返回按钮，返回到上一个界面
    private ImageView iv_back;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_empty_bind_phone");
    }

    @Override
    public void initView(View v) {
        mETBindPhone = v.findViewById(FYResUtils.getId("et_bind_phone"));
        mIvClear = v.findViewById(FYResUtils.getId("iv_clear"));
        mRLSure = v.findViewById(FYResUtils.getId("rl_sure"));
        phoneimage=v.findViewById(FYResUtils.getId("phoneimage"));
        iv_back=v.findViewById(FYResUtils.getId("iv_back"));
        mIvClear.setOnClickListener(this);
        mRLSure.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Runs after every edit, including the setText from the clear icon. Any non-empty text
        // shows the clear icon, enables confirm and switches to the phone2 image; emptying the
        // field reverses all three.
        mETBindPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString().length() != 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                    mRLSure.setEnabled(true);
                    phoneimage.setImageResource(FYResUtils.getDrawableId("phone2"));
                }else{
                    mIvClear.setVisibility(View.GONE);
                    mRLSure.setEnabled(false);
                    phoneimage.setImageResource(FYResUtils.getDrawableId("phone1"));
                }
            }
        });
    }

    @Override
    public void initData() {
        // getArguments must be non-null here. A missing "bindType" key leaves bindType null, and
        // then both confirm and back clicks return without acting.
        Bundle bundle = getArguments();
        bindType = bundle.getString("bindType");
    }

    @Override
    public EmptyBindPhoneContract.Presenter bindPresenter() {
        return new EmptyBindPhonePresenter();
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == FYResUtils.getId("rl_sure")) {
            String mobile = mETBindPhone.getText().toString().trim();
            // The trimmed text is checked with RegexUtils.isMobileSimple. A failure shows a toast
            // and the shake effect and stops before any event is posted.
            if (!RegexUtils.isMobileSimple(mobile)){
                FYToast.show(FYAPP.getInstance().getTopActivity(),"手机号码输入错误");
                onErrorView();
               return;
            }

            // Only the two known bind types post an event; any other value falls through and the
            // click does nothing.
            if (bindType==null) return;

            //点击确定，跳转到短信验证码页面
            if (bindType.equals("bind_mobile")){
                //绑定手机号
                MsgBus.get().post(mobile, "bind_mobile");
            }else if (bindType.equals("rebind_mobile")){
                //换绑手机号
                MsgBus.get().post(mobile, "rebind_mobile");
            }

        } else if (i == FYResUtils.getId("iv_clear")) {
            // Clearing the text fires the watcher, which hides this icon and disables the confirm
            // button.
            mETBindPhone.setText("");
        }else if (i==FYResUtils.getId("iv_back")){
            // Back in bind mode posts an empty payload on "to_update_phone". Back in rebind mode
            // posts the currently bound number, read from FYUserCenterInfo, on "back_vercode".
            if (bindType==null) return;
            //绑定手机号
            if (bindType.equals("bind_mobile")){
                MsgBus.get().post("","to_update_phone");
            }else if (bindType.equals("rebind_mobile")){
                //换绑手机号，返回短信验证码界面并带回当前绑定的手机号
                MsgBus.get().post(FYUserCenterInfo.getInstance().getMobile(), "back_vercode");
            }
        }
    }

    @Override
    public void onErrorView() {
        AnimUtils.sharkErroView(mETBindPhone);
    }
}
