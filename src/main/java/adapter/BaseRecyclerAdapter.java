/*
 * Base RecyclerView adapter that inflates one row layout and leaves binding to subclasses. Rows
 * come from the public items list, which may be null until addItems or a direct assignment fills
 * it. onBindViewHolder installs the row click handler before calling bindItem. That handler reads
 * the holder's current adapter position at click time. addItems only appends and calls no notify
 * method, so the screen changes only after the caller notifies the adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出行布局 getLayoutId() 并在 bindItem() 中绑定一行。
 * 设置了 itemSelectListener / itemClickListener 时，点击一行会回调它的位置。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    /**
     * Public and mutable; getItemCount treats null as zero rows.
     */
    public List<T> items;
    public OnItemSelectListener itemSelectListener;
    public OnItemClickListener itemClickListener;

    /**
     * items、itemSelectListener 可为 null
     */
    public BaseRecyclerAdapter(Context context, List<T> items, OnItemSelectListener itemSelectListener) {
        this.context = context;
        this.items = items;
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * 行布局
     */
    protected abstract int getLayoutId();

    /**
     * 绑定第 position 行
     */
    protected abstract void bindItem(BaseViewHolder holder, T item, int position);

    public T getItem(int position) {
        // Only valid for positions from 0 to getItemCount() - 1.
        return items.get(position);
    }

    /**
     * 追加下一页数据
     */
    public void addItems(List<T> list) {
        // A null page is ignored, and an empty page leaves items unchanged.
        if (list == null) {
            return;
        }
        if (items == null) {
            // Creates the backing list on first use, so an adapter built with null items can take
            // its first page here.
            items = new ArrayList<>();
        }
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // 先设置行点击，子类在 bindItem 中设置的点击事件优先
        if (itemSelectListener != null || itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the row is clicked, not captured at bind time, so
                // later inserts or removals still report the row's current index. NO_POSITION
                // drops the click.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // When both listeners are set, select runs before click, and both get the same
                // position.
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(pos);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos);
                }
            });
        }
        bindItem(holder, getItem(position), position);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
