/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more. Both gestures call
 * loadMessages, which requests page pageNum with 20 messages per page on a background thread. A
 * refresh first resets pageNum to 1 and replaces the adapter's items; a load-more appends to them.
 * Each successful load advances pageNum, and finishRefresh tells the refresh layout whether more
 * pages remain. The expand-state map created here is shared with the adapter.
 */
package com.evlavel.trade.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.framework.api.service.UserService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.common.BaseBindingActivity;
import app.ui.common.ShortcutClickListener;
import databinding.ActivityMessageBinding;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import util.ViewUtils;

import java.util.HashMap;
import java.util.Map;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MessageActivity extends BaseBindingActivity {

    /**
     * Next page to request, counting from 1; onRefresh resets it and each successful load advances
     * it.
     */
    public int pageNum = 1;

    public MessageItemAdapter messageAdapter;

    @Override
    public final ViewBinding inflateBinding() {
        // Checks each required child in turn; id names the first missing one in the exception.
        View view = getLayoutInflater().inflate(R.layout.activity_message, null, false);
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(R.id.recycler_view, view);
        if (recyclerView != null) {
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewUtils.findChildViewById(R.id.refresh_layout, view);
            if (refreshLayout != null) {
                return new ActivityMessageBinding((LinearLayoutCompat) view, recyclerView, refreshLayout);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.menu_msg), new ShortcutClickListener(this, 0));

        ((ActivityMessageBinding) binding).refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MessageActivity.this.pageNum = 1;
                loadMessages(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMessages(false);
            }
        });

        ((ActivityMessageBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((ActivityMessageBinding) binding).recyclerView.setHasFixedSize(true);

        // Starts empty for each new activity, so each message's expand state is worked out again
        // as its row is bound.
        HashMap<String, Boolean> expandStates = new HashMap<>();
        // autoRefresh fires onRefresh, so the first page loads through the same path as a pull.
        messageAdapter = new MessageItemAdapter(this, expandStates);
        ((ActivityMessageBinding) binding).recyclerView.setAdapter(messageAdapter);
        ((ActivityMessageBinding) binding).refreshLayout.autoRefresh();
    }

    /**
     * refresh chooses between replacing and appending items and which finish call is made. pageNum
     * is only changed in onSuccess, so a failed load retries the same page.
     */
    public final void loadMessages(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        ApiClient.getInstance().create(UserService.class)
                .getMessageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseListEntity<MessageInfo>>(this) {
                    @Override
                    public void onSuccess(BaseListEntity<MessageInfo> response) {
                        // Advanced before the list update so the next load-more asks for the
                        // following page.
                        pageNum++;
                        if (refresh) {
                            messageAdapter.items = response.getRows();
                        } else {
                            messageAdapter.addItems(response.getRows());
                        }
                        messageAdapter.notifyDataSetChanged();
                        // hasMore stays true while the shown count differs from the server total.
                        // With a total of 45: page 1 gives 20 (20 ≠ 45, more), page 2 gives 40,
                        // and page 3 gives 45, which signals no more data.
                        finishRefresh(refresh, messageAdapter.getItemCount() != response.getTotal());
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // Finishing with hasMore true stops the spinner but leaves load-more
                        // available for a retry.
                        finishRefresh(refresh, true);
                    }

                    @Override
                    public void onTokenInvalid(String message) {
                        super.onTokenInvalid(message);
                        // Treated like a failure: the spinner stops and paging stays enabled.
                        finishRefresh(refresh, true);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * Ends whichever gesture is running. refresh chooses between finishRefresh and finishLoadMore,
     * and hasMore false switches to the NoMoreData variant, which stops further load-more.
     */
    public final void finishRefresh(boolean refresh, boolean hasMore) {
        if (refresh) {
            if (hasMore) {
                ((ActivityMessageBinding) binding).refreshLayout.finishRefresh();
            } else {
                ((ActivityMessageBinding) binding).refreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            if (hasMore) {
                ((ActivityMessageBinding) binding).refreshLayout.finishLoadMore();
            } else {
                ((ActivityMessageBinding) binding).refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
