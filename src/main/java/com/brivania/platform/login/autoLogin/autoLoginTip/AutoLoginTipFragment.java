/*
 * Hosts the auto-login screen: it inflates the fy_auto_login layout, binds an
 * AutoLoginTipPresenter, and starts the login with stored accounts as soon as the view is set up.
 */
package com.brivania.platform.login.autoLogin.autoLoginTip;

import android.view.View;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;

public class AutoLoginTipFragment extends PlatFragment<AutoLoginTipContract.Presenter> implements AutoLoginTipContract.View, View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

    @Override
    public AutoLoginTipContract.Presenter bindPresenter() {
        return new AutoLoginTipPresenter();
    }

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_auto_login");
    }

    @Override
    public void initView(View view) {
        // Login starts here rather than on a click, because onClick is empty and nothing here
        // registers this fragment as a listener.
        mPresenter.fastLogin();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
