/*
 * Fragment counterpart of the base activity: the first onCreateView creates the presenter and an
 * FYPageDelegate, which inflates the layout and runs the page setup, and later calls return the
 * cached root view. The IFYView methods forward to the delegate.
 */
package com.brivania.platform.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivania.platform.base.view.IFYPage;
import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public abstract class FYBaseFragment<T extends IFYPresenter> extends Fragment implements IFYPage, IFYView {
    private FYPageDelegate<T> pageDelegate;
    public T mPresenter;
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view, presenter and delegate are made once per fragment instance; when the view
        // is recreated the same View object is returned, and initView and initData do not run
        // again.
        if (mRootView == null) {
            mPresenter = bindPresenter();
            pageDelegate = new FYPageDelegate<T>(this, this, mPresenter);
            mRootView = pageDelegate.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // The delegate's onDestroyView does nothing, so the cached view and the bound presenter
        // survive this step.
        pageDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog with the page. The presenter stays bound: the answers of
        // requests still under way reach it after the page is gone.
        pageDelegate.stopLoading();
        super.onDestroy();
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

    public abstract T bindPresenter();

}
