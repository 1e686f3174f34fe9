/*
 * Base activity for pages that pair with a presenter. onCreate builds the ImmersionBar helper,
 * asks the subclass for its presenter and layout, then hands both to an FYPageDelegate. The
 * delegate binds the presenter and runs the page's initView and initData. The loading, error and
 * tip calls are forwarded to that delegate, and onDestroy tears it down before the platform does.
 */
package com.brivania.platform.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.brivania.core.utils.FYLog;
import com.brivania.platform.base.view.IFYPage;
import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;
import com.brivania.platform.widget.immersionBar.ImmersionBar;

public abstract class FYBaseActivity<T extends IFYPresenter> extends Activity
        implements IFYPage, IFYView {
    protected ImmersionBar mImmersionBar;
    public T mPresenter;
    public FYPageDelegate<T> pageDelegate;
    private boolean isInit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FYLog.d("onCreate");
        mImmersionBar = ImmersionBar.with(this);
        // enabelImmersive runs first and, unless overridden, sets the full-screen flag and returns
        // true, so init runs by default.
        if (enabelImmersive(mImmersionBar)) {
            mImmersionBar.init();
        }
        // Setup runs only while no delegate is assigned; a delegate that is already set skips
        // presenter binding, layout and page init.
        if (pageDelegate == null) {
            mPresenter = bindPresenter();
            pageDelegate = new FYPageDelegate<>(this, this, mPresenter);
            // The content view is set before the delegate's onCreate, so the views already exist
            // when initView is called with a null argument; a layout id of 0 sets no content view.
            if (getLayoutId() != 0) {
                setContentView(getLayoutId());
            }
            pageDelegate.onCreate(savedInstanceState);
        }
    }

    public void cancelFullScreen() {
        // Sets the force-not-fullscreen flag without clearing the FLAG_FULLSCREEN that
        // setFullScreen may have set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void startLoading(String msg) {
        pageDelegate.startLoading(msg);

    }

    @Override
    public void stopLoading() {
        pageDelegate.stopLoading();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        pageDelegate.showErrorMsg(errorMsg);
    }

    @Override
    public void showTipMsg(String tip) {
        pageDelegate.showTipMsg(tip);

    }

    @Override
    protected void onDestroy() {
        // The delegate dismisses any loading dialog and unbinds the presenter before the activity
        // itself is destroyed.
        pageDelegate.onDestroy();
        super.onDestroy();
    }


    public boolean enabelImmersive(ImmersionBar mImmersionBar) {
        setFullScreen();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == 4) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public abstract T bindPresenter();
}
