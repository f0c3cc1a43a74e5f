/*
 * Handles item selection in popup lists for three screens, chosen by type. Type 0 sets the main
 * screen's asset time, type 1 the deposit channel, and any other type the withdraw pix type. Each
 * choice is stored on the activity, the visible field is updated, and the popup is dismissed. The
 * deposit and withdraw branches ignore a click on the current index and leave the popup open; the
 * asset time branch always applies the choice and dismisses.
 */
package app.trade.main;

import android.text.TextUtils;
import android.widget.PopupWindow;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.AssetsTime;
import com.evlavel.trade.framework.api.model.DepositChannel;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import com.evlavel.trade.ui.mine.deposit.WithdrawActivity;

import adapter.BaseRecyclerAdapter;
import app.ui.common.BaseBindingActivity;
import databinding.DepositBinding;
import image.ImageLoader;

public final class PopupSelectListener implements BaseRecyclerAdapter.OnItemSelectListener
{

    // Selects which screen this listener serves: 0 asset time, 1 deposit channel, other withdraw type
    public final int type;
    public final BaseBindingActivity activity;
    public final BaseRecyclerAdapter adapter;
    public final PopupWindow popupWindow;

    public PopupSelectListener(BaseBindingActivity baseactivity, BaseRecyclerAdapter baserecycleradapter, PopupWindow popupwindow, int type)
    {
        this.type = type;
        activity = baseactivity;
        adapter = baserecycleradapter;
        popupWindow = popupwindow;
    }

    @Override
    public final void onItemSelected(int i)
    {
        switch (type)
        {
        case 0:
            MainActivity mainActivity = (MainActivity)activity;
            BaseRecyclerAdapter baserecycleradapter = adapter;
            PopupWindow popupwindow = popupWindow;
            // The current asset time set here is what AssetTimeAdapter compares against when it
            // highlights a row.
            mainActivity.tradeParams.assetInfo.setCurAssetTime((AssetsTime)baserecycleradapter.getItem(i));
            mainActivity.tempoText.setText(ImageLoader.formatDuration(((AssetsTime)baserecycleradapter.getItem(i)).getDealVal()));
            popupwindow.dismiss();
            // The chart is redrawn only when it has data.
            if (mainActivity.chartView.getData() != null)
            {
                mainActivity.chartView.invalidate();
            }
            return;

        case 1:
            DepositActivity depositactivity = (DepositActivity)activity;
            BaseRecyclerAdapter baserecycleradapter1 = adapter;
            PopupWindow popupwindow1 = popupWindow;
            // Clicking the selected channel again changes nothing, and the popup stays open.
            if (depositactivity.selectedChannelIndex != i)
            {
                depositactivity.selectedChannelIndex = i;
                depositactivity.selectedChannel = (DepositChannel)baserecycleradapter1.getItem(i);
                ImageLoader.load(depositactivity.selectedChannel.getPicUrl(), ((DepositBinding)depositactivity.binding).ivPaymentMethod);
                // The list is rebound so that rows depending on the selected index redraw.
                baserecycleradapter1.notifyDataSetChanged();
                popupwindow1.dismiss();
            }
            return;

        default:
            WithdrawActivity withdrawactivity = (WithdrawActivity)activity;
            BaseRecyclerAdapter baserecycleradapter2 = adapter;
            PopupWindow popupwindow2 = popupWindow;
            if (withdrawactivity.selectedPixTypeIndex != i)
            {
                withdrawactivity.selectedPixTypeIndex = i;
                String s = withdrawactivity.selectedPixType = (String)baserecycleradapter2.getItem(i);
                withdrawactivity.binding.tvPixType.setText(s);
                withdrawactivity.binding.tvPixType.setTextColor(withdrawactivity.getResources().getColor(R.color.common_text_n));
                // Picking "CPF", in any letter case, copies the trimmed CPF field into the pix
                // account field, but only when that field is not blank; "  123 " becomes "123".
                if ("CPF".equalsIgnoreCase(withdrawactivity.selectedPixType) && !TextUtils.isEmpty(withdrawactivity.binding.etCpf.getText().toString().trim()))
                {
                    withdrawactivity.binding.etPixAccount.setText(withdrawactivity.binding.etCpf.getText().toString().trim());
                }
                baserecycleradapter2.notifyDataSetChanged();
                popupwindow2.dismiss();
            }
            return;
        }
    }
}
