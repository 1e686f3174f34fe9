/*
 * Base presenter that holds one view reference; unBindView needs a prior bindView, since it calls
 * stopLoading on that view before clearing it.
 */
package com.brivania.platform.base;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public class FYPresenter<T extends IFYView> implements IFYPresenter<T> {

    public T mView;


    @Override
    public void bindView(T view) {
        mView = view;
    }

    @Override
    public void unBindView() {
        mView.stopLoading();
        mView = null;
    }
}
