/*
 * Subclasses supply three things: the row layout id, a holder built from a freshly inflated row,
 * and the binding of one item into a holder. This class handles list storage, counting, row
 * recycling and the holder cast between them.
 */
package com.welvito.palmlol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that inflates setItemLayout() once per row, keeps its holder in the row's tag and
 * binds each item through onBindViewHolder.
 */
public abstract class AbsBaseAdapter<T, H extends AbsBaseAdapter.BaseHolder> extends BaseAdapter {
    protected Context context;
    /**
     * Starts empty, so getCount is 0 before any data arrives.
     */
    private List<T> mDatas = new ArrayList<>();

    public AbsBaseAdapter(Context context) {
        this.context = context;
    }

    public void setmDatas(List<T> mDatas) {
        // Keeps the caller's list reference rather than a copy; changes the caller makes later
        // show only after another notifyDataSetChanged.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(setItemLayout(), parent, false);
            holder = onCreateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The unchecked cast holds because each row this adapter hands out was inflated above
            // with an H in its tag.
            holder = (H) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so binding must reset every view it changes, since
        // a recycled row keeps the values of its previous item.
        onBindViewHolder(holder, getItem(position), position);
        return convertView;
    }

    protected abstract int setItemLayout();

    protected abstract H onCreateViewHolder(View convertView);

    protected abstract void onBindViewHolder(H holder, T itemData, int position);

    public static class BaseHolder {
        protected View itemView;

        public BaseHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
