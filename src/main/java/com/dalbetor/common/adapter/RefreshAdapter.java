/*
 * Holds the rows of a paged RecyclerView list: refreshData replaces them all and redraws,
 * insertList appends a page, and subclasses bind rows from mList.
 */
package com.dalbetor.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a CommonRefreshView: a page replaces the list, a further page is appended.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final List<T> mList = new ArrayList<>();

    public RefreshAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void refreshData(List<T> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        // The old size is the first new position: with 10 rows and 5 added, positions 10 to 14 are
        // announced.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
