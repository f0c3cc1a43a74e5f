/*
 * Toggles one FAQ answer's expanded flag on click. FaqAdapter then rebinds the row at the position
 * captured when the listener was built, which redraws the answer and the arrow.
 */
package app.mine;

import android.view.View;

import com.evlavel.trade.framework.api.model.FaqAnswer;

public final class ExpandClickListener implements View.OnClickListener {
    public final FaqAdapter adapter;
    public final FaqAnswer answer;
    public final int position;

    public ExpandClickListener(FaqAdapter adapter, FaqAnswer answer, int position) {
        this.adapter = adapter;
        this.answer = answer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        answer.setExpand(!answer.isExpand());
        adapter.notifyItemChanged(position);
    }
}
