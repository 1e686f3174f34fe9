/*
 * A BaseAdapter that inflates one layout for each new row, stores a SimpleAdapterHelper in the
 * row's tag, and calls the subclass's convert each time a row is shown. The helper's position is
 * updated before convert runs. As a result, child clicks bound through the helper report the row
 * now on screen, not the row the recycled view was first made for.
 */
package com.brivania.platform.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the caller's own list (changes show after notifyDataSetChanged): each row
 * is inflated from one layout and filled by convert.
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {
    private final int layoutId;
    private final List<T> data;
    /**
     * Package-private so that SimpleAdapterHelper can read it at click time; while it is null,
     * child clicks are ignored.
     */
    OnItemChildClickListener onItemChildClickListener;

    public SimpleAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void convert(SimpleAdapterHelper helper, T item, int position);

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem is never asked for one.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleAdapterHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            helper = new SimpleAdapterHelper(this, convertView);
            convertView.setTag(helper);
        } else {
            helper = (SimpleAdapterHelper) convertView.getTag();
        }
        helper.position = position;
        convert(helper, getItem(position), position);
        return convertView;
    }
}
