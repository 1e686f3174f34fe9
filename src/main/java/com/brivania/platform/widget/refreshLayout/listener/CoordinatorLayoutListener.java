/*
 * Declares one callback that receives two flags, isConsumed and thisScroll, on each coordinator
 * update.
 */
package com.brivania.platform.widget.refreshLayout.listener;

/**
 * CoordinatorLayout 代理接口
 */
public interface CoordinatorLayoutListener {
    void onCoordinatorUpdate(boolean isConsumed, boolean thisScroll);
}
