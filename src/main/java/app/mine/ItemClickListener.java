/*
 * Serves two adapters through one click listener, chosen by kind. Kind 0 toggles a MessageInfo's
 * expand flag in MessageItemAdapter and rebinds that row. Any other value asks DepositService to
 * cancel a withdrawal and passes the result to WithdrawStatusObserver.
 */
package app.mine;

import android.view.View;

import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.framework.api.model.WithdrawInfo;
import com.evlavel.trade.framework.api.service.DepositService;
import com.evlavel.trade.ui.mine.MessageItemAdapter;

import adapter.BaseRecyclerAdapter;
import app.transactions.WithdrawRecordFragment;
import app.transactions.WithdrawStatusObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter owner;
    public final Object data;
    public final int position;
    /**
     * Selects the branch in onClick, and owner and data must match it. Kind 0 needs a
     * MessageItemAdapter and a MessageInfo; otherwise the casts throw ClassCastException.
     */
    public final int kind;

    public ItemClickListener(BaseRecyclerAdapter owner, Object data, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                MessageItemAdapter messageAdapter = (MessageItemAdapter)owner;
                MessageInfo messageInfo = (MessageInfo)data;
                messageInfo.setExpand(!messageInfo.isExpand());
                messageAdapter.notifyItemChanged(position);
                break;
            default:
                WithdrawRecordFragment.WithdrawAdapter withdrawAdapter = (WithdrawRecordFragment.WithdrawAdapter)owner;
                WithdrawInfo withdrawInfo = (WithdrawInfo)data;
                WithdrawRecordFragment fragment = withdrawAdapter.outer;
                // The cancel request runs on the IO scheduler and its result is delivered on the
                // main thread. WithdrawStatusObserver gets the record, the position captured at
                // construction, and the fragment taken from the adapter's outer field.
                ApiClient.getInstance().create(DepositService.class).getWithdrawCancelRequest(withdrawInfo.getId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WithdrawStatusObserver(fragment, fragment.getActivity(), withdrawInfo, position));
                break;
        }
    }
}
