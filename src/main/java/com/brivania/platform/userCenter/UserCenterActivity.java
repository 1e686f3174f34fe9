/*
 * Hosts the user-centre screens in one content container and switches between them in response to
 * message-bus tags. initView registers the activity on the bus and onDestroy unregisters it.
 * initData picks the visitor or member centre as the root screen. The "to_*" handlers swap in a
 * sub-screen and call addTitle; the close handlers and the back arrow call backTitle and put a
 * member centre back. A sub-screen field stays set while that screen is open, and opening one
 * clears the member-centre field, so getRootFragment and the back arrow read these fields to learn
 * what is showing.
 */
package com.brivania.platform.userCenter;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatActivity;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.userCenter.bindPhone.BindPhoneFragment;
import com.brivania.platform.userCenter.bindThirdPart.BindThirdPartFragment;
import com.brivania.platform.userCenter.mineCenter.MineCenterFragment;
import com.brivania.platform.userCenter.updateNickname.UpdateNicknameFragment;
import com.brivania.platform.userCenter.updatePassword.UpdatePasswordFragment;
import com.brivania.platform.userCenter.verifiedID.VerifiedIDFragment;
import com.brivania.platform.userCenter.verifiedIDInfo.VerifiedIDInfoFragment;
import com.brivania.platform.userCenter.visitorCenter.VisitorCenterFragment;

