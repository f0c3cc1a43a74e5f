/*
 * Lists coupons in the state given by the coupon_status argument and loads them a page at a time
 * through the base list fragment. onViewCreated reads the status, then calls super.onViewCreated
 * and refresh, so createAdapter and requestRecords see it. Each request asks
 * UserService.couponList for page this.page with 20 rows, runs on the io scheduler and delivers on
 * the main thread. On success it advances the page counter and either replaces or appends the
 * adapter's rows. Only the status 1 list gets a CallbackDispatcher as its row click listener.
 */
package coupon;

import android.os.Bundle;
import android.view.View;

import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.CallbackDispatcher;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.CouponInfo;
import com.evlavel.trade.framework.api.service.UserService;

import adapter.BaseRecyclerAdapter;
import app.ui.list.BaseListFragment;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 优惠券列表，参数 "coupon_status"：1 未使用，3 已使用。每页 20 条。
 * 点击一张未使用的优惠券，经 CallbackDispatcher 带着它回到交易页。
 */
public class CouponListFragment extends BaseListFragment<CouponInfo> {

    /**
     * Set from the arguments in onViewCreated, defaulting to 1, and read by both createAdapter and
     * requestRecords.
     */
    public int status;

    @Override
    public final BaseRecyclerAdapter<CouponInfo> createAdapter() {
        CouponAdapter couponAdapter = new CouponAdapter(getActivity(), status);
        // Rows in any status other than 1 get no click listener here, so tapping them does nothing
        // from this fragment.
        if (status == 1) {
            couponAdapter.itemClickListener = new CallbackDispatcher(this, 0);
        }
        return couponAdapter;
    }

    @Override
    public final void requestRecords(boolean refresh) {
        // Page size is fixed at 20, and this.page is the page requested; it changes only in
        // onSuccess, so after a failure the next request asks for the same page.
        ApiClient.getInstance().create(UserService.class)
            .couponList(this.page, 20, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<BaseListEntity<CouponInfo>>(getActivity()) {
                @Override
                public void onSuccess(BaseListEntity<CouponInfo> coupons) {
                    // The counter advances before the rows are applied, so after page 2 succeeds
                    // the next load asks for page 3.
                    CouponListFragment.this.page++;
                    if (refresh) {
                        // A refresh puts the new rows in place of the whole list instead of adding
                        // to it.
                        adapter.items = coupons.getRows();
                    } else {
                        adapter.addItems(coupons.getRows());
                    }
                    adapter.notifyDataSetChanged();
                    // The second argument is true while the shown count differs from the server
                    // total, e.g. 40 shown of 45 gives true and 45 of 45 gives false.
                    finishLoad(refresh, adapter.getItemCount() != coupons.getTotal());
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    // Failures still call finishLoad, passing true as the second argument, and
                    // leave page and rows unchanged.
                    finishLoad(refresh, true);
                }

                @Override
                public void onTokenInvalid(String msg) {
                    // An invalid token is handled by the base observer first and then ends loading
                    // the same way as a failure.
                    super.onTokenInvalid(msg);
                    finishLoad(refresh, true);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // The subscription is passed to addDisposable after the base observer has seen
                    // it.
                    addDisposable(d);
                }
            });
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The status has to be read before super.onViewCreated and refresh, because the adapter
        // and the request both use it; a missing argument gives 1.
        status = requireArguments().getInt("coupon_status", 1);
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }
}
