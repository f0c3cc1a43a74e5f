/*
 * Binds payment channels into the drop-down list. The channel at selectedChannelIndex gets its own
 * view type and a separate selected layout.
 */
package app.deposit;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.DepositChannel;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import image.ImageLoader;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import java.util.List;

public class PaymentMethodAdapter extends BaseRecyclerAdapter {

    private final DepositActivity activity;

    public PaymentMethodAdapter(DepositActivity activity, DepositActivity context, List<?> data) {
        super(context, data, null);
        this.activity = activity;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.list_item_payment_method;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object data, int position) {
        DepositChannel item = (DepositChannel) data;
        // The selected row uses list_item_payment_method_s and has no icon loaded here. Only
        // unselected rows load their channel picture.
        if (activity.selectedChannelIndex == position) {
            // 什么都不做
            return;
        }
        ImageLoader.load(item.getPicUrl(), (ImageView) holder.getView(R.id.iv_payment));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot set to false gives correct layout params
        // while leaving attachment to RecyclerView.
        if (viewType == 1) {
            return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_payment_method_s, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types are read only when rows are rebound. A changed selectedChannelIndex therefore
        // swaps layouts only after the adapter is notified.
        return activity.selectedChannelIndex == position ? 1 : 0;
    }
}
