package com.ixsario.lcgk.ui.adapter;

import android.content.Context;

import com.ixsario.lcgk.base.BaseAdapter;

import java.util.List;

/**
 * desc   : 列表适配器基类。setData keeps the caller's list itself, not a copy: callers clear and
 * refill that list in place and then call notifyDataSetChanged.
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    private List<T> mDataSet;

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }
}
