package com.brivania.platform.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row view of a SimpleAdapter, with the row position it currently shows.
 */
public class SimpleAdapterHelper {
    private final SimpleAdapter<?> adapter;
    private final View itemView;
    int position;

    SimpleAdapterHelper(SimpleAdapter<?> adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    public void setImageResources(int viewId, int resId) {
        ((ImageView) itemView.findViewById(viewId)).setImageResource(resId);
    }

    /**
     * Clicks on the child go to the adapter's OnItemChildClickListener with this row's position.
     */
    public void bindChildClick(int viewId) {
        itemView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.onItemChildClickListener != null) {
                    adapter.onItemChildClickListener.onItemChildClick(SimpleAdapterHelper.this, v, position);
                }
            }
        });
    }
}
