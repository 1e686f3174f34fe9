/*
 * Shows the phone-number entry screen and passes user actions to a ConfirmUsernamePresenter
 * created in bindPresenter. initView looks up each widget by resource name, routes the clickable
 * ones to onClick and adds a text watcher. The watcher switches the confirm button, phone icon and
 * underline between an active and an idle look, depending only on whether the field is empty.
 * initData draws the agreement checkbox from the presenter's flag, and later toggles come back
 * through enableServicePrivate. The confirm button hands the trimmed text to the presenter, which
 * either shakes the field or posts the number onward.
 */
package com.brivania.platform.register.confirmUsername;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.base.FYBaseFragment;
import com.brivania.platform.urlmanager.FYPDebugConfig;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.widget.ZoomRelativeLayout;

/**
 * 确认手机号码
 */
public class ConfirmUsernameFragment extends FYBaseFragment<ConfirmUsernameContract.Presenter>
        implements ConfirmUsernameContract.View, View.OnClickListener {
    /**
     * 手机号码编辑框
     */
    public EditText mEtPhone;
    /**
     * 完成
     */
    public Button mZoomConfirmUsername;
    /**
     * 手机图标
     */
    public ImageView mIvPhone;
    /**
     * 清空编辑框的内容
     */
    public ImageView mIvClear;
    /**
     * 打开/关闭服务协议与隐私
     */
    public ImageView mIvEnableServicePrivate;
    /**
     * 同意服务协议的图标
     */
    public ZoomRelativeLayout mZoomConfirmServicePrivate;
    /**
     * 服务协议与隐私的区域
     */
    public LinearLayout mLlPrivateService;
    /**
     * 服务协议
     */
    public ZoomRelativeLayout mTvService;
    /**
     * 隐私协议
     */
    public ZoomRelativeLayout mTvPrivate;
    /**
     * 手机号的条目区域
     */
    public LinearLayout mLlPhone;
    /**
     * 手机号输入框下的线
     */
    public android.view.View mVline;

    /**
     * 设置layout的id
     */
    @Override
    public int getLayoutId() {
        // Layouts and ids are resolved by name at run time, so the names here, in initView and in
        // onClick must match the resource names exactly.
        return FYResUtils.getLayoutId("fy_confirm_username");
    }

    /**
     * 初始化view
     */
    @Override
    public void initView(android.view.View view) {
        mIvPhone = view.findViewById(FYResUtils.getId("iv_phone"));
        mIvClear = view.findViewById(FYResUtils.getId("iv_clear"));
        mIvEnableServicePrivate = view.findViewById(FYResUtils.getId("iv_enable_service_private"));
        mEtPhone = view.findViewById(FYResUtils.getId("et_phone"));
        mZoomConfirmUsername = view.findViewById(FYResUtils.getId("zoom_confirm_username"));
        mZoomConfirmServicePrivate = view.findViewById(FYResUtils.getId("zoom_confirm_service_private"));
        mLlPrivateService = view.findViewById(FYResUtils.getId("ll_private_service"));
        mTvService = view.findViewById(FYResUtils.getId("tv_service"));
        mTvPrivate = view.findViewById(FYResUtils.getId("tv_private"));
        mLlPhone = view.findViewById(FYResUtils.getId("ll_phone"));
        mVline = view.findViewById(FYResUtils.getId("v_line"));

        // Five views share this fragment as their click listener, and onClick tells them apart by
        // the same resource names used in the lookups above.
        mIvClear.setOnClickListener(this);
        mTvPrivate.setOnClickListener(this);
        mTvService.setOnClickListener(this);
        mZoomConfirmUsername.setOnClickListener(this);
        mZoomConfirmServicePrivate.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is tested here, not format. For example, "  " enables the button
                // but reaches doConfirmPhone as "" after trimming, where the presenter's format
                // check handles it.
                if (s.toString().length() != 0) {
                    mIvClear.setVisibility(android.view.View.VISIBLE);
                    mZoomConfirmUsername.setEnabled(true);
                    mZoomConfirmUsername.setBackgroundResource(FYResUtils.getDrawableId("loginbutton"));
                    mIvPhone.setImageResource(FYResUtils.getDrawableId("phoneactivate"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
                } else {
                    // Empty text, including after the clear icon or onReset sets "", disables the
                    // confirm button, so an empty field cannot be submitted.
                    mIvClear.setVisibility(android.view.View.GONE);
                    mZoomConfirmUsername.setEnabled(false);
                    mIvPhone.setImageResource(FYResUtils.getDrawableId("phone"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("line")));
                    mZoomConfirmUsername.setBackgroundResource(FYResUtils.getDrawableId("login_gray_button"));
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The presenter's flag starts false, so a new screen shows the unchecked image; after this
        // only enableServicePrivate changes it.
        mIvEnableServicePrivate.setImageResource(
                FYResUtils.getDrawableId(mPresenter.isServicePrivateEnable() ? "checkyes" : "fynocheck")
        );
    }

    /**
     * 绑定presenter
     */
    @Override
    public ConfirmUsernameContract.Presenter bindPresenter() {
        // Each call makes a new presenter, so the agreement flag starts false for every fragment
        // instance that binds one.
        return new ConfirmUsernamePresenter();
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        if (id == FYResUtils.getId("iv_clear")) {
            mEtPhone.setText("");
        } else if (id == FYResUtils.getId("zoom_confirm_username")) {
            // Trimming keeps surrounding spaces out of the presenter's regex check.
            mPresenter.doConfirmPhone(mEtPhone.getText().toString().trim());
        } else if (id == FYResUtils.getId("zoom_confirm_service_private")) {
            // The presenter flips its flag and calls enableServicePrivate back, so the checkbox
            // image is not set from here.
            mPresenter.changeServicePrivateEnable();
        } else if (id == FYResUtils.getId("tv_service")) {
            // Both clause pages use the login base URL plus a fixed path, each with its own page
            // title.
            Navigater.doWeb(FYPDebugConfig.getInstance().baseLoginUrl() + "clause/service", "服务条款");
        } else if (id == FYResUtils.getId("tv_private")) {
            Navigater.doWeb(FYPDebugConfig.getInstance().baseLoginUrl() + "clause/privacy", "隐私条款");
        }
    }

    /**
     * 打开/关闭服务协议与隐私
     */
    @Override
    public void enableServicePrivate(boolean isEnable) {
        // Uses the same two drawables as initData, so the image always matches the flag the
        // presenter passes in.
        if (isEnable) {
            mIvEnableServicePrivate.setImageResource(FYResUtils.getDrawableId("checkyes"));
        } else {
            mIvEnableServicePrivate.setImageResource(FYResUtils.getDrawableId("fynocheck"));
        }
    }

    /**
     * 从右进入
     */
    @Override
    public void enterFromRight() {
        // Slides the phone row, underline, confirm button and agreement area in together;
        // enterFromLeft moves the same four views from the other side.
        AnimUtils.moveInFromRight(mLlPhone, mVline, mZoomConfirmUsername, mLlPrivateService);
    }

    /**
     * 从左进入
     */
    @Override
    public void enterFromLeft() {
        AnimUtils.moveInFromLeft(mLlPhone, mVline, mZoomConfirmUsername, mLlPrivateService);
    }

    /**
     * 重新初始化
     */
    @Override
    public void onReset() {
        // Clearing the text runs the text watcher, which restores the idle look and disables the
        // button.
        mEtPhone.setText("");
    }

    /**
     * 输入手机号码错误抖动样式
     */
    @Override
    public void onErrorPhone() {
        // Called by the presenter when the number fails the format check.
        AnimUtils.sharkErroView(mEtPhone);
    }

}
