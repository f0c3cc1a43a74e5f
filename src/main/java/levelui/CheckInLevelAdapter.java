/*
 * Adapter that shows one row per LevelInfo with the level's name, deposit condition, minimum trade
 * amount, minimum transaction count and check-in speed-up rate.
 */
package levelui;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.LevelInfo;
import com.evlavel.trade.ui.mine.level.CheckInDetailActivity;

import java.util.List;

public final class CheckInLevelAdapter extends BaseRecyclerAdapter<LevelInfo>
{
    @Override
    public final int getLayoutId()
    {
        return R.layout.list_item_checkin_level;
    }


    @Override
    public final void bindItem(BaseViewHolder holder, LevelInfo t, int position)
    {
        // Each getter's value goes straight to setText with no prefix or formatting, unlike
        // LevelInfoFragment, which adds "R$" to amounts.
        holder.setText(R.id.tv_level_name, t.getLevelName());
        holder.setText(R.id.tv_deposit_amount_value, t.getLevelCondition());
        holder.setText(R.id.tv_min_transaction_amount_value, t.getMinTradeAmount());
        holder.setText(R.id.tv_min_transaction_num_value, t.getMinTransaction());
        holder.setText(R.id.tv_check_in_speed_value, t.getClockInQuickenRate());
    }


    public CheckInLevelAdapter(CheckInDetailActivity context, List<LevelInfo> levelInfo)
    {
        super(context, levelInfo, null);
    }
}
