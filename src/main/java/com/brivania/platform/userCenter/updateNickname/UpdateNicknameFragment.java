/*
 * Shows a single nickname field prefilled from FYUserCenterInfo and keeps the clear icon, submit
 * button and field icon in step with whether the field has text. Submission goes to
 * UpdateNicknamePresenter, which pulls the text back through getNickNameEditText and answers
 * through onErrorView, onUpdateNicknameSuccess or onUpdateNicknameError. Nothing is finished here.
 * Both the back icon and a successful update post "close_nick_name" on MsgBus, so whatever listens
 * for that event decides what happens next.
 */
package com.brivania.platform.userCenter.updateNickname;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.widget.button.StateButton;

/**
 * des   :修改昵称
 */
public class UpdateNicknameFragment extends PlatFragment<UpdateNicknameContract.Presenter> implements UpdateNicknameContract.View, View.OnClickListener {


    private EditText mETNickname;
    private ImageView mIvClear;
    private StateButton mRLSure;
    private ImageView iv_back;
    private ImageView nickname_icon;
    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_update_nickname");
    }

    @Override
    public void initView(View view) {
        // Views are looked up by resource name through FYResUtils, so each name has to exist in
        // the fy_update_nickname layout.
        mETNickname = view.findViewById(FYResUtils.getId("et_nickname"));
        mIvClear = view.findViewById(FYResUtils.getId("iv_clear"));
        mRLSure = view.findViewById(FYResUtils.getId("rl_sure"));
        nickname_icon=view.findViewById(FYResUtils.getId("nickname_icon"));
        iv_back=view.findViewById(FYResUtils.getId("iv_back"));

        mIvClear.setOnClickListener(this);
        mRLSure.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        nickname_icon.setOnClickListener(this);
        // Attached here so that any later setText, including the prefill in initData and the clear
        // tap, passes through afterTextChanged.
        mETNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, even a lone space, enables submit and shows the clear icon. Blank
                // names are caught later, because the presenter trims before checking.
                if (s.toString().length() != 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                    mRLSure.setEnabled(true);
                    nickname_icon.setImageResource(FYResUtils.getDrawableId("useractivate"));
                } else {
                    mIvClear.setVisibility(View.GONE);
                    mRLSure.setEnabled(false);
                    nickname_icon.setImageResource(FYResUtils.getDrawableId("user"));
                }
            }
        });
    }

    @Override
    public void initData() {
        mETNickname.setText(FYUserCenterInfo.getInstance().getNickname());
    }

    @Override
    public UpdateNicknameContract.Presenter bindPresenter() {
        return new UpdateNicknamePresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // FYResUtils.getId returns values at runtime, which cannot serve as switch case constants,
        // so the ids are compared one by one.
        if (i == FYResUtils.getId("rl_sure")) {
            //提交
            mPresenter.updateNickname();
        } else if (i == FYResUtils.getId("iv_clear")) {
            // Clearing goes through setText, so the watcher then hides this icon, disables submit
            // and restores the plain icon.
            mETNickname.setText("");

        } else if (i == FYResUtils.getId("iv_back")) {
            MsgBus.get().post("","close_nick_name");
        }
    }

    @Override
    public void onErrorView() {
        AnimUtils.sharkErroView(mETNickname);
    }

    @Override
    public void onUpdateNicknameSuccess() {
        // Success closes the screen through the same event the back icon posts.
        MsgBus.get().post("","close_nick_name");
    }

    @Override
    public void onUpdateNicknameError() {
        // A failed request gets the same shake as local validation, with no message of its own.
        onErrorView();
    }

    @Override
    public EditText getNickNameEditText() {
        return mETNickname;
    }
}
