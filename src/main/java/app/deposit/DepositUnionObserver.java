/*
 * Fills the deposit screen from one DepositUnion response. onNext first records a promotion
 * message, then onSuccess builds the payment channel picker and the product grid. When the channel
 * and product lists are non-empty, it picks the first entry of each as the default. State is
 * shared through public fields on DepositActivity, such as the selected indexes and items,
 * promotionEnabled and productAdapter. The adapters read those fields back when binding, which is
 * why the defaults are set before each adapter is created.
 */
package app.deposit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.ItemSelectListener;
import app.trade.main.MultiCallback;
import app.trade.main.PopupSelectListener;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.HttpResultCode;
import com.evlavel.trade.framework.api.model.DepositChannel;
import com.evlavel.trade.framework.api.model.DepositProduct;
import com.evlavel.trade.framework.api.model.DepositUnion;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import io.reactivex.rxjava3.disposables.Disposable;
import databinding.DepositBinding;
import image.ImageLoader;
import adapter.BaseRecyclerAdapter;

import java.util.List;

public class DepositUnionObserver extends ApiObserver<DepositUnion> {
    private final DepositActivity activity;

    public DepositUnionObserver(DepositActivity activity, Context context) {
        super(context, true);
        this.activity = activity;
    }

    @Override
    public void onNext(HttpResult<DepositUnion> t) {
        // This runs ahead of super.onNext, so promotionEnabled is already set if that call reaches
        // onSuccess, which reads it. A code 0 with a non-empty message becomes the tip text. The
        // flag is never reset to false here.
        if (t.getCode() == HttpResultCode.SUCCESS && !TextUtils.isEmpty(t.getMsg())) {
            activity.promotionEnabled = true;
            ((DepositBinding) activity.binding).tvDepositAdvice.setText(t.getMsg());
        }
        super.onNext(t);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }

    @Override
    protected void onSuccess(DepositUnion t) {
        // activity.binding is cast to DepositBinding, so this observer only works with the deposit
        // layout.
        DepositBinding binding = (DepositBinding) activity.binding;
        // Mode 1 shows the channels as a grid, any other mode as a drop-down list
        if (t.getDepositMode() == 1) {
            List<DepositChannel> channels = t.getPayChannelTypeListVos();
            // With a null or empty channel list, the previous selection fields are left unchanged.
            // Otherwise index 0 becomes the default, so the grid adapter draws its border on the
            // first cell.
            if (channels != null && channels.size() > 0) {
                activity.selectedChannelIndex = 0;
                activity.selectedChannel = channels.get(0);
            }
            // The grid has two columns.
            binding.recyclerViewPaymentMethod.setVisibility(View.VISIBLE);
            binding.recyclerViewPaymentMethod.setLayoutManager(new GridLayoutManager(activity, 2));
            binding.recyclerViewPaymentMethod.setHasFixedSize(true);
            // The adapter is created after the default index is set, so its first bind already
            // sees the selection. The ItemSelectListener is given the same adapter it is attached
            // to.
            BaseRecyclerAdapter adapter = new PaymentGridAdapter(activity, activity, channels);
            adapter.itemSelectListener = new ItemSelectListener(activity, adapter, 1);
            binding.recyclerViewPaymentMethod.setAdapter(adapter);
        } else {
            List<DepositChannel> channels = t.getPayChannelTypeListVos();
            binding.layoutPaymentMethod.setVisibility(View.VISIBLE);
            if (channels != null && channels.size() > 0) {
                activity.selectedChannelIndex = 0;
                activity.selectedChannel = channels.get(0);
                // The collapsed row shows the selected channel's icon in ivPaymentMethod. Inside
                // the popup, that channel is rendered with its own selected layout.
                ImageLoader.load(activity.selectedChannel.getPicUrl(), binding.ivPaymentMethod);
            }
            RecyclerView view = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.layout_payment_method, null);
            // Orientation 1 is LinearLayoutManager.VERTICAL, so the channels stack in one column.
            view.setLayoutManager(new LinearLayoutManager(activity, 1, false));
            BaseRecyclerAdapter adapter = new PaymentMethodAdapter(activity, activity, channels);
            view.setAdapter(adapter);
            // Both sides wrap the content. The popup is focusable and outside-touchable, so
            // tapping outside or pressing back closes it.
            PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOutsideTouchable(true);
            adapter.itemSelectListener = new PopupSelectListener(activity, adapter, window, 1);
            // Type 0 anchors the popup under layoutPaymentMethod.
            binding.layoutPaymentMethod.setOnClickListener(new DropDownClickListener(activity, window, 0));
        }
        // Products are handled the same way in both modes. The first product becomes
        // selectedProductIndex 0 and selectedProduct, and the summary row shows its amount and
        // bonus.
        List<DepositProduct> products = t.getDepositProductListVos();
        if (products != null && products.size() > 0) {
            activity.selectedProductIndex = 0;
            DepositProduct product = activity.selectedProduct = products.get(0);
            // The advice text set in onNext is shown only when promotionEnabled is true and the
            // first principal is exactly the string "30". For example, "30" shows it, while
            // "30.00" or "50" hide it.
            binding.tvDepositAdvice.setVisibility(activity.promotionEnabled && "30".equals(product.getPrincipal()) ? View.VISIBLE : View.GONE);
            binding.tvAmount.setText("R$" + activity.selectedProduct.getPrincipal());
            if (activity.selectedProduct.getGiftAmount() > 0) {
                binding.tvBonus.setVisibility(View.VISIBLE);
                // For a gift amount of 10, this reads "+ 10 " followed by the voucher string
                // resource.
                binding.tvBonus.setText("+ " + activity.selectedProduct.getGiftAmount() + " " + activity.getString(R.string.voucher));
            } else {
                binding.tvBonus.setVisibility(View.GONE);
            }
        }
        // The three-column product grid is built even when products is null or empty; in that case
        // no default product is selected.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.recyclerView.setHasFixedSize(true);
        DepositProductAdapter productAdapter = new DepositProductAdapter(activity, activity, products);
        activity.productAdapter = productAdapter;
        productAdapter.itemSelectListener = new MultiCallback(activity, 4);
        binding.recyclerView.setAdapter(productAdapter);
    }
}
