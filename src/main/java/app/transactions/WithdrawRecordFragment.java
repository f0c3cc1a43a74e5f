/*
 * Shows the user's withdraw history as a paged list whose rows can offer a retract button.
 * createAdapter builds an anonymous WithdrawAdapter that binds each WithdrawInfo to
 * list_item_transaction_withdraw and wires the button to ItemClickListener. requestRecords loads
 * pages from TransactionService and merges them into that adapter: it replaces the rows on refresh
 * and appends them otherwise. showsFooter turns the footer off, and every subscription goes
 * through addDisposable.
 */
package app.transactions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.WithdrawInfo;
import com.evlavel.trade.framework.api.service.TransactionService;

import app.mine.ItemClickListener;

import ui.UiHelper;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.ui.list.BaseListFragment;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.appcompat.content.res.AppCompatResources;

public class WithdrawRecordFragment extends BaseListFragment<WithdrawInfo> {
    public static final int INITIAL_PAGE = 0;

    /**
     * 提现记录的适配器：撤回按钮的 ItemClickListener 通过 outer 取到本页面
     */
    public abstract static class WithdrawAdapter extends BaseRecyclerAdapter<WithdrawInfo> {
        /**
         * Set once from the constructor argument, which also supplies the activity used as the
         * adapter's context.
         */
        public final WithdrawRecordFragment outer;

        public WithdrawAdapter(WithdrawRecordFragment outer) {
            super(outer.getActivity(), null, null);
            this.outer = outer;
        }
    }

    @Override
    public final boolean showsFooter() {
        // Turns the footer option off for this list whatever the data; the base class decides what
        // that changes.
        return false;
    }

    @Override
    public final BaseRecyclerAdapter<WithdrawInfo> createAdapter() {
        return new WithdrawAdapter(this) {
            @Override
            public final int getLayoutId() {
                return R.layout.list_item_transaction_withdraw;
            }

            @Override
            public final void bindItem(final BaseViewHolder viewHolder, final WithdrawInfo item, final int position) {
                viewHolder.setText(R.id.tv_date_value, item.getWithdrawTime());
                viewHolder.setText(R.id.tv_status, item.getStateStr());
                // The amount shows getRealAmount with an "R$" prefix, and so does the fee below.
                viewHolder.setText(R.id.tv_amount_value, "R$" + item.getRealAmount());
                viewHolder.setText(R.id.tv_order_number, item.getOriginCode());
                viewHolder.setText(R.id.tv_fee_value, "R$" + item.getFee());
                viewHolder.setText(R.id.tv_cpf_code_value, item.getCpfCode());
                // The pix type comes from getPayAccountType, and the pix account value is taken
                // from getIfscCode.
                viewHolder.setText(R.id.tv_pix_type_value, item.getPayAccountType());
                viewHolder.setText(R.id.tv_pix_account_value, item.getIfscCode());
                viewHolder.setText(R.id.tv_bank_name_value, item.getBankName());
                // Recycled rows need the reason view hidden again when the current record has
                // none.
                if (!TextUtils.isEmpty(item.getFailReason())) {
                    viewHolder.getView(R.id.tv_fail_reason).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_fail_reason, item.getFailReason());
                } else {
                    viewHolder.getView(R.id.tv_fail_reason).setVisibility(View.GONE);
                }
                final TextView statusView = (TextView) viewHolder.getView(R.id.tv_status);
                final AppCompatButton retractBtn = (AppCompatButton) viewHolder.getView(R.id.btn_retract);
                // Only records where isCanReview is true get the state_review drawable on the
                // status text and a visible retract button. Other records clear the drawable with
                // null and hide the button, so a recycled row does not keep the previous record's
                // look.
                if (item.isCanReview()) {
                    UiHelper.setCompoundDrawableGravity(statusView, AppCompatResources.getDrawable(viewHolder.itemView.getContext(), R.drawable.state_review), 3);
                    retractBtn.setVisibility(View.VISIBLE);
                } else {
                    UiHelper.setCompoundDrawableGravity(statusView, null, 3);
                    retractBtn.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind so it carries this row's item and
                // position; it is attached even when the button is hidden.
                retractBtn.setOnClickListener(new ItemClickListener(this, item, position, 1));
            }
        };
    }

    @Override
    public final void requestRecords(boolean refresh) {
        // Asks for 20 rows of the current page. The request is subscribed on Schedulers.io() and results
        // are observed on AndroidSchedulers.mainThread().
        ApiClient.getInstance().create(TransactionService.class)
            .withdrawRecord(this.page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver(this.getActivity()) {
                @Override
                public void onSuccess(Object response) {
                    boolean hasMorePage = false;
                    BaseListEntity<WithdrawInfo> withdraws = (BaseListEntity<WithdrawInfo>) response;
                    // page is advanced after each success, refresh included.
                    WithdrawRecordFragment.this.page++;
                    if (refresh) {
                        // A refresh swaps in the returned rows, while a load-more appends them.
                        WithdrawRecordFragment.this.adapter.items = withdraws.getRows();
                    } else {
                        WithdrawRecordFragment.this.adapter.addItems(withdraws.getRows());
                    }
                    WithdrawRecordFragment.this.adapter.notifyDataSetChanged();
                    // More pages are reported while the loaded count differs from the total. For
                    // example, a total of 25 gives counts of 20 and then 25, so loading stops
                    // after the second page.
                    if (WithdrawRecordFragment.this.adapter.getItemCount() != withdraws.getTotal()) {
                        hasMorePage = true;
                    }
                    WithdrawRecordFragment.this.finishLoad(refresh, hasMorePage);
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    // page stays unchanged, so the next load retries the same page; passing true
                    // keeps loading enabled.
                    WithdrawRecordFragment.this.finishLoad(refresh, true);
                }

                @Override
                public void onTokenInvalid(String msg) {
                    super.onTokenInvalid(msg);
                    // Handled the same way as a failure, after the base observer deals with the
                    // rejected token.
                    WithdrawRecordFragment.this.finishLoad(refresh, true);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Tracked with the fragment's other subscriptions so it can be disposed with
                    // them.
                    WithdrawRecordFragment.this.addDisposable(d);
                }
            });
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches the first page as soon as the view is created.
        refresh();
    }
}
