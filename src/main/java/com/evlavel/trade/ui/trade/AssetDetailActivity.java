/*
 * Shows the details of one asset, passed as JSON in the launching intent's "asset" extra, along
 * with its live price change against the asset's initial price. inflateBinding builds the typed
 * binding from the layout. onCreate parses the asset, fills every field, wires the link clicks and
 * registers with the default EventBus. onChartDotChange then updates the price and percentage each
 * time a ChartData event is posted. Tapping a link field opens it in WebViewActivity, and
 * onDestroy unregisters from the bus.
 */
package com.evlavel.trade.ui.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.AssetsInfo;
import com.evlavel.trade.framework.api.model.ChartData;
import com.evlavel.trade.framework.api.model.ChartDot;
import com.evlavel.trade.ui.WebViewActivity;

import util.ViewUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.UiHelper;
import databinding.AssetDetailBinding;
import image.ImageLoader;
import app.ui.common.BaseBindingActivity;
import app.ui.common.ShortcutClickListener;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.greenrobot.eventbus.ThreadMode;
import androidx.viewbinding.ViewBinding;

/**
 * 资产详情
 */

public class AssetDetailActivity extends BaseBindingActivity implements View.OnClickListener {

    /**
     * The parsed asset, read by every later handler. If it is still null after parsing, onCreate
     * finishes the page before any listener or subscription exists, so the handlers dereference it
     * without checks.
     */
    public AssetsInfo assetInfo;

