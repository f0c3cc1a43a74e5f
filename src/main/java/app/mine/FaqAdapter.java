/*
 * Shows FAQ entries as rows, each with a question, a collapsible answer and an arrow drawable.
 * Tapping a row flips the entry's expand flag through ExpandClickListener, and the rebind that
 * follows draws the new state.
 */
package app.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.FaqAnswer;

import java.util.ArrayList;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import ui.UiHelper;
import androidx.appcompat.content.res.AppCompatResources;

public final class FaqAdapter extends BaseRecyclerAdapter {
    public FaqAdapter(Context context, ArrayList<FaqAnswer> data) {
        // No callback goes to the base adapter. Row clicks use the listener set in bindItem.
        super(context, data, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_faq_child;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        FaqAnswer info = (FaqAnswer)item;

        TextView tvQuestion = (TextView) holder.getView(R.id.tv_faq_question);
        tvQuestion.setText(UiHelper.stripHtml(info.getQuestion()));

        TextView tvAnswer = (TextView) holder.getView(R.id.tv_faq_answer);
        tvAnswer.setText(UiHelper.stripHtml(info.getAnswer()));

        int resId;
        Context context = holder.itemView.getContext();
        // Both branches set the answer's visibility because recycled rows keep the last value.
        // Expanded shows the answer with a down arrow; collapsed hides it and shows a right arrow.
        if (info.isExpand()) {
            tvAnswer.setVisibility(View.VISIBLE);
            resId = R.drawable.msg_arrow_down;
        } else {
            tvAnswer.setVisibility(View.GONE);
            resId = R.drawable.msg_arrow_right;
        }

        Drawable rightDrawable = AppCompatResources.getDrawable(context, resId);
        UiHelper.setCompoundDrawableGravity(tvQuestion, rightDrawable, Gravity.RIGHT);

        // A new listener is set on every bind, so it holds this row's current item and position.
        holder.itemView.setOnClickListener(new ExpandClickListener(this, info, position));
    }
}
