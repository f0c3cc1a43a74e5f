/*
 * Binds payment channels into the grid used when the deposit mode is 1. Each cell loads its
 * channel's icon, and the cell at the activity's selectedChannelIndex shows a border.
 */
package app.deposit;

import android.view.View;
import android.widget.ImageView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.DepositChannel;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import image.ImageLoader;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import java.util.List;

public class PaymentGridAdapter extends BaseRecyclerAdapter {

    private final DepositActivity activity;


    public PaymentGridAdapter(DepositActivity activity, DepositActivity context, List<?> data) {
        super(context, data, null);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_payment_method;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object data, int position) {
        DepositChannel item = (DepositChannel) data;
        // Visibility is set in both cases, so a recycled cell never keeps the border from a
        // previously selected position.
        holder.getView(R.id.iv_payment_border).setVisibility(activity.selectedChannelIndex == position ? View.VISIBLE : View.GONE);
        ImageLoader.load(item.getPicUrl(), (ImageView) holder.getView(R.id.iv_payment));
    }
}
