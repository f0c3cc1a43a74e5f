/*
 * Base class for paged lists. It wires pull-to-refresh to refresh and scrolling to the bottom to
 * loadMore, and both call requestRecords. The loading and hasMore flags keep bottom scrolling from
 * starting a page load while a request is running or after the last page. The subclass must call
 * finishLoad, because loading stays true until then.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import app.databinding.FragmentBaseListBinding;
import app.ui.common.BaseBindingFragment;

/**
 * 分页列表：下拉刷新从第 1 页重新加载，滑到底部时加载下一页（page 页）。
 * 子类在 requestRecords 中请求第 page 页，成功时 page++，结束后调用 finishLoad。
 */
public abstract class BaseListFragment<T> extends BaseBindingFragment<FragmentBaseListBinding> {

    /** 下一次请求的页码，从 1 开始 */
    public int page = 1;
    public BaseRecyclerAdapter<T> adapter;
    /**
     * Set only by finishLoad, and refresh does not reset it. Once it is false, loadMore stops
     * until finishLoad receives true.
     */
    private boolean hasMore = true;
    private boolean loading;

    public abstract BaseRecyclerAdapter<T> createAdapter();

    public abstract void requestRecords(boolean refresh);

    /**
     * 加载下一页时是否在列表底部显示加载中
     */
    public boolean showsFooter() {
        return true;
    }

    @Override
    public FragmentBaseListBinding inflateBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentBaseListBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the scroll listener is added, since loadMore reads the adapter's item
        // count.
        adapter = createAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Direction 1 is downward, so false means the list is at its bottom. This runs on
                // every such scroll callback, so loadMore's guards stop repeat requests.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * 从第 1 页重新加载
     */
    public void refresh() {
        page = 1;
        // Set so that reaching the bottom during a refresh does not also request a page.
        loading = true;
        binding.refreshLayout.setRefreshing(true);
        requestRecords(true);
    }

    private void loadMore() {
        // Nothing is loaded onto an empty list, so the first page comes only from refresh.
        if (loading || !hasMore || adapter.getItemCount() == 0) {
            return;
        }
        loading = true;
        if (showsFooter()) {
            binding.footer.setVisibility(View.VISIBLE);
        }
        requestRecords(false);
    }

    /**
     * 一次请求结束：hasMore 为 false 时不再加载下一页
     */
    public void finishLoad(boolean refresh, boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        // With no binding, the flags are still updated but no view is touched.
        if (binding == null) {
            return;
        }
        binding.refreshLayout.setRefreshing(false);
        binding.footer.setVisibility(View.GONE);
    }
}
