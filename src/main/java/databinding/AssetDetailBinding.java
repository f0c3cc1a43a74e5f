/*
 * Stores the views of the asset detail screen: an arrow image, the asset name, rank and
 * profitability texts, the range text, and value texts for price, crowd price, supply, block
 * chain, website, white paper and introduction. Every view is passed in by the caller and none is
 * checked.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * activity_asset_detail 的视图绑定（资产详情）
 */
public final class AssetDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The only ImageView here; every other bound view is a TextView.
     */
    public final ImageView ivArrow;
    public final TextView tvAssetPriceValue;
    public final TextView tvAssetRank;
    public final TextView tvAssetsName;
    public final TextView tvAssetsProfitability;
    public final TextView tvBlockChainValue;
    public final TextView tvCrowdPriceValue;
    public final TextView tvIntroValue;
    public final TextView tvRange;
    public final TextView tvTotalEmissionsValue;
    public final TextView tvTotalFlowValue;
    public final TextView tvWebsiteValue;
    /**
     * Only the white paper row binds its label as well as its value, so that label is the one key
     * text that code can reach.
     */
    public final TextView tvWhitePaperKey;
    public final TextView tvWhitePaperValue;

    /**
     * The fourteen views after rootView follow alphabetical field order, with uppercase before
     * lowercase, which is why tvAssetRank comes before tvAssetsName; thirteen of them are
     * TextViews, so a misplaced argument still compiles.
     */
    public AssetDetailBinding(LinearLayout rootView, ImageView ivArrow, TextView tvAssetPriceValue, TextView tvAssetRank,
                              TextView tvAssetsName, TextView tvAssetsProfitability, TextView tvBlockChainValue,
                              TextView tvCrowdPriceValue, TextView tvIntroValue, TextView tvRange,
                              TextView tvTotalEmissionsValue, TextView tvTotalFlowValue, TextView tvWebsiteValue,
                              TextView tvWhitePaperKey, TextView tvWhitePaperValue) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvAssetPriceValue = tvAssetPriceValue;
        this.tvAssetRank = tvAssetRank;
        this.tvAssetsName = tvAssetsName;
        this.tvAssetsProfitability = tvAssetsProfitability;
        this.tvBlockChainValue = tvBlockChainValue;
        this.tvCrowdPriceValue = tvCrowdPriceValue;
        this.tvIntroValue = tvIntroValue;
        this.tvRange = tvRange;
        this.tvTotalEmissionsValue = tvTotalEmissionsValue;
        this.tvTotalFlowValue = tvTotalFlowValue;
        this.tvWebsiteValue = tvWebsiteValue;
        this.tvWhitePaperKey = tvWhitePaperKey;
        this.tvWhitePaperValue = tvWhitePaperValue;
    }

    /**
     * NonNull holds only as long as the constructor received a non-null root.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
