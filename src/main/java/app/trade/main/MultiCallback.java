/*
 * A single class serves several screens: type chooses the role and target is cast to match. As a
 * tab strategy, type 1 titles the FAQ tabs and any other type titles the level tabs. As an item
 * listener, type 4 selects a deposit product, type 2 sends a logged-out user to login, and other
 * types bind the asset picked in AssetsDialog. As an action, type 0 opens the deposit screen and
 * other types open a store page from customer service.
 */
package app.trade.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.AssetsInfo;
import com.evlavel.trade.framework.api.model.DepositProduct;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.FaqActivity;
import com.evlavel.trade.ui.mine.cs.CustomerServiceActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import com.evlavel.trade.ui.mine.level.LevelActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapter.BaseRecyclerAdapter;
import databinding.DepositBinding;
import app.dialog.ActionCallback;
import app.mine.MineFragment;
import trade.AssetsDialog;
import util.ViewUtils;

public final class MultiCallback
    implements ActionCallback, TabLayoutMediator.TabConfigurationStrategy, BaseRecyclerAdapter.OnItemSelectListener
{

    // Selects which caller this callback serves
    public final int type;
    /**
     * Each method casts target to the class that its type expects; a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public MultiCallback(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i)
    {
        switch (type)
        {
        default:
            // Tab i takes its title from titles at index i, so the list needs an entry for every
            // tab.
            tab.setText((CharSequence)((LevelActivity)target).titles.get(i));
            return;

        case 1:
            tab.setText((CharSequence)((FaqActivity)target).faqTitles.get(i));
            break;
        }
    }

    @Override
    public final void onItemSelected(int i)
    {
        switch (type)
        {
        default:
            AssetsDialog assetsdialog = (AssetsDialog)target;
            MainActivity mainActivity = assetsdialog.mainActivity;
            if (mainActivity != null)
            {
                // The asset is bound only when the dialog still holds the activity, but the dialog
                // is dismissed either way.
                mainActivity.bindAssetInfo((AssetsInfo)assetsdialog.adapter.getItem(i));
            }
            assetsdialog.dismiss();
            return;

        case 4:
            DepositActivity depositactivity = (DepositActivity)target;
            // Picking the index that is already selected changes nothing and skips the redraw.
            if (depositactivity.selectedProductIndex != i)
            {
                depositactivity.selectedProductIndex = i;
                // The promotion label is shown only when promotions are enabled and the principal
                // is exactly the string "30". The principal
                // gets an "R$" prefix: "30" shows "R$30".
                depositactivity.selectedProduct = (DepositProduct)depositactivity.productAdapter.getItem(i);
                ((DepositBinding)depositactivity.binding).tvDepositAdvice.setVisibility(depositactivity.promotionEnabled && "30".equals(((DepositProduct)depositactivity.productAdapter.getItem(i)).getPrincipal()) ? View.VISIBLE : View.GONE);
                ((DepositBinding)depositactivity.binding).tvAmount.setText(new StringBuilder("R$").append(depositactivity.selectedProduct.getPrincipal()).toString());
                // A positive gift amount shows a bonus line: a gift of 10 gives "+ 10 " followed
                // by the voucher text. A gift of zero or less hides the line.
                if (depositactivity.selectedProduct.getGiftAmount() > 0)
                {
                    ((DepositBinding)depositactivity.binding).tvBonus.setVisibility(View.VISIBLE);
                    ((DepositBinding)depositactivity.binding).tvBonus.setText(new StringBuilder("+ ").append(depositactivity.selectedProduct.getGiftAmount()).append(" ").append(depositactivity.getString(R.string.voucher)).toString());
                } else
                {
                    ((DepositBinding)depositactivity.binding).tvBonus.setVisibility(View.GONE);
                }
                // The whole list is rebound so that both the old and the new selected rows redraw.
                depositactivity.productAdapter.notifyDataSetChanged();
            }
            return;

        case 2:
            MineFragment.CheckInDetailHandler handler = (MineFragment.CheckInDetailHandler)target;
            // The login screen opens only when the "login" flag in the "dc_trade" preferences is
            // false or missing, since the default is false; logged-in users get no action.
            if (!SPUtils.getInstance("dc_trade").getBoolean("login", false))
            {
                ViewUtils.startActivity(handler.outer.getActivity(), LoginActivity.class, null);
            }
            return;
        }
    }

    @Override
    public final void performAction()
    {
        switch (type)
        {
        default:
            CustomerServiceActivity customerserviceactivity = (CustomerServiceActivity)target;
            // If startActivity throws, for example when no app can handle the intent, the trace is
            // printed and the screen stays where it is.
            try
            {
                customerserviceactivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                return;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return;

        case 0:
            // For type 0, target is the OrderInfoObserver that built this callback for
            // deposit-related sub codes.
            ViewUtils.startActivity(((OrderInfoObserver)target).activity, DepositActivity.class);
            break;
        }
    }
}
