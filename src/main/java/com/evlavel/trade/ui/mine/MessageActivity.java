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
import layout.LayoutBinding;
import listener.RefreshListener;
import reactive.DisposableHandle;
import rx.RxSchedulers;
import scheduling.MainThreadSchedulers;
import util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageActivity extends BaseBindingActivity {

    public int pageNum = 1;

    public MessageItemAdapter messageAdapter;

    @Override
    public final LayoutBinding inflateBinding() {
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

        ((ActivityMessageBinding) binding).refreshLayout.v(new RefreshListener() {
            @Override
            public void onRefresh() {
                MessageActivity.this.pageNum = 1;
                loadMessages(true);
            }

            @Override
            public void onLoadMore() {
                loadMessages(false);
            }
        });

        ((ActivityMessageBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((ActivityMessageBinding) binding).recyclerView.setHasFixedSize(true);

        HashMap<String, Boolean> expandStates = new HashMap<>();
        messageAdapter = new MessageItemAdapter(this, expandStates);
        ((ActivityMessageBinding) binding).recyclerView.setAdapter(messageAdapter);
        ((ActivityMessageBinding) binding).refreshLayout.h();
    }

    public final void loadMessages(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        ApiClient.getInstance().create(UserService.class)
                .getMessageList(params)
                .subscribeOn(RxSchedulers.IO)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseListEntity<MessageInfo>>(this) {
                    @Override
                    public void onSuccess(BaseListEntity<MessageInfo> response) {
                        pageNum++;
                        if (refresh) {
                            messageAdapter.rows = response.getRows();
                        } else {
                            messageAdapter.addRows(response.getRows());
                        }
                        messageAdapter.notifyDataSetChanged();
                        finishRefresh(refresh, messageAdapter.getItemCount() != response.getTotal());
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        finishRefresh(refresh, true);
                    }

                    @Override
                    public void onTokenInvalid(String message) {
                        super.onTokenInvalid(message);
                        finishRefresh(refresh, true);
                    }

                    @Override
                    public void onSubscribe(DisposableHandle disposable) {
                        super.onSubscribe(disposable);
                        addDisposable(disposable);
                    }
                });
    }

    public final void finishRefresh(boolean refresh, boolean hasMore) {
        if (refresh) {
            if (hasMore) {
                ((ActivityMessageBinding) binding).refreshLayout.l();
            } else {
                ((ActivityMessageBinding) binding).refreshLayout.n();
            }
        } else {
            if (hasMore) {
                ((ActivityMessageBinding) binding).refreshLayout.i();
            } else {
                ((ActivityMessageBinding) binding).refreshLayout.k();
            }
        }
    }
}