    /**
     * Inflates with no parent (null, false), so root is the layout's own top view, which is cast
     * to LinearLayout for the binding. Views that are only checked, such as the dividers, the key
     * labels, iv_asset and tv_asset_trade_time, must exist but are not kept in the binding.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_asset_detail, null, false);
        // 布局中的每个控件都必须存在，缺失时按 id 报错
        int id;
        // id is assigned before each lookup, so after a break it still holds the id that failed.
        // For example, a missing tv_range leaves id equal to R.id.tv_range, and the exception
        // below names that resource.
        bind:
        {
            id = R.id.divider_1;
            if (ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.divider_2;
            if (ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewUtils.findChildViewById(id, root);
            if (ivArrow == null) break bind;
            id = R.id.iv_asset;
            if ((ImageView) ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.tv_asset_price_key;
            if ((TextView) ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.tv_asset_price_value;
            TextView tvAssetPriceValue = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvAssetPriceValue == null) break bind;
            id = R.id.tv_asset_rank;
            TextView tvAssetRank = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvAssetRank == null) break bind;
            id = R.id.tv_asset_trade_time;
            if ((TextView) ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.tv_assets_name;
            TextView tvAssetsName = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvAssetsName == null) break bind;
            id = R.id.tv_assets_profitability;
            TextView tvAssetsProfitability = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvAssetsProfitability == null) break bind;
            id = R.id.tv_block_chain_key;
            if ((TextView) ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.tv_block_chain_value;
            TextView tvBlockChainValue = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvBlockChainValue == null) break bind;
            id = R.id.tv_crowd_price_key;
            if ((TextView) ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.tv_crowd_price_value;
            TextView tvCrowdPriceValue = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvCrowdPriceValue == null) break bind;
            id = R.id.tv_intro_key;
            if ((TextView) ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.tv_intro_value;
            TextView tvIntroValue = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvIntroValue == null) break bind;
            id = R.id.tv_range;
            TextView tvRange = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvRange == null) break bind;
            id = R.id.tv_total_emissions_key;
            if ((TextView) ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.tv_total_emissions_value;
            TextView tvTotalEmissionsValue = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvTotalEmissionsValue == null) break bind;
            id = R.id.tv_total_flow_key;
            if ((TextView) ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.tv_total_flow_value;
            TextView tvTotalFlowValue = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvTotalFlowValue == null) break bind;
            id = R.id.tv_website_key;
            if ((TextView) ViewUtils.findChildViewById(id, root) == null) break bind;
            id = R.id.tv_website_value;
            TextView tvWebsiteValue = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvWebsiteValue == null) break bind;
            id = R.id.tv_white_paper_key;
            TextView tvWhitePaperKey = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvWhitePaperKey == null) break bind;
            id = R.id.tv_white_paper_value;
            TextView tvWhitePaperValue = (TextView) ViewUtils.findChildViewById(id, root);
            if (tvWhitePaperValue == null) break bind;
            // Reached only when every lookup succeeded. The argument order has to match the
            // AssetDetailBinding constructor's parameter order.
            return new AssetDetailBinding((LinearLayout) root, ivArrow, tvAssetPriceValue, tvAssetRank,
                    tvAssetsName, tvAssetsProfitability, tvBlockChainValue, tvCrowdPriceValue, tvIntroValue,
                    tvRange, tvTotalEmissionsValue, tvTotalFlowValue, tvWebsiteValue, tvWhitePaperKey,
                    tvWhitePaperValue);
        }
        // Reached only through a break, with id pointing at the first missing view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from reading or parsing the extra is caught and printed, which leaves
        // assetInfo null so the check below closes the page.
        assetInfo = null;
        try {
            Bundle params = getIntent().getExtras();
            String assetStr= null;
            if(params!=null){
                assetStr = params.getString("asset");
                assetInfo = GsonUtils.fromJson(assetStr , AssetsInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning right after finish skips the view setup and the EventBus registration, so no
        // handler ever runs with a null asset.
        if(assetInfo==null){
            finish();
            return;
        }
        this.initTitleBar(assetInfo.getAssetShowName(), new ShortcutClickListener(this , 0));

        // iv_asset is not part of the binding, so it is looked up by id here.
        ImageLoader.load(assetInfo.getPicUrl(), findViewById(R.id.iv_asset), R.drawable.asset_default);
        ((AssetDetailBinding) binding).tvAssetsName.setText(assetInfo.getAssetShowName());
        ((AssetDetailBinding) binding).tvAssetsProfitability.setText(assetInfo.getProfitability() + "%");
        ((AssetDetailBinding) binding).tvAssetRank.setText("No\u00ba" + UiHelper.dashIfEmpty(assetInfo.getRanking()));
        ((AssetDetailBinding) binding).tvTotalEmissionsValue.setText(UiHelper.dashIfEmpty(assetInfo.getTotalIssuance()));
        ((AssetDetailBinding) binding).tvTotalFlowValue.setText(UiHelper.dashIfEmpty(assetInfo.getTotalCirculation()));
        ((AssetDetailBinding) binding).tvCrowdPriceValue.setText(UiHelper.dashIfEmpty(assetInfo.getCrowdFundingPrice()));
        ((AssetDetailBinding) binding).tvWebsiteValue.setText(UiHelper.dashIfEmpty(assetInfo.getOfficialWebsite()));
        ((AssetDetailBinding) binding).tvBlockChainValue.setText(UiHelper.dashIfEmpty(assetInfo.getBlockChainQuery()));
        ((AssetDetailBinding) binding).tvIntroValue.setText(UiHelper.dashIfEmpty(assetInfo.getBriefIntroduction()));

        // With no white paper, both the label and the value are hidden and no click listener is
        // attached. Otherwise only the value is filled and made clickable.
        if(TextUtils.isEmpty(assetInfo.getWhitePaper())){
            ((AssetDetailBinding) binding).tvWhitePaperKey.setVisibility(View.GONE);
            ((AssetDetailBinding) binding).tvWhitePaperValue.setVisibility(View.GONE);
        }else {
            ((AssetDetailBinding) binding).tvWhitePaperValue.setText(assetInfo.getWhitePaper());
            ((AssetDetailBinding) binding).tvWhitePaperValue.setOnClickListener(this);
        }
        ((AssetDetailBinding) binding).tvWebsiteValue.setOnClickListener(this);
        ((AssetDetailBinding) binding).tvBlockChainValue.setOnClickListener(this);

        // 注册本页的事件订阅方法
        EventBus.getDefault().register(this);

    }


    @Override
    public final void onDestroy() {
        // Unregistering here keeps the bus from delivering events to a destroyed activity.
        super.onDestroy();
        // 注销本页的事件订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the views can be updated whichever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChartDotChange(ChartData chartData) {
        // The price text is set before any parsing, so it still shows even if the percentage below
        // cannot be computed.
        ChartDot chartDot = chartData.getRealPoint();
        ((AssetDetailBinding) binding).tvAssetPriceValue.setText(chartDot.getPrice());

        try {
            // Both prices must be present. A non-numeric string makes parseFloat throw
            // NumberFormatException, which is caught below and leaves the arrow and range
            // unchanged.
            if (this.assetInfo.getInitPrice() != null && chartDot.getPrice() != null) {
                float realPrice = Float.parseFloat(chartDot.getPrice());
                float basePrice = Float.parseFloat(this.assetInfo.getInitPrice());
                // Example: real price 1.10 and base price 1.00 give a delta of 0.10, shown as
                // "10.00%" with the call arrow and colour. Equal prices are not greater, so they
                // show the put arrow and colour with "0.00%".
                float delta = realPrice - basePrice;
                ((AssetDetailBinding) binding).ivArrow.setImageResource(realPrice > basePrice ? R.drawable.trade_call : R.drawable.trade_put);
                ((AssetDetailBinding) binding).tvRange.setTextColor(getResources().getColor(realPrice > basePrice ? R.color.call : R.color.put));
                ((AssetDetailBinding) binding).tvRange.setText(String.format("%.2f", delta / basePrice * 100) + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the clicked view's id to the matching asset URL. Any other id leaves url null, and
     * nothing opens.
     */
    @Override
    public void onClick(View v) {
        String url = null;
        if (v.getId() == R.id.tv_white_paper_value) {
            url = this.assetInfo.getWhitePaper();
        } else if (v.getId() == R.id.tv_website_value) {
            url = this.assetInfo.getOfficialWebsite();
        } else if (v.getId() == R.id.tv_block_chain_value) {
            url = this.assetInfo.getBlockChainQuery();
        }

        // Only non-empty URLs starting with "http" (which includes https) are opened.
        // WebViewActivity receives the URL under "h5_url" and "h5_title_disable" set to true.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Bundle b = new Bundle();
            b.putBoolean("h5_title_disable", true);
            b.putString("h5_url", url);
            ViewUtils.startActivity(this, WebViewActivity.class, b);
        }
    }


}
