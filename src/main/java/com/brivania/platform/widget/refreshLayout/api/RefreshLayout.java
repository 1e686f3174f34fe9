package com.brivania.platform.widget.refreshLayout.api;

/**
 * A layout that refreshes and loads more; handed to OnRefreshListener and OnLoadMoreListener.
 */
public interface RefreshLayout {
}
