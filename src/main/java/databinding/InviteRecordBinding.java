/*
 * Stores activity_invite_record's list, the SmartRefreshLayout around it and a text for the empty
 * case.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * activity_invite_record：邀请记录列表和空列表提示
 */
public final class InviteRecordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    /**
     * Kept beside the list so the caller can switch between the list and this empty text.
     */
    public final TextView tvEmpty;

    /**
     * Parameters follow alphabetical field order: list, refresh layout, then empty text.
     */
    public InviteRecordBinding(LinearLayout rootView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
            TextView tvEmpty) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
