/*
 * Shows the phone-entry step of turning a visitor account into a registered one, and creates its
 * own presenter. Typing toggles the clear icon and the next button. Clicks either go to the
 * presenter or open a terms page. The presenter calls back through the contract methods to redraw
 * the agreement checkbox, clear the field or shake it. Every resource id is looked up by name
 * through FYResUtils, so the layout must define each of those names.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.confirmUsername;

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
 * 绑定游客帐号的绑定帐号输入信息页面
 */

public class VisitorRegisterConfirmUsernameFragment extends FYBaseFragment<VisitorRegisterConfirmUsernameContract.Presenter> implements VisitorRegisterConfirmUsernameContract.View, View.OnClickListener {

    /**
     * These view references are filled by initView from rootView. They stay null until initView
     * runs, and every callback below dereferences them.
     */
    public ImageView mIvPhone;
    public ImageView mIvClear;
    public ImageView mIvEnableServicePrivate;
    public EditText mEtPhone;
    public ZoomRelativeLayout mZoomConfirmServicePrivate;
    public Button mZoomConfirmUsername;
    public ZoomRelativeLayout mTvPrivate;
    public ZoomRelativeLayout mTvService;
    public LinearLayout mLlPrivateService;
    public LinearLayout mLlPhone;
    public View mVline;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_confirm_username");
    }

    @Override
    public void initView(View rootView) {
        mIvPhone = rootView.findViewById(FYResUtils.getId("iv_phone"));
        mIvClear = rootView.findViewById(FYResUtils.getId("iv_clear"));
        mIvEnableServicePrivate = rootView.findViewById(FYResUtils.getId("iv_enable_service_private"));
        mEtPhone = rootView.findViewById(FYResUtils.getId("et_phone"));
        mZoomConfirmUsername = rootView.findViewById(FYResUtils.getId("zoom_confirm_username"));
        mZoomConfirmServicePrivate = rootView.findViewById(FYResUtils.getId("zoom_confirm_service_private"));
        mLlPrivateService = rootView.findViewById(FYResUtils.getId("ll_private_service"));
        mTvService = rootView.findViewById(FYResUtils.getId("tv_service"));
        mTvPrivate = rootView.findViewById(FYResUtils.getId("tv_private"));
        mLlPhone = rootView.findViewById(FYResUtils.getId("ll_phone"));
        mVline = rootView.findViewById(FYResUtils.getId("v_line"));
        mIvClear.setOnClickListener(this);
        mTvPrivate.setOnClickListener(this);
        mTvService.setOnClickListener(this);
        mZoomConfirmUsername.setOnClickListener(this);
        mZoomConfirmServicePrivate.setOnClickListener(this);
        // Keeps the next button in step with the field: any non-empty text enables it with the
        // active background, and empty text disables it in grey and hides the clear icon. Text of
        // only spaces still counts as non-empty here, although onClick passes the trimmed value
        // on.
        mEtPhone.addTextChangedListener(new TextWatcher() {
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
                    mZoomConfirmUsername.setEnabled(true);
                    mZoomConfirmUsername.setBackgroundResource(FYResUtils.getDrawableId("loginbutton"));
                } else {
                    mIvClear.setVisibility(View.GONE);
                    mZoomConfirmUsername.setEnabled(false);
                    mZoomConfirmUsername.setBackgroundResource(FYResUtils.getDrawableId("login_gray_button"));

                }
            }
        });
        // While the field has focus, the phone icon and underline use the red colour. When focus
        // is lost, both go back to the plain icon and the line colour.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mIvPhone.setImageResource(FYResUtils.getDrawableId("phoneactivate"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
                } else {
                    mIvPhone.setImageResource(FYResUtils.getDrawableId("phone"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("line")));
                }
            }
        });
    }

    /**
     * Draws the checkbox from the presenter's flag so the icon matches whatever the presenter
     * holds. With a new presenter that flag is false, so the unchecked icon shows.
     */
    @Override
    public void initData() {
        // 游客注册的时候，默认隐私服务条款不选中

        mIvEnableServicePrivate.setImageResource(FYResUtils.getDrawableId(mPresenter.isServicePrivateEnable() ? "checkyes" : "fynocheck"));
    }

    @Override
    public VisitorRegisterConfirmUsernameContract.Presenter bindPresenter() {
        return new VisitorRegisterConfirmUsernamePresenter();
    }

    @Override
    public void onClick(View view) {

        // Each branch resolves an id by name and compares it with the clicked view's id. The next
        // button sends the trimmed text to the presenter, which does all validation. The two terms
        // links open web pages built from the debug-config base login URL.
        int i = view.getId();
        if (i == FYResUtils.getId("iv_clear")) {
            mEtPhone.setText("");
        } else if (i == FYResUtils.getId("zoom_confirm_username")) {//点击下一步的时候，判断手机框和隐私条款状态
            mPresenter.doConfirmPhone(mEtPhone.getText().toString().trim());
        } else if (i == FYResUtils.getId("zoom_confirm_service_private")) {//点击是否同意
            mPresenter.changeServicePrivateEnable();
        } else if (i == FYResUtils.getId("tv_service")) {//点击服务条款
            Navigater.doWeb(FYPDebugConfig.getInstance().baseLoginUrl() + "clause/service", "服务条款");
        } else if (i == FYResUtils.getId("tv_private")) {//点击隐私条款
            Navigater.doWeb(FYPDebugConfig.getInstance().baseLoginUrl() + "clause/privacy", "隐私条款");
        }
    }

    @Override
    public void enableServicePrivate(boolean isEnable) {
        // 当服务隐私状态改变的时候，更改图标
        if (isEnable) {
            mIvEnableServicePrivate.setImageResource(FYResUtils.getDrawableId("checkyes"));
        } else {
            mIvEnableServicePrivate.setImageResource(FYResUtils.getDrawableId("fynocheck"));
        }
    }

    /**
     * Both entry animations run the four views in this order, each starting 100 ms after the one
     * before: phone row at 0, underline at 100, button at 200 and terms row at 300 ms.
     */
    @Override
    public void enterFromRight() {
        // 从右侧进入
        AnimUtils.moveInFromRight(mLlPhone, mVline, mZoomConfirmUsername, mLlPrivateService);

    }

    @Override
    public void enterFromLeft() {
        // 从左侧进入
        AnimUtils.moveInFromLeft(mLlPhone, mVline, mZoomConfirmUsername, mLlPrivateService);
    }

    /**
     * Clearing the text also fires afterTextChanged, which hides the clear icon and disables the
     * next button.
     */
    @Override
    public void onReset() {
        mEtPhone.setText("");
    }

    @Override
    public void onErrorPhone() {
        AnimUtils.sharkErroView(mEtPhone);
    }

}
