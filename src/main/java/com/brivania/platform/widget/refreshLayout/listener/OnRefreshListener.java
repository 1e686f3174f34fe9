/*
 * Declares one callback that receives the non-null RefreshLayout when a refresh is triggered.
 */
package com.brivania.platform.widget.refreshLayout.listener;

import android.support.annotation.NonNull;

import com.brivania.platform.widget.refreshLayout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
