/*
 * Binds fragment_faq, whose root is itself a RecyclerView.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * fragment_faq 的视图绑定：根布局就是列表
 */
public final class FragmentFaqBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView recyclerView;

    /**
     * Both arguments have the same type; getRoot returns the first and recyclerView holds the
     * second.
     */
    public FragmentFaqBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
