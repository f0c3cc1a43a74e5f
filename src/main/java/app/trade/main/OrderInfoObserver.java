/*
 * Handles an order result on the main screen, and a null result does nothing. The balance is
 * applied first, and then the order is shown in one of two dialogs. If the single-order popup is
 * open, its order and the new one both move into the multi-order dialog. If that dialog is already
 * open, the new order is appended; otherwise the popup is filled and shown. Both dialogs are
 * created on first use and kept on the activity. A positive subCode then opens a notice dialog.
 */
package app.trade.main;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.OrderInfo;
import com.evlavel.trade.ui.MainActivity;

import app.dialog.CommonDialog;
import ui.UiHelper;
import image.ImageLoader;
import trade.OrderPopupDialog;
import trade.TradeOrderDialog;
import io.reactivex.rxjava3.disposables.Disposable;

public final class OrderInfoObserver extends ApiObserver
{

    public final MainActivity activity;

    public OrderInfoObserver(MainActivity mainactivity, MainActivity context)
    {
        super(context, true);
        activity = mainactivity;
    }

    @Override
    public final void onSubscribe(Disposable disposable)
    {
        super.onSubscribe(disposable);
        activity.addDisposable(disposable);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        OrderInfo orderinfo = (OrderInfo)obj;
        if (orderinfo != null)
        {
            // The balance is applied for every non-null order, whichever dialog path follows.
            MainActivity.applyOrderBalance(activity, orderinfo);
            if (activity.orderPopupDialog == null)
            {
                activity.orderPopupDialog = new OrderPopupDialog(activity);
            }
            if (activity.tradeOrderDialog == null)
            {
                activity.tradeOrderDialog = new TradeOrderDialog(activity);
            }
            // The popup's own order is added before the new one, so they enter the multi-order
            // dialog in the order they arrived.
            if (activity.orderPopupDialog.isShowing())
            {
                activity.orderPopupDialog.dismiss();
                activity.tradeOrderDialog.addOrder(activity.orderPopupDialog.orderInfo);
                activity.tradeOrderDialog.addOrder(orderinfo);
                activity.tradeOrderDialog.show();
            } else
            if (activity.tradeOrderDialog.isShowing())
            {
                activity.tradeOrderDialog.addOrder(orderinfo);
            } else
            {
                OrderPopupDialog dialog = activity.orderPopupDialog;
                // The popup stores the order so that a later order can move it into the
                // multi-order dialog.
                dialog.orderInfo = orderinfo;
                ImageLoader.load(orderinfo.getAssetIcon(), dialog.binding.ivAssetIcon, R.mipmap.ic_launcher_round);
                dialog.binding.tvAssetName.setText(orderinfo.getAssetShowName());
                dialog.binding.tvProfit.setText((new StringBuilder()).append(orderinfo.getProfitExtra()).append("%").toString());
                // A callOrPut of 1 shows the call icon; any other value shows the put icon.
                dialog.binding.ivDirection.setImageResource(1 == orderinfo.getCallOrPut() ? R.drawable.trade_call : R.drawable.trade_put);
                TextView textview = dialog.binding.tvAccountType;
                Context context;
                int i;
                // Account type 2 shows the real-account label; any other type shows the demo
                // label.
                if (orderinfo.getAccountType() == 2)
                {
                    context = dialog.context;
                    i = R.string.real_account;
                } else
                {
                    context = dialog.context;
                    i = R.string.demo_account;
                }
                textview.setText(context.getString(i));
                dialog.binding.tvOpenPrice.setText(orderinfo.getOpenPrice());
                dialog.binding.tvBuyTime.setText(orderinfo.getBuyTime());
                dialog.binding.tvClosePrice.setText(orderinfo.getClosePrice());
                dialog.binding.tvEndTime.setText(orderinfo.getEndTime());
                // State 3 is shown as a loss in the put color. Coupon orders show "- ", the coupon
                // amount and the coupon text; other orders show "- " with the absolute earn
                // amount, so -12.5 becomes amount("12.5"). Any other state shows "+ " with the
                // earn amount unchanged, in the call color.
                if (orderinfo.getState() == 3)
                {
                    if (orderinfo.getIsUseCoupon() == 1)
                    {
                        dialog.binding.tvEarn.setText(new StringBuilder("- ").append(dialog.context.getString(R.string.amount, new Object[] {
                            orderinfo.getCouponAmount()
                        })).append(" ").append(dialog.context.getString(R.string.coupon)).toString());
                    } else
                    {
                        dialog.binding.tvEarn.setText(new StringBuilder("- ").append(dialog.context.getString(R.string.amount, new Object[] {
                            new StringBuilder("").append(Math.abs(orderinfo.getEarnAmount())).toString()
                        })).toString());
                    }
                    dialog.binding.tvEarn.setTextColor(dialog.context.getResources().getColor(R.color.put));
                } else
                {
                    dialog.binding.tvEarn.setText(new StringBuilder("+ ").append(dialog.context.getString(R.string.amount, new Object[] {
                        new StringBuilder("").append(orderinfo.getEarnAmount()).toString()
                    })).toString());
                    dialog.binding.tvEarn.setTextColor(dialog.context.getResources().getColor(R.color.call));
                }
                // The coupon display takes precedence. Next comes principal plus bonus, when
                // useBonus is 2 and the bonus is non-zero; otherwise the plain amount is shown. A
                // coupon order never shows its bonus.
                if (orderinfo.getIsUseCoupon() == 1)
                {
                    dialog.binding.tvAmount.setText(Html.fromHtml(UiHelper.buildCouponHtml(dialog.context, orderinfo.getCouponAmount())));
                } else
                if (orderinfo.getUseBonus() == 2 && orderinfo.getBonus() != 0.0D)
                {
                    dialog.binding.tvAmount.setText(Html.fromHtml(UiHelper.buildPrincipalBonusHtml(dialog.context, orderinfo.getPrincipal(), new StringBuilder("").append(orderinfo.getBonus()).toString())));
                } else
                {
                    dialog.binding.tvAmount.setText(dialog.context.getString(R.string.amount, new Object[] {
                        orderinfo.getAmount()
                    }));
                }
                dialog.show();
            }
            // Sub codes 10002, 10004, 10005 and 10006 get a notice with a deposit button, which
            // MultiCallback type 0 handles. Other positive codes get a notice without an action,
            // and zero or negative codes get no notice.
            if (orderinfo.getSubCode() > 0)
            {
                if (orderinfo.getSubCode() == 10004 || orderinfo.getSubCode() == 10002 || orderinfo.getSubCode() == 10005 || orderinfo.getSubCode() == 10006)
                {
                    (new CommonDialog(activity, orderinfo.getInfo(), activity.getString(R.string.deposit), new MultiCallback(this, 0))).show();
                    return;
                }
                (new CommonDialog(activity, orderinfo.getInfo(), null, false, true)).show();
                return;
            }
        }
    }
}
