/*
 * Shows the user's invitation history as a paged list with pull-to-refresh and load-more, plus a
 * summary fetched separately through getInviteInfo and handed to InviteRecordObserver. The page
 * field is the shared cursor: onRefresh resets it to 1, loadInviteList requests that page with 20
 * rows, and each successful response advances it by one. A refresh replaces the adapter's items
 * and a load-more appends to them. finishRefreshOrLoad then stops the refresh layout's indicator,
 * records whether more pages may exist and toggles the empty-state text. onCreate must create the
 * adapter before autoRefresh, because the refresh path ends in code that reads adapter.
 */
package com.evlavel.trade.ui.mine.invite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.InviteRecord;
import com.evlavel.trade.framework.api.service.UserService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.common.BaseBindingActivity;
import databinding.InviteRecordBinding;
import inviteui.InviteRecordObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import util.ViewUtils;

public class InviteRecordActivity extends BaseBindingActivity {


    /**
     * Next page number to request, one-based. onRefresh is the only place that resets it and a
     * successful response the only place that advances it, so after a failure the same page is
     * requested again.
     */
    public int page = 1;
    /**
     * Created in onCreate and read by every load callback and by finishRefreshOrLoad, which would
     * throw NullPointerException if run before it is set.
     */
    public InviteRecordAdapter adapter;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_invite_record, null, false);
        // i tracks the view being checked so the exception below names the first missing one; for
        // example, a layout without tv_empty yields a message ending in that view's resource name.
        int i = R.id.btn_back;
        // Only the recycler view, the refresh layout and the empty-state text are kept in the
        // binding with the root; the other views are checked for presence and dropped.
        if ((ImageButton) ViewUtils.findChildViewById(R.id.btn_back, view) != null) {
            i = R.id.layout_invite_col_head;
            if ((LinearLayout) ViewUtils.findChildViewById(R.id.layout_invite_col_head, view) != null) {
                i = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(R.id.recycler_view, view);
                if (recyclerView != null) {
                    i = R.id.refresh_layout;
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewUtils.findChildViewById(R.id.refresh_layout, view);
                    if (refreshLayout != null) {
                        i = R.id.title_bar;
                        if ((ConstraintLayout) ViewUtils.findChildViewById(R.id.title_bar, view) != null) {
                            i = R.id.tv_empty;
                            TextView tvEmpty = (TextView) ViewUtils.findChildViewById(R.id.tv_empty, view);
                            if (tvEmpty != null) {
                                i = R.id.tv_invite_coupon_key;
                                if ((TextView) ViewUtils.findChildViewById(R.id.tv_invite_coupon_key, view) != null) {
                                    i = R.id.tv_invite_coupon_value;
                                    if ((TextView) ViewUtils.findChildViewById(R.id.tv_invite_coupon_value, view) != null) {
                                        i = R.id.tv_invite_people_key;
                                        if ((TextView) ViewUtils.findChildViewById(R.id.tv_invite_people_key, view) != null) {
                                            i = R.id.tv_invite_people_value;
                                            if ((TextView) ViewUtils.findChildViewById(R.id.tv_invite_people_value, view) != null) {
                                                i = R.id.tv_invite_reward_key;
                                                if ((TextView) ViewUtils.findChildViewById(R.id.tv_invite_reward_key, view) != null) {
                                                    i = R.id.tv_invite_reward_value;
                                                    if ((TextView) ViewUtils.findChildViewById(R.id.tv_invite_reward_value, view) != null) {
                                                        i = R.id.tv_title;
                                                        if ((TextView) ViewUtils.findChildViewById(R.id.tv_title, view) != null) {
                                                            // The layout root must be a LinearLayout, or this
                                                            // cast fails with ClassCastException.
                                                            return new InviteRecordBinding((LinearLayout) view, recyclerView,
                                                                    refreshLayout, tvEmpty);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // Colours the status bar directly through the window with a fixed value.
        window.setStatusBarColor(Color.parseColor("#000228"));
        initTitleBarRes(R.string.invite_record);

        // onRefresh refreshes from the first page, onLoadMore loads the next page
        ((InviteRecordBinding) binding).refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request makes every refresh start over at page 1, whatever
                // page load-more had reached.
                page = 1;
                loadInviteList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Leaves page unchanged, because it already points to the page after the last one
                // loaded.
                loadInviteList(false);
            }
        });

        ((InviteRecordBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((InviteRecordBinding) binding).recyclerView.setHasFixedSize(true);
        // Must exist before autoRefresh below, since the refresh callbacks and finishRefreshOrLoad
        // read it.
        adapter = new InviteRecordAdapter(this);
        ((InviteRecordBinding) binding).recyclerView.setAdapter(adapter);
        ((InviteRecordBinding) binding).refreshLayout.autoRefresh();


        // Independent of the paged list: the summary request and the first page can complete in
        // either order.
        ApiClient.getInstance().create(UserService.class)
                .getInviteInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteRecordObserver(this, this));

    }

    public final void loadInviteList(boolean isRefresh) {

        // Requests the current page with a fixed page size of 20.
        ApiClient.getInstance().create(UserService.class)
                .inviteList(page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseListEntity<InviteRecord>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Hands the subscription to the activity's addDisposable so the activity
                        // keeps track of it.
                        InviteRecordActivity.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseListEntity<InviteRecord> data) {
                        // Advanced before the list is touched, so the next load-more asks for the
                        // following page.
                        page++;
                        if (isRefresh) {
                            // A refresh swaps in the new rows as the whole list, while a load-more
                            // appends them to the rows already there.
                            adapter.items = data.getRows();
                        } else {
                            adapter.addItems(data.getRows());
                        }
                        // A full dataset notification is used for both replace and append, so
                        // every visible row is rebound.
                        adapter.notifyDataSetChanged();
                        // More pages are assumed until the item count equals the server total;
                        // with a total of 45, the counts go 20, 40, 45, and the third page
                        // finishes with no more data.
                        finishRefreshOrLoad(isRefresh, adapter.getItemCount() == data.getTotal() ? false : true);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // A failure keeps hasMore true so the user can retry by pulling or loading
                        // again, and page is not advanced.
                        finishRefreshOrLoad(isRefresh, true);
                    }

                    @Override
                    public void onTokenInvalid(String message) {
                        super.onTokenInvalid(message);
                        // Handled like any other failure once the superclass has reacted to the
                        // invalid token.
                        finishRefreshOrLoad(isRefresh, true);
                    }
                });
    }

    /**
     * Maps the two flags onto the refresh layout's four finish calls: isRefresh picks the refresh
     * or the load-more indicator, and hasMore picks whether further loading stays enabled.
     */
    public final void finishRefreshOrLoad(boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            if (hasMore) {
                ((InviteRecordBinding) binding).refreshLayout.finishRefresh();
            } else {
                ((InviteRecordBinding) binding).refreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            // The empty-state text shown afterwards depends only on the adapter's current count,
            // so a failed refresh that leaves earlier rows in place still hides it.
            if (hasMore) {
                ((InviteRecordBinding) binding).refreshLayout.finishLoadMore();
            } else {
                ((InviteRecordBinding) binding).refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        ((InviteRecordBinding) binding).tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
