/*
 * Shows the user's deposit history as a paged list, starting with a refresh in onViewCreated.
 * requestRecords fetches the current page from TransactionService. On refresh it replaces the
 * adapter's items; on load-more it appends them. It then advances page and tells the base list
 * through finishLoad whether more rows remain. Each subscription is registered through
 * addDisposable so the fragment tracks it with its other requests.
 */
package app.transactions;

import android.os.Bundle;
import android.view.View;

import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.DepositInfo;
import com.evlavel.trade.framework.api.service.TransactionService;

import adapter.BaseRecyclerAdapter;

import app.ui.list.BaseListFragment;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class DepositRecordFragment extends BaseListFragment<DepositInfo> {
    public static final int INITIAL_PAGE = 0;

    @Override
    public final BaseRecyclerAdapter<DepositInfo> createAdapter() {
        return new DepositRecordAdapter(getActivity());
    }

    @Override
    public final void requestRecords(boolean refresh) {
        // Asks for 20 rows of the current page. The request is subscribed on Schedulers.io() and results
        // are observed on AndroidSchedulers.mainThread().
        ApiClient.getInstance().create(TransactionService.class)
            .depositRecord(this.page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver(this.getActivity()) {
                @Override
                public void onSuccess(Object response) {
                    // Starts false and becomes true only when the loaded row count still differs
                    // from the server total.
                    boolean hasMorePage = false;
                    BaseListEntity<DepositInfo> deposits = (BaseListEntity<DepositInfo>) response;
                    // page moves forward after every successful response, including a refresh.
                    DepositRecordFragment.this.page++;
                    if (refresh) {
                        // On refresh the adapter's list is replaced by the returned rows; on
                        // load-more they are appended.
                        DepositRecordFragment.this.adapter.items = deposits.getRows();
                    } else {
                        DepositRecordFragment.this.adapter.addItems(deposits.getRows());
                    }
                    DepositRecordFragment.this.adapter.notifyDataSetChanged();
                    // Example: with a total of 45 and pages of 20, the item count goes 20, 40, 45,
                    // so only the third response reports that there are no more pages.
                    if (DepositRecordFragment.this.adapter.getItemCount() != deposits.getTotal()) {
                        hasMorePage = true;
                    }
                    DepositRecordFragment.this.finishLoad(refresh, hasMorePage);
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    // page was not advanced, so the next load asks for the same page again;
                    // passing true keeps further loading possible.
                    DepositRecordFragment.this.finishLoad(refresh, true);
                }

                @Override
                public void onTokenInvalid(String msg) {
                    super.onTokenInvalid(msg);
                    // A rejected token ends the loading state the same way, after the base
                    // observer has handled it.
                    DepositRecordFragment.this.finishLoad(refresh, true);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Registers the subscription with the fragment so it is tracked with the
                    // fragment's other requests.
                    DepositRecordFragment.this.addDisposable(d);
                }
            });
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page as soon as the view exists.
        refresh();
    }
}
