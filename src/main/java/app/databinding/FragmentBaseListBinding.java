/*
 * View binding for the paged list layout that BaseListFragment creates and drives. The refresh
 * layout handles pull-to-refresh, the recycler view shows rows, and the footer is shown while a
 * next page loads. The lookups are not checked, so an id missing from the layout leaves its field
 * null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evlavel.trade.R;

/**
 * 分页列表（BaseListFragment）布局 fragment_base_list 的视图绑定：下拉刷新、列表和底部加载中
 */
public final class FragmentBaseListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final View footer;

    public FragmentBaseListBinding(LinearLayout rootView, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, View footer) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    /**
     * With attachToParent true, the root would be added to parent here; BaseListFragment passes
     * false.
     */
    public static FragmentBaseListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base_list, parent, attachToParent);
        return new FragmentBaseListBinding((LinearLayout) root, root.findViewById(R.id.refresh_layout),
                root.findViewById(R.id.recycler_view), root.findViewById(R.id.footer));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
