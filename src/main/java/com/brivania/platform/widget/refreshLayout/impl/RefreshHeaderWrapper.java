/*
 * Wraps an arbitrary View as a RefreshHeader by passing it to InternalAbstract's constructor, and
 * adds no behaviour of its own.
 */
package com.brivania.platform.widget.refreshLayout.impl;

import android.annotation.SuppressLint;
import android.view.View;

import com.brivania.platform.widget.refreshLayout.api.RefreshHeader;
import com.brivania.platform.widget.refreshLayout.internal.InternalAbstract;

/**
 * 刷新头部包装
 */
@SuppressLint("ViewConstructor")
public class RefreshHeaderWrapper extends InternalAbstract implements RefreshHeader {

    public RefreshHeaderWrapper(View wrapper) {
        super(wrapper);
    }
}
