package com.brivania.platform.widget.refreshLayout.api;

/**
 * The header a RefreshLayout shows while refreshing.
 */
public interface RefreshHeader {
}
