/*
 * Hosts a page in a framework DialogFragment and hands the view work to FYPageDelegate. The
 * delegate is built with this object as both IFYPage and IFYView, along with the presenter from
 * bindPresenter. It inflates the root in onCreateView, is told of onDestroyView, and receives
 * every loading and message call. Subclasses supply only bindPresenter. pageDelegate is set only
 * in onCreateView, so the IFYView methods and onDestroyView rely on that having run first.
 */
package com.brivania.platform.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivania.platform.base.view.IFYPage;
import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

/**
 * Base dialog page: like FYBaseFragment, its root view, presenter and delegate are created once.
 * The window has no title and a transparent background, so the layout draws the whole dialog.
 * setCanceledOnTouchOutside may be called before show; the value is applied to the dialog.
 */
public abstract class FYBaseDialog<T extends IFYPresenter> extends DialogFragment implements IFYPage, IFYView {
    private FYPageDelegate<T> pageDelegate;
    public T mPresenter;
    private View mRootView;
    /**
     * Held here because the Dialog does not exist until onCreateDialog, which reads this field
     * when it builds one.
     */
    private boolean canceledOnTouchOutside = true;

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        // Once a dialog exists it is updated at once; before that, only the field changes.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate. Theme 0 lets the style pick its default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The framework may call onCreateView again after onDestroyView, for example when the
        // fragment comes back from the back stack. The cached root is then returned, and the
        // presenter and delegate are kept, not rebuilt.
        if (mRootView == null) {
            mPresenter = bindPresenter();
            pageDelegate = new FYPageDelegate<T>(this, this, mPresenter);
            mRootView = pageDelegate.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // The delegate is told before the framework's own teardown runs.
        pageDelegate.onDestroyView();
        super.onDestroyView();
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
