/*
 * Shared lifecycle and feedback logic for activity and fragment pages. It stores the page, its
 * presenter and a Context, binds the presenter to the page before calling initView and initData,
 * and owns the loading dialog. Error and tip messages are only written to the log.
 */
package com.brivania.platform.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivania.core.utils.FYLog;
import com.brivania.platform.base.view.IFYPage;
import com.brivania.platform.base.view.IFYPageDelegate;
import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;
import com.brivania.platform.widget.XTipDialog;

public class FYPageDelegate<T extends IFYPresenter> implements IFYView, IFYPageDelegate {
    private IFYPage page;
    private T mPresenter;
    private IFYView view;
    private XTipDialog mDialog;
    private Context context;

    /**
     * A null presenter only logs and returns, leaving every field unset. Fragments and dialogs
     * supply their activity as the Context; any other page must itself be a Context or the cast
     * throws.
     */
    public FYPageDelegate(IFYPage page, IFYView view, T presenter) {
        if (presenter == null) {
            FYLog.d(view.getClass().getName() + "Presenter不能为空");
            return;
        }
        this.page = page;
        this.view = view;
        this.mPresenter = presenter;
        if (page instanceof FYBaseFragment) {
            context = ((FYBaseFragment) page).getActivity();
        } else if (page instanceof FYBaseDialog) {
            context = ((FYBaseDialog) page).getActivity();
        } else {
            context = (Context) page;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent returns the layout's root unattached; the presenter is
        // bound before initView and initData, so both run with the view already set on it.
        View view = inflater.inflate(page.getLayoutId(), null, false);
        mPresenter.bindView(page);
        page.initView(view);
        page.initData();
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {

        mPresenter.bindView(page);
        // Activities pass null here because their content view is set before this call.
        page.initView(null);
        page.initData();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed while its reference still exists; after that, every field is
        // null.
        stopLoading();
        mPresenter.unBindView();
        mPresenter = null;
        view = null;
        page = null;
        mDialog = null;
        context = null;
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void startLoading(String msg) {
        // Dismissing first keeps at most one dialog showing, and the old one is replaced. The back
        // key or a touch outside also closes it.
        stopLoading();
        // icon type 1: loading indicator
        mDialog = new XTipDialog.Builder(context).setIconType(1).setTipWord(msg).create();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    public void stopLoading() {
        // The reference is kept after dismissal, so a second call finds the dialog not showing and
        // does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // For example, "timeout" is logged as "timeout--".
        FYLog.d(errorMsg + "--");
    }

    @Override
    public void showTipMsg(String tip) {
        FYLog.d(tip + "--");
    }
}
