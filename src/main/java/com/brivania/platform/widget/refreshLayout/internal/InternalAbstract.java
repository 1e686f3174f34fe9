package com.brivania.platform.widget.refreshLayout.internal;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the refresh parts that wrap another view: the wrapped view becomes the only child.
 */
public abstract class InternalAbstract extends RelativeLayout {
    protected View mWrappedView;

    protected InternalAbstract(View wrappedView) {
        super(wrappedView.getContext());
        mWrappedView = wrappedView;
        if (wrappedView.getParent() == null) {
            addView(wrappedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
