/*
 * Runs once a message TextView has a layout and checks whether its text ends in an ellipsis. It
 * records the answer under the message ID in the shared expandStates map. It enables the row and
 * shows its arrow only when the text is truncated.
 */
package app.mine;

import android.text.Layout;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evlavel.trade.framework.api.model.MessageInfo;

import java.util.Map;

import adapter.BaseViewHolder;

public final class EllipsisCheckRunnable implements Runnable {
    public final AppCompatTextView textView;
    public final Map expandStates;
    public final MessageInfo message;
    public final BaseViewHolder holder;
    public final AppCompatImageView arrow;

    public EllipsisCheckRunnable(AppCompatTextView textView, Map expandStates, MessageInfo message, BaseViewHolder holder, AppCompatImageView arrow) {
        this.textView = textView;
        this.expandStates = expandStates;
        this.message = message;
        this.holder = holder;
        this.arrow = arrow;
    }

    @Override
    public void run() {
        Layout layout = textView.getLayout();
        // Before layout, getLayout returns null. The run then changes nothing, not even the map.
        if (layout != null) {
            int lines = layout.getLineCount();
            // Only the last line is checked, and lines > 0 keeps getEllipsisCount off index -1.
            // With two visible lines and text needing four, the second line is ellipsized and the
            // result is true.
            boolean hasEllipsis = lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
            expandStates.put(message.getId(), hasEllipsis);
            if (hasEllipsis) {
                holder.itemView.setEnabled(true);
                arrow.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setEnabled(false);
                arrow.setVisibility(View.GONE);
            }
        }
    }
}
