/*
 * Shows a RecyclerView that pages through server data supplied by a DataHelper. initData resets
 * the state and loads page 1, and the scroll listener asks for page+1 whenever the list can't
 * scroll further down. load calls the helper's loadData and turns the answer into items with
 * processData. It then replaces (page 1) or appends (later pages) on the helper's adapter and
 * reports back through the helper. The loading flag keeps one request at a time, and noMore, set
 * by an empty page, stops further pages until initData.
 */
package com.dalbetor.common.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.dalbetor.common.adapter.RefreshAdapter;
import com.dalbetor.common.http.HttpCallback;
import java.util.List;

/**
 * A paged list: initData loads page 1 through the DataHelper, scrolling to the end loads the next
 * page, until a page comes back empty.
 */
public class CommonRefreshView extends FrameLayout {
    /**
     * Supplies everything page-specific: the adapter, the request for page p, the parsing of the
     * info items, and the success or failure callbacks for page 1 and for later pages.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }

    private final RecyclerView recyclerView;
    private DataHelper<?> dataHelper;
    private int page;
    private boolean loading;
    private boolean noMore;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on every scroll that reaches the bottom; load ignores these repeats while
                // a request is in flight.
                if (!view.canScrollVertically(1)) load(page + 1);
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        this.dataHelper = dataHelper;
    }

    public void initData() {
        noMore = false;
        loading = false;
        load(1);
    }

    private <T> void load(int p) {
        @SuppressWarnings("unchecked") DataHelper<T> helper = (DataHelper<T>) dataHelper;
        // Page 1 is still requested when noMore is set, so a refresh works after the end was
        // reached.
        if (helper == null || loading || (p > 1 && noMore)) return;
        loading = true;
        RefreshAdapter<T> adapter = helper.getAdapter();
        if (recyclerView.getAdapter() != adapter) recyclerView.setAdapter(adapter);
        helper.loadData(p, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                loading = false;
                if (code != 0) {
                    onError();
                    return;
                }
                List<T> list = helper.processData(info);
                // page advances only on success, so a failed page is asked for again by the next
                // scroll to the bottom.
                page = p;
                noMore = list.isEmpty();
                if (p == 1) {
                    adapter.refreshData(list);
                    helper.onRefreshSuccess(list, list.size());
                } else {
                    adapter.insertList(list);
                    helper.onLoadMoreSuccess(list, list.size());
                }
            }

            @Override
            public void onError() {
                loading = false;
                if (p == 1) helper.onRefreshFailure();
                else helper.onLoadMoreFailure();
            }
        });
    }
}
