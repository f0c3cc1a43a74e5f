/*
 * Adapter for the asset picker rows. It starts with no items and row taps go to the MultiCallback
 * select listener. Each row loads the asset picture with a default drawable and shows the name and
 * profitability, and the detail icon gets its own click listener.
 */
package asset;

import android.widget.ImageView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.AssetsInfo;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.deposit.DialogClickListener;
import app.trade.main.MultiCallback;
import image.ImageLoader;
import trade.AssetsDialog;

/**
 * 资产列表弹窗的行：点一行选中该资产，点详情图标打开资产详情
 */
public final class AssetListAdapter extends BaseRecyclerAdapter<AssetsInfo> {

    public final AssetsDialog fragment;

    public AssetListAdapter(AssetsDialog fragment) {
        super(fragment.getContext(), null, new MultiCallback(fragment, 0));
        this.fragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_asset;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, AssetsInfo item, int position) {
        ImageLoader.load(item.getPicUrl(), (ImageView) holder.getView(R.id.iv_asset), R.drawable.asset_default);
        holder.setText(R.id.tv_assets_name, item.getAssetShowName());
        // The value is shown as-is with "%" appended, so 85 shows "85%"; nothing is formatted or
        // rounded here.
        holder.setText(R.id.tv_assets_profitability, item.getProfitabilityExtra() + "%");
        holder.getView(R.id.iv_asset_detail).setOnClickListener(new DialogClickListener(this, item, 2));
    }
}
