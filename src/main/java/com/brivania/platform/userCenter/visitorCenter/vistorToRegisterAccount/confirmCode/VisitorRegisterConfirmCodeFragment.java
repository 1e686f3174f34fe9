/*
 * Verification-code step of the visitor-upgrade flow: a fragment with a code field, a send-code
 * link and a confirm button. Tapping the link asks the presenter to request a code, and the
 * presenter then drives the link's label and clickability through onSendCodeEnable during its
 * countdown. Tapping confirm passes the trimmed code to the presenter, which may answer with
 * onErroCode. Focus on the field sets the icon and underline colour, and its text decides whether
 * confirm is enabled. Each time the fragment is shown, the info line is refreshed from the static
 * mobile value held by VisitorRegisterPresenter.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.confirmCode;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.VisitorRegisterPresenter;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.widget.button.StateButton;

/**
 * Description : 访客升级-验证码
 */
public class VisitorRegisterConfirmCodeFragment extends PlatFragment<VisitorRegisterConfirmCodeContract.Presenter>
        implements VisitorRegisterConfirmCodeContract.View, View.OnClickListener {
    private ImageView mIvCode;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private StateButton mZoomSure;
    private LinearLayout mLlCode;
    private View mVline;
    private TextView infotext;
    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_visitor_confirm_code");
    }

    @Override
    public void initView(View view) {
        mIvCode = view.findViewById(FYResUtils.getId("iv_code"));
        mEtCode = view.findViewById(FYResUtils.getId("et_code"));
        mTvGetCode = view.findViewById(FYResUtils.getId("tv_get_code"));
        mZoomSure = view.findViewById(FYResUtils.getId("zoom_sure"));
        mLlCode = view.findViewById(FYResUtils.getId("ll_code"));
        mVline = view.findViewById(FYResUtils.getId("v_line"));
        infotext = view.findViewById(FYResUtils.getId("infotext"));

        mTvGetCode.setOnClickListener(this);
        mZoomSure.setOnClickListener(this);
        // Focus is requested before the focus listener is attached, so any focus change caused
        // here happens while no listener exists yet.
        mEtCode.requestFocus();
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focused gives the active icon and a red underline, and unfocused gives the idle
                // icon and the line colour. Unlike the password step, the look here follows focus,
                // not whether text is present.
                if (hasFocus) {
                    mIvCode.setImageResource(FYResUtils.getDrawableId("verifyiconactivate"));
                    mVline.setBackgroundColor(ContextCompat.getColor
                            (FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
                } else {
                    mIvCode.setImageResource(FYResUtils.getDrawableId("verifyicon"));
                    mVline.setBackgroundColor
                            (ContextCompat.getColor
                            (FYAPP.getInstance().getApplication(), FYResUtils.getColorId("line")));
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled for any non-empty text, so a one-character code can be
                // submitted and is then rejected by the presenter's length check.
                if (s.toString().length()!=0){
                    mZoomSure.setEnabled(true);
                }else {
                    mZoomSure.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshed on every show, so it reflects the current static mobile value.
        if (!hidden){
            infotext.setText("即将登录手机号:"+VisitorRegisterPresenter.mobile);
        }

    }

    @Override
    public VisitorRegisterConfirmCodeContract.Presenter bindPresenter() {
        return new VisitorRegisterConfirmCodePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both clickable views land here and are told apart by id, resolved by name the same way
        // as in initView.
        if (id == FYResUtils.getId("tv_get_code")) {
            // Repeat requests during the countdown are blocked by the link's clickability, which
            // onSendCodeEnable toggles.
            mPresenter.doGetCode();
        } else if (id == FYResUtils.getId("zoom_sure")) {
            mPresenter.doCheckGetCode(mEtCode.getText().toString().trim());
        }
    }

    @Override
    public void enterFromRight() {
        // Slides the code row, underline and confirm button in together, the same three views the
        // other transitions use.
        AnimUtils.moveInFromRight(mLlCode, mVline, mZoomSure);
    }

    @Override
    public void outFromLeft() {
        // Plays AnimUtils.moveInFromLeft on the same three views.
        AnimUtils.moveInFromLeft(mLlCode, mVline, mZoomSure);
    }

    @Override
    public void outFromRight() {
        AnimUtils.moveOutFromRight(mLlCode, mVline, mZoomSure);
    }

    @Override
    public void onSendCodeEnable(String des, boolean isClickable) {
        // The label is always replaced, and the flag chooses between a clickable red link and a
        // non-clickable link in the text_sub_part colour. For example, during the countdown the
        // presenter passes a seconds label with false, and at zero it passes the send label with
        // true.
        mTvGetCode.setText(des);
        if (isClickable) {
            mTvGetCode.setClickable(true);
            mTvGetCode.setTextColor(ContextCompat.getColor
                    (FYAPP.getInstance().getApplication(),FYResUtils.getColorId("color_red")));
        } else {
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(ContextCompat.getColor
                    (FYAPP.getInstance().getApplication(),FYResUtils.getColorId("text_sub_part")));
        }
    }

    @Override
    public void onReset() {
        // Clears the field, which disables the confirm button through the text watcher.
        mEtCode.setText("");
    }

    @Override
    public void onErroCode() {
        // Called by the presenter for a code that is too short, and plays AnimUtils.sharkErroView
        // on the input.
        AnimUtils.sharkErroView(mEtCode);
    }
}
