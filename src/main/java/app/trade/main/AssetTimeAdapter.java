/*
 * Shows each AssetsTime entry as a duration label and highlights the entry whose deal code matches
 * the current asset time held on the activity. The current selection is read from the activity on
 * every bind, so the highlight follows the selection after a refresh.
 */
package app.trade.main;

import android.content.Context;
import android.widget.TextView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.AssetsTime;
import com.evlavel.trade.ui.MainActivity;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import image.ImageLoader;

public final class AssetTimeAdapter extends BaseRecyclerAdapter
{

    public final MainActivity activity;

    public AssetTimeAdapter(MainActivity mainactivity, Context context, List list)
    {
        super(context, list, null);
        activity = mainactivity;
    }

    @Override
    public final void bindItem(BaseViewHolder baseviewholder, Object obj, int i)
    {
        // Rows whose deal code equals the current asset time's deal code get the chart data color.
        // All other rows get the normal text color.
        AssetsTime assetsTime = (AssetsTime) obj;
        ((TextView)baseviewholder.getView(R.id.tv_value)).setTextColor(activity.getResources().getColor(activity.tradeParams.assetInfo.getCurAssetTime().getDealCode() == assetsTime.getDealCode() ? R.color.line_chart_data : R.color.common_text_n));
        // The label is the deal value, formatted by ImageLoader.formatDuration.
        baseviewholder.setText(R.id.tv_value, ImageLoader.formatDuration(assetsTime.getDealVal()));
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.c9_common_item;
    }
}
