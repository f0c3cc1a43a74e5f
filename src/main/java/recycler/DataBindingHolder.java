/*
 * Holds a container view group, an arbitrary tag and a RecyclerView, and exposes the container as
 * the ViewBinding root.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DataBindingHolder implements ViewBinding {

    public final ViewGroup container;
    public final Object tag;
    public final RecyclerView recyclerView;

    public DataBindingHolder(ViewGroup container, Object tag, RecyclerView recyclerView) {
        this.container = container;
        this.tag = tag;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        // The cast requires the container to be a LinearLayout; any other ViewGroup throws
        // ClassCastException here.
        return (LinearLayout) container;
    }
}
