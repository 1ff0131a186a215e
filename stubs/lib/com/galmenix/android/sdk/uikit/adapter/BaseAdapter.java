// Stand-in for the video-doctor SDK (outside code that no registry serves): a RecyclerView adapter with a layout per item type and item clicks.
package com.galmenix.android.sdk.uikit.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(BaseAdapter<?> adapter, View view, int position);
    }

    private final List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();
    private final List<OnItemClickListener> listeners = new ArrayList<>();

    public BaseAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        initLayouts();
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    protected void initLayouts() {
    }

    protected void addItemType(int type, int layoutRes) {
        layouts.put(type, layoutRes);
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        listeners.add(listener);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        return item instanceof AdapterEntity ? ((AdapterEntity) item).getItemType() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            for (OnItemClickListener l : listeners) l.onItemClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
