package com.brivania.platform.widget.refreshLayout.listener;

/**
 * 刷新加载监听器
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {

}
