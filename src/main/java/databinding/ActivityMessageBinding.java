/*
 * Stores activity_message's list and the SmartRefreshLayout around it, as found by the caller.
 */
package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * activity_message：可刷新、可加载更多的消息列表
 */
public final class ActivityMessageBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * The list comes before the refresh layout, matching the alphabetical order of the fields.
     */
    public ActivityMessageBinding(LinearLayoutCompat rootView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
