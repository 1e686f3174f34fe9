/*
 * Contract for a page: its layout resource id and two setup callbacks.
 */
package com.brivania.platform.base.view;

import android.view.View;

public interface IFYPage {
    int getLayoutId();
    void initData();
    void initView(View view);
}