public class UserCenterActivity extends PlatActivity<UserCenterContract.Presenter> implements UserCenterContract.View, View.OnClickListener {
    /**
     * The two root screens; getRootFragment prefers the member centre when both are set.
     */
    private MineCenterFragment mMineCenterFragment;
    private VisitorCenterFragment mVisitorCenterFragment;
    /**
     * Sub-screen fields: a non-null value marks that screen as open, and the back arrow closes the
     * first one set, checking them in this declaration order.
     */
    private UpdateNicknameFragment mUpdateNicknameFragment;
    private BindPhoneFragment mBindPhoneFragment;
    private BindThirdPartFragment mBindThirdPartFragment;
    private UpdatePasswordFragment mUpdatePasswordFragment;
    private VerifiedIDFragment mVerifiedIDFragment;
    private VerifiedIDInfoFragment mVerifiedIDInfoFragment;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("activity_user_center");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the slide-in-from-bottom entry animation; finish plays the matching reverse pair.
        overridePendingTransition(FYResUtils.getAnimId("move_in_from_bottom"),
                FYResUtils.getAnimId("fade_out"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit uses the fade-in and slide-out pair instead of the
        // default transition.
        overridePendingTransition(FYResUtils.getAnimId("fade_in"),
                FYResUtils.getAnimId("move_out_from_bottom"));
    }

    @Override
    public void initView(View view) {
        // Registration here is undone in onDestroy; the @OnReceiveMsg handlers below get tags only
        // between the two.
        MsgBus.get().register(this);

    }

    @Override
    protected void onDestroy() {
        MsgBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // A visitor flag of "1" roots the screen in the visitor centre and "0" in the member
        // centre. Any other value, null included, adds no fragment and leaves the container empty.
        if (FYLoginUserInfo.getInstence().isLogin()) {
            String is_visitor = FYLoginUserInfo.getInstence().getIsvisitor();
            if ("1".equals(is_visitor)) {
                mVisitorCenterFragment = new VisitorCenterFragment();
                getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mVisitorCenterFragment).commitAllowingStateLoss();
                mPresenter.addTitle("个人中心");
            } else if ("0".equals(is_visitor)) {
                mMineCenterFragment = new MineCenterFragment();
                getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mMineCenterFragment).commitAllowingStateLoss();
                mPresenter.addTitle("个人中心");
            }
        } else {
            // A logged-out user is sent away: the activity closes first, then login starts on
            // whatever activity is on top.
            finish();
            FYPlatform.getInstance().doLogin(FYAPP.getInstance().getTopActivity());
        }
    }


    @Override
    public UserCenterContract.Presenter bindPresenter() {
        return new UserCenterPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; clicks with any other id are ignored.
        int id = v.getId();
        if (id == FYResUtils.getId("iv_back")) {
            // Closes the first open sub-screen by removing it and restoring the root; with none
            // open, the arrow closes the activity. getRootFragment is called twice per
            // transaction. If both roots were null, the first call creates a member centre and the
            // second returns that same one, so replace and show act on one fragment.
            if (mUpdateNicknameFragment != null) {
                mPresenter.backTitle();
                getFragmentManager().beginTransaction().remove(mUpdateNicknameFragment).replace(FYResUtils.getId("content"), getRootFragment()).show(getRootFragment()).commitAllowingStateLoss();
                mUpdateNicknameFragment = null;

            } else if (mBindPhoneFragment != null) {
                mPresenter.backTitle();
                getFragmentManager().beginTransaction().remove(mBindPhoneFragment).replace(FYResUtils.getId("content"), getRootFragment()).show(getRootFragment()).commitAllowingStateLoss();
                mBindPhoneFragment = null;
            } else if (mBindThirdPartFragment != null) {
                mPresenter.backTitle();
                getFragmentManager().beginTransaction().remove(mBindThirdPartFragment).replace(FYResUtils.getId("content"), getRootFragment()).show(getRootFragment()).commitAllowingStateLoss();
                mBindThirdPartFragment = null;
            } else if (mUpdatePasswordFragment != null) {
                mPresenter.backTitle();
                getFragmentManager().beginTransaction().remove(mUpdatePasswordFragment).replace(FYResUtils.getId("content"), getRootFragment()).show(getRootFragment()).commitAllowingStateLoss();
                mUpdatePasswordFragment = null;
            } else if (mVerifiedIDFragment != null) {
                mPresenter.backTitle();
                getFragmentManager().beginTransaction().remove(mVerifiedIDFragment).replace(FYResUtils.getId("content"), getRootFragment()).show(getRootFragment()).commitAllowingStateLoss();
                mVerifiedIDFragment = null;
            } else if (mVerifiedIDInfoFragment != null ) {
                mPresenter.backTitle();
                getFragmentManager().beginTransaction().remove(mVerifiedIDInfoFragment).replace(FYResUtils.getId("content"), getRootFragment()).show(getRootFragment()).commitAllowingStateLoss();
                mVerifiedIDInfoFragment = null;
            } else {
                finish();
            }

        }
    }

    @Override
    public Fragment getRootFragment() {
        // Returns the member centre when it is set, otherwise the visitor centre.
        if (mMineCenterFragment != null) {
            return mMineCenterFragment;
        } else if (mVisitorCenterFragment != null) {
            return mVisitorCenterFragment;
        } else {
            // The sub-screens clear mMineCenterFragment when they open, so a fresh member centre
            // is built here, as the close handlers do.
            mMineCenterFragment = new MineCenterFragment();
            return mMineCenterFragment;
        }
    }


    @Override
    public void onUserInfo(FYLoginUserInfo userInfo) {
    }

    @OnReceiveMsg(tags = {@Tag("to_update_center")}, target = ThreadMode.MAIN)
    public void toUpdateUserCenter(Object msg) {
        // Replaces whatever is showing with the member centre, reusing the held instance when
        // there is one.
        mPresenter.addTitle("个人中心");
        if (mMineCenterFragment == null) {
            mMineCenterFragment = new MineCenterFragment();
        }
        getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mMineCenterFragment).commitAllowingStateLoss();
        // The replace removed the visitor centre, so it is no longer the root.
        mVisitorCenterFragment = null;

    }

    @OnReceiveMsg(tags = {@Tag("to_update_nickname")}, target = ThreadMode.MAIN)
    public void toUpdateNickname(Object msg) {
        // Opens the nickname screen by replacing the root. Clearing mMineCenterFragment afterwards
        // makes the close handler or the back arrow build a new member centre.
        mPresenter.addTitle("修改昵称");
        if (mUpdateNicknameFragment == null) {
            mUpdateNicknameFragment = new UpdateNicknameFragment();
        }
        getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mUpdateNicknameFragment).commitAllowingStateLoss();
        mMineCenterFragment = null;

    }

    @OnReceiveMsg(tags = {@Tag("close_nick_name")}, target = ThreadMode.MAIN)
    public void onCloseNickname(Object msg) {
        // Pops the title and puts a member centre back, building a new one because the opener
        // cleared the field.
        mPresenter.backTitle();
        if (mMineCenterFragment == null) {
            mMineCenterFragment = new MineCenterFragment();
        }
        // The save request's answer posts this tag, possibly after state is saved, so the commit
        // allows state loss like the neighbouring handlers.
        getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mMineCenterFragment).commitAllowingStateLoss();
        mUpdateNicknameFragment = null;
    }

    @OnReceiveMsg(tags = {@Tag("to_back_password")}, target = ThreadMode.MAIN)
    public void onClosePass(Object msg) {
        // Same close steps as the others, but this one commits with commit(). The tag must
        // therefore arrive before the activity saves its state, or the fragment manager throws.
        mPresenter.backTitle();
        if (mMineCenterFragment == null) {
            mMineCenterFragment = new MineCenterFragment();
        }
        getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mMineCenterFragment).commit();
        mUpdatePasswordFragment = null;
    }

    @OnReceiveMsg(tags = {@Tag("to_update_phone")}, target = ThreadMode.MAIN)
    public void onCloseBindPhone(Object msg) {
        // The "to_update_phone" tag closes the bind-phone screen and returns to a member centre.
        mPresenter.backTitle();
        if (mMineCenterFragment == null) {
            mMineCenterFragment = new MineCenterFragment();
        }
        getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mMineCenterFragment).commitAllowingStateLoss();
        mBindPhoneFragment = null;
    }

    @OnReceiveMsg(tags = {@Tag("to_update_verInfo")}, target = ThreadMode.MAIN)
    public void onCloseRealName(Object msg) {
        // Closes the screen held in mVerifiedIDFragment and returns to a member centre.
        mPresenter.backTitle();
        if (mMineCenterFragment == null) {
            mMineCenterFragment = new MineCenterFragment();
        }
        getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mMineCenterFragment).commitAllowingStateLoss();
        mVerifiedIDFragment = null;
    }

    @OnReceiveMsg(tags = {@Tag("to_close_verInfo")}, target = ThreadMode.MAIN)
    public void onCloseVD(Object msg) {
        mPresenter.backTitle();
        if (mMineCenterFragment == null) {
            mMineCenterFragment = new MineCenterFragment();
        }
        // The info screen hid the member centre, so it is shown again.
        getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mMineCenterFragment).show(mMineCenterFragment).commitAllowingStateLoss();
        mVerifiedIDInfoFragment = null;
    }

    @OnReceiveMsg(tags = {@Tag("to_update_password")}, target = ThreadMode.MAIN)
    public void toUpdatePassword(Object msg) {
        // Unlike the other openers, this adds the password screen on top and hides the root
        // instead of replacing it. It does so only when the screen is not already added, so a
        // repeated tag does nothing. The hide target is fetched before mVerifiedIDFragment-style
        // clearing happens below, so the centre currently held is the one hidden.
        mPresenter.addTitle("修改密码");
        if (mUpdatePasswordFragment == null) {
            mUpdatePasswordFragment = new UpdatePasswordFragment();
        }
        if (!mUpdatePasswordFragment.isAdded()) {
            getFragmentManager().beginTransaction()
                    .add(FYResUtils.getId("content"), mUpdatePasswordFragment)
                    .show(mUpdatePasswordFragment)
                    .hide(getRootFragment())
                    .commit();
        }
        mMineCenterFragment = null;
    }

    @OnReceiveMsg(tags = {@Tag("to_bind_phone")}, target = ThreadMode.MAIN)
    public void toBindPhone(Object msg) {
        // Has no isAdded guard, so a repeated tag replaces the container again with the same
        // fragment.
        mPresenter.addTitle("绑定手机");
        if (mBindPhoneFragment == null) {
            mBindPhoneFragment = new BindPhoneFragment();
        }
        getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mBindPhoneFragment).commitAllowingStateLoss();
        mMineCenterFragment = null;

    }

    @OnReceiveMsg(tags = {@Tag("to_close_third")}, target = ThreadMode.MAIN)
    public void toCloseThirdPart(Object msg) {
        mPresenter.backTitle();
        if (mMineCenterFragment == null) {
            mMineCenterFragment = new MineCenterFragment();
        }
        getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mMineCenterFragment).commitAllowingStateLoss();
        mBindThirdPartFragment = null;
    }

    @OnReceiveMsg(tags = {@Tag("to_third_part")}, target = ThreadMode.MAIN)
    public void toThirdPart(Object msg) {
        // The isAdded check makes a repeated tag a no-op, and mMineCenterFragment is cleared only
        // when the replace is actually issued.
        mPresenter.addTitle("第三方账号绑定");
        if (mBindThirdPartFragment == null) {
            mBindThirdPartFragment = new BindThirdPartFragment();
        }
        if (!mBindThirdPartFragment.isAdded()) {
            getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mBindThirdPartFragment).commitAllowingStateLoss();
            mMineCenterFragment = null;

        }
    }

    @OnReceiveMsg(tags = {@Tag("to_verified_id")}, target = ThreadMode.MAIN)
    public void toVerifiedID(Object msg) {
        // Chooses the screen from the stored identity number. An empty one sends the user to the
        // ID form in mVerifiedIDFragment, anything else to the info screen. Each branch skips the
        // replace when its fragment is already added.
        mPresenter.addTitle("实名认证");
        if (FYStringUtils.isEmpty(FYUserCenterInfo.getInstance().getIdentity_no())) {
            if (mVerifiedIDFragment == null) {
                mVerifiedIDFragment = new VerifiedIDFragment();
            }
            if (!mVerifiedIDFragment.isAdded()) {
                getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mVerifiedIDFragment).commitAllowingStateLoss();
                mMineCenterFragment = null;
            }
        } else {
            if (mVerifiedIDInfoFragment == null) {
                mVerifiedIDInfoFragment = new VerifiedIDInfoFragment();
            }
            if (!mVerifiedIDInfoFragment.isAdded()) {
                getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mVerifiedIDInfoFragment).commitAllowingStateLoss();
                mMineCenterFragment = null;
            }
        }
    }

    @OnReceiveMsg(tags = {@Tag("visitor_mode_success")}, target = ThreadMode.MAIN)
    public void onSwitchAccountSuccess(Object msg) {
        // The presenter's getUserInfo only starts the loading indicator with a switching message;
        // no request is made there.
        mPresenter.getUserInfo();
    }

    @OnReceiveMsg(tags = {@Tag("update_password_success")}, target = ThreadMode.MAIN)
    public void onUpdatePasswordSuccess(Object msg) {
        // After a password change, the user is sent to log in again with the stored username.
        Navigater.doLogin(FYLoginUserInfo.getInstence().getUsername());
    }

    @OnReceiveMsg(tags = {@Tag("verified_id_success")}, target = ThreadMode.MAIN)
    public void onVerifiedIDSuccess(Object msg) {
        // Starts a chain: the presenter fetches the user record, stores it in FYUserCenterInfo,
        // then calls onVerifiedIDSuccessRefreshUserinfo below.
        mPresenter.getUserInfo4VerifiedIDSuccess();
    }

    @Override
    public void onVerifiedIDSuccessRefreshUserinfo() {
        // Swaps the ID form for the info screen only while the info field is null, so a second
        // refresh does nothing. One transaction removes the form, adds and shows the info screen,
        // and hides the root. Clearing mVerifiedIDFragment afterwards makes the info screen the
        // one the back arrow closes.
        if (mVerifiedIDInfoFragment == null) {
            mVerifiedIDInfoFragment = new VerifiedIDInfoFragment();

            getFragmentManager().beginTransaction()
                    .remove(mVerifiedIDFragment)
                    .add(FYResUtils.getId("content"), mVerifiedIDInfoFragment)
                    .show(mVerifiedIDInfoFragment)
                    .hide(getRootFragment())
                    .commitAllowingStateLoss();
            mVerifiedIDFragment = null;
        }

    }
}
