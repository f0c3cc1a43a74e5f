/*
 * Lists PIX type strings for the withdraw screen. The row at WithdrawActivity's
 * selectedPixTypeIndex uses a separate selected layout.
 */
package app.deposit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evlavel.trade.R;
import com.evlavel.trade.ui.mine.deposit.WithdrawActivity;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import java.util.List;

public class PixTypeAdapter extends BaseRecyclerAdapter {

    private final WithdrawActivity activity;

    public PixTypeAdapter(WithdrawActivity activity, Context context, List<?> data) {
        super(context, data, null);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_pix_type;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object data, int position) {
        // bindItem runs for both view types, so the selected layout needs a tv_pix_type view too.
        String item = (String) data;
        holder.setText(R.id.tv_pix_type, item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_pix_type_s, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with selectedPixTypeIndex 2, row 2 gets type 1 and list_item_pix_type_s,
        // and every other row gets the default layout.
        return activity.selectedPixTypeIndex == position ? 1 : 0;
    }
}
