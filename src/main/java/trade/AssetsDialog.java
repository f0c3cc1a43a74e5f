/*
 * Shows the asset list in a full-width dialog. onCreateView builds the list, creates the adapter
 * and calls loadAssets. loadAssets fetches one of two endpoints and, on the main thread, replaces
 * the adapter's items with the response. The request's Disposable is registered with the main
 * activity, not with the dialog.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.model.AssetsInfo;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.framework.api.service.TradeService;
import com.evlavel.trade.ui.MainActivity;

import java.util.List;

import account.AccountManager;
import app.dialog.ActionClickListener;
import asset.AssetListAdapter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 资产列表弹窗：点一行切换交易资产（MultiCallback），点行内的详情打开资产详情（DialogClickListener）
 */
public class AssetsDialog extends DialogFragment {

    /**
     * The host activity, used as the request's context and as holder of its Disposable.
     */
    public final MainActivity mainActivity;
    /**
     * Created in onCreateView and null before it. The success handler in loadAssets writes into
     * it.
     */
    public AssetListAdapter adapter;

    public AssetsDialog(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.common_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_assets, container, false);
        // Close button handler; code 6 is passed to ActionClickListener as given.
        view.findViewById(R.id.btn_close).setOnClickListener(new ActionClickListener(this, 6));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the dialog itself.
        adapter = new AssetListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The request starts after the adapter is attached, so the response always finds an
        // adapter to fill.
        loadAssets();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart because the dialog's window is ready by then. Width fills
        // the screen and height wraps the list.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 与主页相同：配置 isHideOn 为 "1" 时取预发布的资产列表
     */
    public final void loadAssets() {
        TradeService tradeService = ApiClient.getInstance().create(TradeService.class);
        ConfigInfo config = AccountManager.getConfig();
        // A missing config counts as off, so the regular list is loaded.
        boolean isHideOn = config != null && "1".equals(config.getIsHideOn());
        Observable<HttpResult<List<AssetsInfo>>> observable = isHideOn ? tradeService.getPreAllAssets() : tradeService.getAllAssets();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<AssetsInfo>>(mainActivity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mainActivity.addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(List<AssetsInfo> data) {
                        // The response list replaces the adapter's list as is, and
                        // notifyDataSetChanged redraws every row.
                        adapter.items = data;
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
