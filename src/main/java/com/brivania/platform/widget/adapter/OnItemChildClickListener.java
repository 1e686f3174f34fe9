package com.brivania.platform.widget.adapter;

import android.view.View;

/**
 * Told of a click on a child view that SimpleAdapterHelper.bindChildClick bound, with its row.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(SimpleAdapterHelper helper, View childView, int position);
}
