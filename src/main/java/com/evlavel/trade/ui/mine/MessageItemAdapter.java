/*
 * Binds each message row: its time and text, a body of two lines or full length, and an expand
 * arrow. Whether a row gets the arrow is cached in expandStates by message id. Ids not yet in the
 * map are measured after layout by EllipsisCheckRunnable, which receives the map, the row and the
 * arrow view.
 */
package com.evlavel.trade.ui.mine;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.MessageInfo;

import app.mine.EllipsisCheckRunnable;
import app.mine.ItemClickListener;

import java.util.HashMap;
import java.util.Map;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class MessageItemAdapter extends BaseRecyclerAdapter {

    /**
     * Shared with MessageActivity and keyed by message id; true means the row gets the expand
     * arrow and accepts clicks.
     */
    public final Map<String, Boolean> expandStates;

    public MessageItemAdapter(Context context, HashMap<String, Boolean> expandStates) {
        super(context, null, null);
        this.expandStates = expandStates;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_message;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        MessageInfo item = (MessageInfo) data;
        holder.setText(R.id.item_time, item.getCreateTime());
        holder.setText(R.id.item_msg, item.getContents());

        AppCompatTextView itemMsg = (AppCompatTextView) holder.getView(R.id.item_msg);
        AppCompatImageView itemExpand = (AppCompatImageView) holder.getView(R.id.item_expand);

        // A cached true enables the row and shows the arrow. A cached false disables the row and
        // hides the arrow, so its click listener never fires.
        if (expandStates.containsKey(item.getId())) {
            if (expandStates.get(item.getId()).booleanValue()) {
                holder.itemView.setEnabled(true);
                itemExpand.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setEnabled(false);
                itemExpand.setVisibility(View.GONE);
            }
        } else {
            // The expand state is only known once the text has been laid out
            itemMsg.post(new EllipsisCheckRunnable(itemMsg, expandStates, item, holder, itemExpand));
        }

        // isExpand sets the line limit: all lines with the down arrow, or two lines with the right
        // arrow.
        if (item.isExpand()) {
            itemMsg.setMaxLines(Integer.MAX_VALUE);
            itemExpand.setImageResource(R.drawable.msg_arrow_down);
        } else {
            itemMsg.setMaxLines(2);
            itemExpand.setImageResource(R.drawable.msg_arrow_right);
        }
        holder.itemView.setOnClickListener(new ItemClickListener(this, item, position, 0));
    }
}
