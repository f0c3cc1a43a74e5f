/*
 * Pages through the current account's orders for the parent's chosen state and shows them in a
 * recycler list. requestRecords reads orderState and the account from the parent, asks the trade
 * service for 20 rows per page on an io thread and applies the result on the main thread,
 * replacing rows on refresh and appending otherwise. For underway orders a handler ticks once a
 * second, counting each order down and removing those that reach zero. The adapter picks layout
 * and content by orderState, and completed rows expand through OrderExpandListener.
 */
package app.trade.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.OrderInfo;
import com.evlavel.trade.framework.api.service.TradeService;

import java.util.HashMap;
import java.util.Iterator;

import image.ImageLoader;

import app.ui.list.BaseListFragment;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import util.ViewUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

public class OrderListFragment extends BaseListFragment<OrderInfo> {
    public static final int INITIAL_PAGE = 0;
    @SuppressLint("HandlerLeak")
    public final CountdownHandler countdownHandler = new CountdownHandler();
    /**
     * Copied from the parent on each request, 11 when there is no parent; the adapter and handler
     * read this copy.
     */
    public int orderState;

    @Override
    public final void requestRecords(boolean isRefresh) {
        // Any exception thrown while building or subscribing the request is printed and swallowed,
        // and finishLoad is not called for it.
        try {
            OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) getParentFragment();
            orderState = orderHistoryFragment != null ? orderHistoryFragment.orderState : 11;
            MemberAccount currentAccount;
            HashMap<String, Object> params = new HashMap<String, Object>();
            // page is sent as-is and raised only after a successful response, so a failed load
            // asks for the same page again.
            params.put("pageNum", page);
            params.put("pageSize", 20);
            OrderHistoryFragment orderHistoryFragment2 = (OrderHistoryFragment) getParentFragment();
            if (orderHistoryFragment2 != null) {
                currentAccount = orderHistoryFragment2.account;
            } else {
                // Without a parent the demo account is read as JSON from the dc_trade preferences;
                // JSON that fails to parse falls back to an empty MemberAccount.
                String demoAccountString = SPUtils.getInstance("dc_trade").getString("demo_account");
                try {
                    currentAccount = GsonUtils.fromJson(demoAccountString, MemberAccount.class);
                } catch (Exception e) {
                    currentAccount = new MemberAccount();
                }
            }
            params.put("accountId", currentAccount.getId());
            params.put("searchOrderState", orderState);
            ApiClient.getInstance().create(TradeService.class)
                .orderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseListEntity<OrderInfo>>(getActivity(), isRefresh) {
                    @Override
                    public void onSuccess(BaseListEntity<OrderInfo> baseListEntity) {
                        if (baseListEntity != null) {
                            // A null body leaves paging, rows and loading state untouched.
                            page++;
                            if (isRefresh) {
                                adapter.items = baseListEntity.getRows();
                            } else {
                                adapter.addItems(baseListEntity.getRows());
                            }
                            adapter.notifyDataSetChanged();
                            // Countdown runs only for underway lists with rows; a refresh clears
                            // queued ticks, and a tick is sent only when none is queued, so a
                            // single tick chain runs.
                            if (orderState == 11 && adapter.getItemCount() != 0) {
                                if (isRefresh) {
                                    countdownHandler.removeCallbacksAndMessages(null);
                                }
                                if (!countdownHandler.hasMessages(201)) {
                                    countdownHandler.sendEmptyMessage(201);
                                }
                            }
                            // The second argument tells whether more rows remain: with a total of
                            // 45, two pages give 40 items, and 40 != 45 keeps loading; after the
                            // third page 45 == 45 ends it.
                            finishLoad(isRefresh, adapter.getItemCount() != baseListEntity.getTotal());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // Failure ends the load while still reporting more rows as available; an
                        // invalid token does the same.
                        finishLoad(isRefresh, true);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        addDisposable(disposable);
                    }

                    @Override
                    public void onTokenInvalid(String msg) {
                        super.onTokenInvalid(msg);
                        finishLoad(isRefresh, true);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final BaseRecyclerAdapter<OrderInfo> createAdapter() {
        return new OrderListAdapter();
    }

    @Override
    public final boolean showsFooter() {
        // The footer is shown only for underway lists.
        return orderState == 11;
    }

    final class OrderListAdapter extends BaseRecyclerAdapter<OrderInfo> {
        public OrderListAdapter() {
            super(getActivity(), null, null);
        }

        @Override
        public int getLayoutId() {
            return R.layout.list_item_order_underway;
        }

        /**
         * Completed orders use the closed layout; others use getLayoutId.
         */
        @Override
        public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view;
            if (orderState == 12) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_order_closed, parent, false);
                return new BaseViewHolder(view);
            } else {
                return super.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public int getItemViewType(final int position) {
            // Returning orderState as the view type keeps holders inflated with one layout from
            // being reused after the list switches to the other, because the layout choice keys on
            // the same value.
            return orderState;
        }

        @Override
        public void bindItem(final BaseViewHolder holder, final OrderInfo order, final int position) {
            Context context = holder.itemView.getContext();
            if (orderState == 11) {
                // -2 marks an order whose countdown has not started, and its bar and text are left
                // unset until the first tick. Otherwise the bar shows elapsed seconds: countdown
                // 60 with 45 left gives 15 of 60.
                if (order.getRealCountdown() != -2) {
                    ((ProgressBar)holder.getView(R.id.progress_order)).setMax(order.getCountdown());
                    ((ProgressBar)holder.getView(R.id.progress_order)).setProgress(order.getCountdown() - order.getRealCountdown());
                    holder.setText(R.id.tv_countdown, ImageLoader.formatDuration(order.getRealCountdown()));
                }
            } else {
                // State 3 is shown as a loss in the put colour: coupon orders show the coupon
                // amount, others the absolute earnAmount. Any other state is a gain in the call
                // colour.
                if (order.getState() == 3) {   //亏損
                    String str;
                    if (order.getIsUseCoupon() == 1) {
                        str = "- R$" + order.getCouponAmount() + " " + getString(R.string.coupon);
                    } else {
                        str = "- R$" + Math.abs(order.getEarnAmount());
                    }
                    holder.setText(R.id.tv_trade_result, str);
                    ((TextView)holder.getView(R.id.tv_trade_result)).setTextColor(
                        getActivity().getResources().getColor(R.color.put));
                } else {   //盈利
                    holder.setText(R.id.tv_trade_result, "+ R$" + order.getEarnAmount());
                    ((TextView)holder.getView(R.id.tv_trade_result)).setTextColor(
                        getActivity().getResources().getColor(R.color.call));
                }
                // Buy and end times are milliseconds; times 90000 ms apart give 90 seconds to
                // format.
                String timeStr = ImageLoader.formatDuration((int) ((order.getEndTimeL() - order.getBuyTimeL()) / 1000L));
                holder.setText(R.id.item_tempo, getString(R.string.tempo) + "(" + timeStr + ")");

                if (order.isExpanded()) {
                    holder.getView(R.id.layout_order_detail).setVisibility(View.VISIBLE);
                    ((ImageView)holder.getView(R.id.iv_arrow)).setImageResource(R.drawable.ic_arrow_up);
                    // An exception from any detail field is printed instead of escaping the bind.
                    try {
                        holder.setText(R.id.tv_open_price_value, order.getOpenPrice());
                        holder.setText(R.id.tv_open_time_value, order.getBuyTime());
                        holder.setText(R.id.tv_close_price_value, order.getClosePrice());
                        holder.setText(R.id.tv_close_time_value, order.getEndTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.getView(R.id.layout_order_detail).setVisibility(View.GONE);
                    ((ImageView)holder.getView(R.id.iv_arrow)).setImageResource(R.drawable.ic_arrow_down);
                }
                // A new listener carrying this bind's position is attached each time, so the click
                // redraws the row at its current place.
                holder.getView(R.id.layout_top).setOnClickListener(new OrderExpandListener(this, order, position));
            }
            holder.setText(R.id.tv_order_time, order.getBuyTime());
            ImageLoader.load(order.getAssetIcon(),
                (ImageView)holder.getView(R.id.iv_asset),
                R.drawable.asset_default);
            // 貨幣名稱
            holder.setText(R.id.tv_assets_name, order.getAssetShowName());
            // callOrPut 2 shows the put icon; every other value shows call.
            final int res = order.getCallOrPut() == 2 ? R.drawable.trade_put : R.drawable.trade_call;
            ((ImageView)holder.getView(R.id.iv_trade_type)).setImageResource(res); // PUT or CALL
            // 投資金額
            if (order.getIsUseCoupon() == 1) {
                    ((TextView)holder.getView(R.id.tv_invest_value)).setText(Html.fromHtml("<font color='#FB9D22'>R$" +
                            order.getCouponAmount() + " " + getString(R.string.coupon) + "</font>"));
            } else if (order.getUseBonus() == 2 && order.getBonus() != 0.0) {
                String color = "<font color='#333333'>";
                if (ViewUtils.isNightMode(context)) {
                    color = "<font color='#ffffff'>";
                }
                ((TextView)holder.getView(R.id.tv_invest_value)).setText(Html.fromHtml(color +
                        order.getPrincipal() + "</font><br/><font color='#6122DC'>R$" +
                        order.getBonus() + " " + getString(R.string.voucher) + "</font>"));
            } else {
                holder.setText(R.id.tv_invest_value, "R$" + order.getAmount()); // 投注金額
            }
            holder.setText(R.id.tv_assets_profitability, order.getProfitExtra() + "%"); // 预计收益率
        }
    }

    /**
     * Handles only message 201, one countdown tick; each tick updates every row and queues the
     * next tick itself.
     */
    final class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201:
                    for (Iterator<OrderInfo> iterator = adapter.items.iterator(); iterator.hasNext(); ) {
                        OrderInfo element = iterator.next();
                        // An order still at -2 starts from its full countdown and is decremented
                        // in the same tick: countdown 3 gives 2, 1, 0 over three ticks, and the
                        // fourth tick removes it.
                        if (element.getRealCountdown() == -2) {
                            element.setRealCountdown(element.getCountdown());
                        }
                        if (element.getRealCountdown() > 0) {
                            element.setRealCountdown(element.getRealCountdown() - 1);
                        } else {
                            // Removal goes through the iterator, so adapter.items must be a list
                            // that supports remove.
                            iterator.remove();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The next tick is queued one second later only while the list is underway and
                    // not empty, so the chain stops once the last order is removed.
                    if (orderState == 11 && adapter.getItemCount() != 0) {
                        countdownHandler.sendEmptyMessageDelayed(201, 1000L);
                    }
                    break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so none runs after the fragment is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }
}
