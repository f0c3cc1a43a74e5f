/*
 * Robolectric tests for the deposit and withdrawal screens and the transaction records. They run
 * against a TradeServer that is started before each test and stopped after it. Each test may
 * change the server's seed or lists, logs in through AppTestSupport, builds an activity and drives
 * its views by clicks and typed text. It then checks both what the screen shows and what the
 * server recorded. Helpers wait with idleUntil for asynchronous loads before touching views. logIn
 * must run before a screen is built, because it stores the server config in preferences and clears
 * the activities the login started.
 */
package com.evlavel.trade.ui.mine.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.service.DepositService;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.WebViewActivity;
import com.evlavel.trade.ui.mine.transaction.TransactionActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import account.AccountManager;
import app.ui.list.BaseListFragment;
import databinding.DepositBinding;
import databinding.WithdrawBinding;

/** D1-D4: deposit, withdrawal and their records. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Replaced in setUp before every test and stopped in tearDown. Tests edit its seed and lists
     * directly, and the app sees those edits on its next request.
     */
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static void tap(RecyclerView list, int position) {
        // Waits up to 15 seconds for the row at this position, because adapters fill
        // asynchronously and findViewHolderForAdapterPosition gives null for rows not yet bound.
        // The 100 ms idle after the click lets the work it posts run before the caller asserts.
        AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 15000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.idleFor(100);
    }

    private static PopupWindow popup() {
        // Takes the most recent popup from Robolectric's shadow of the application, so the caller
        // must click the popup's anchor first.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Stores the config as the start does (PIX types, night window), logs in, forgets the screen opened. */
    private void logIn(String user) throws Exception {
        // Fetches the config the server hands the app and keeps only its data object, written back
        // as a JSON string under key config in the dc_trade preferences.
        String config = new String(new URL(server.url() + "/api2/common/getConfigData").openStream().readAllBytes());
        SPUtils.getInstance("dc_trade").put("config", JsonParser.parseString(config).getAsJsonObject().get("data").toString());
        Activity login = AppTestSupport.logIn(user, "123456");
        // getNextStartedActivity removes each intent it returns, so this empty loop drains
        // everything the login started. Later peekNextStartedActivity checks then see only what
        // the screen under test starts.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    private DepositActivity openDeposit(String user) throws Exception {
        logIn(user);
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        // setup returns before the product list is ready, so the test waits for productAdapter to
        // be non-null; this keeps taps from racing the load.
        AppTestSupport.idleUntil(() -> deposit.productAdapter != null, 15000);
        return deposit;
    }

    private WithdrawActivity openWithdraw() throws Exception {
        logIn("demo@example.com");
        return Robolectric.buildActivity(WithdrawActivity.class).setup().get();
    }

    /** Fills the withdraw form, choosing PIX type row `type` from the drop-down. */
    private static void fill(WithdrawActivity w, String amount, int type) {
        WithdrawBinding b = w.binding;
        b.etAmount.setText(amount);
        b.etCpf.setText("12345678901");
        b.layoutPixType.performClick();
        // The PIX types are listed in a popup opened from layoutPixType. In these tests row 0 is
        // CPF and row 1 is EMAIL.
        tap((RecyclerView) popup().getContentView().findViewById(R.id.recycler_view_pix_type), type);
        b.etPixAccount.setText("me@example.com");
        b.etBankName.setText("Bank A");
    }

    private static <T extends BaseListFragment<?>> T tab(TransactionActivity a, int index) {
        // ViewPager2's FragmentStateAdapter tags each page fragment with f plus its item id, which
        // is the tab index here. The fragment exists only after the pager lays that page out.
        AppTestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("f" + index) != null, 15000);
        @SuppressWarnings("unchecked") T f = (T) a.getSupportFragmentManager().findFragmentByTag("f" + index);
        // Also requires at least one loaded row, so this helper suits only tabs that have records;
        // an empty tab never passes this wait.
        AppTestSupport.idleUntil(() -> f.adapter != null && f.adapter.getItemCount() > 0, 15000);
        return f;
    }

    @Test
    public void d1_productsAndChannelsSelect() throws Exception {
        DepositActivity deposit = openDeposit("demo@example.com");
        DepositBinding b = (DepositBinding) deposit.binding;
        // With nothing tapped, the first product, R$30, is selected and the seed's deposit tip is
        // visible.
        assertEquals("R$30", b.tvAmount.getText().toString());
        assertEquals(server.seed.get("depositTip").getAsString(), b.tvDepositAdvice.getText().toString());
        assertEquals(View.VISIBLE, b.tvDepositAdvice.getVisibility());
        tap(b.recyclerView, 1);
        assertEquals("P2", deposit.selectedProduct.getId());
        assertEquals("R$100", b.tvAmount.getText().toString());
        assertEquals(View.GONE, b.tvDepositAdvice.getVisibility());
        assertTrue(b.tvBonus.getText().toString().startsWith("+ 10"));
        tap(b.recyclerViewPaymentMethod, 1);
        assertEquals("BANK", deposit.selectedChannel.getPayTypeCode());
        // Only the chosen channel row shows its border, so row 0 loses its border once row 1 is
        // picked.
        assertEquals(View.VISIBLE, b.recyclerViewPaymentMethod.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_payment_border).getVisibility());
        assertEquals(View.GONE, b.recyclerViewPaymentMethod.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_payment_border).getVisibility());
        // depositMode 2: the channels in a drop-down
        server.seed.addProperty("depositMode", 2);
        // The seed change only reaches screens that load after it, so a second activity is built
        // to see depositMode 2.
        DepositActivity drop = Robolectric.buildActivity(DepositActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> drop.productAdapter != null, 15000);
        DepositBinding d = (DepositBinding) drop.binding;
        assertEquals(View.VISIBLE, d.layoutPaymentMethod.getVisibility());
        assertEquals(View.GONE, d.recyclerViewPaymentMethod.getVisibility());
        d.layoutPaymentMethod.performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        tap((RecyclerView) popup.getContentView(), 1);
        assertEquals("BANK", drop.selectedChannel.getPayTypeCode());
        // Picking a channel in the drop-down also closes it.
        assertFalse(popup.isShowing());
    }

    @Test
    public void d2_feeDialogThenPaymentPageCreditsDeposit() throws Exception {
        // A fee rate of 0.1 on the first level entry turns the default R$30 deposit into a fee of
        // 30 × 0.1 = 3, which brings up the fee dialog.
        server.seed.getAsJsonArray("levels").get(0).getAsJsonObject().addProperty("depositFeeRate", 0.1);
        DepositActivity deposit = openDeposit("demo@example.com");
        ((DepositBinding) deposit.binding).btnDeposit.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("3", text(tip, R.id.tv_fee));
        assertEquals("30", text(tip, R.id.tv_amount));
        tip.findViewById(R.id.btn_ok).performClick();
        // Confirming creates the deposit on the server and then starts the payment page. Peeking
        // leaves the intent queued for startNext.
        AppTestSupport.idleUntil(() -> shadowOf(deposit).peekNextStartedActivity() != null, 15000);
        WebViewActivity page = AppTestSupport.startNext(deposit, WebViewActivity.class);
        String url = page.getIntent().getStringExtra("h5_url");
        TradeServer.Deposit d = server.deposits.get(0);
        // The page URL carries the new deposit's id, which exists only once the server has stored
        // the deposit. That is why the expected URL is built from server.deposits.
        assertEquals(server.url() + "/api2/pay/cashier?id=" + d.id, url);
        assertEquals("PIX", d.payType);
        assertEquals("0", d.state);
        // Requesting the cashier URL with paid=1 marks the deposit paid. The balance moves from
        // 1000 to 1000 + 30 - 3 = 1027, so the fee comes out of the credited amount.
        new URL(url + "&paid=1").openStream().readAllBytes();
        assertEquals("1", d.state);
        assertEquals(1030 - 3, server.member("demo@example.com").real.money, 0.001);
    }

    @Test
    public void d3_withdrawalLowersBalanceAndShowsInRecords() throws Exception {
        WithdrawActivity w = openWithdraw();
        WithdrawBinding b = w.binding;
        // Before any input, the form shows the 1000 balance, the 50 minimum, the 1000 maximum and
        // the 5% fee.
        assertEquals("R$1000.00", b.tvBalance.getText().toString());
        assertTrue(b.tvSingleWithdrawMinAmount.getText().toString().endsWith("R$50"));
        assertTrue(b.tvSingleWithdrawMaxAmount.getText().toString().endsWith("R$1000"));
        assertTrue(b.tvFee.getText().toString().endsWith("5.00%"));
        fill(w, "100", 1);
        assertEquals("EMAIL", b.tvPixType.getText().toString());
        // The drop-down is reopened only to check that row 1 reads EMAIL, and it is dismissed
        // before submitting.
        b.layoutPixType.performClick();
        RecyclerView types = popup().getContentView().findViewById(R.id.recycler_view_pix_type);
        AppTestSupport.idleUntil(() -> types.findViewHolderForAdapterPosition(1) != null, 15000);
        assertEquals("EMAIL", ((TextView) types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pix_type)).getText().toString());
        popup().dismiss();
        b.btnWithdraw.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The confirm sheet shows 5% of 100 as R$5.00.
        assertEquals("R$5.00", text(sheet, R.id.tv_fee));
        sheet.findViewById(R.id.btn_confirm).performClick();
        // A successful submit finishes the screen and starts the records screen. The test waits
        // for isFinishing before taking that started activity.
        AppTestSupport.idleUntil(w::isFinishing, 15000);
        TransactionActivity records = AppTestSupport.startNext(w, TransactionActivity.class);
        BaseListFragment<?> list = tab(records, 1);
        View row = list.binding.recyclerView.getChildAt(0);
        // The record shows the amount after the fee, 100 - 5 = R$95.00. The server debits the full
        // 100, leaving 1000 - 100 = 900.
        assertEquals("R$95.00", ((TextView) row.findViewById(R.id.tv_amount_value)).getText().toString());
        assertEquals("me@example.com", ((TextView) row.findViewById(R.id.tv_pix_account_value)).getText().toString());
        TradeServer.Withdrawal x = server.withdrawals.get(0);
        // The PIX account typed into the form is stored in the withdrawal's ifscCode field.
        assertEquals("me@example.com", x.ifscCode);
        assertEquals("EMAIL", x.payAccountType);
        assertEquals(900, server.member("demo@example.com").real.money, 0.001);
    }

    @Test
    public void d4_recordsPageAndCancelReturnsWithdrawal() throws Exception {
        logIn("demo@example.com");
        TradeServer.Member m = server.member("demo@example.com");
        // Puts 25 deposits of 30 for this member straight into the server's list. That is more
        // than one page, so the test can check paging.
        for (int i = 0; i < 25; i++) {
            TradeServer.Deposit d = new TradeServer.Deposit();
            d.id = "9" + i;
            d.memberId = m.id;
            d.amount = 30;
            d.time = server.now();
            server.deposits.add(d);
        }
        TransactionActivity records = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        BaseListFragment<?> deposits = tab(records, 0);
        // Only a first page of 20 loads. Scrolling to row 19, the last loaded one, brings the
        // remaining 5, for 25 in all.
        assertEquals(20, deposits.adapter.getItemCount());
        deposits.binding.recyclerView.scrollToPosition(19);
        AppTestSupport.idleUntil(() -> deposits.adapter.getItemCount() == 25, 15000);
        // a withdrawal under review, sent through the app's API, is cancelled from its row
        Map<String, String> form = new HashMap<>(Map.of("amount", "100", "cpf", "1", "bankName", "B", "payAccountType", "CPF", "ifscCode", "1"));
        // blockingFirst waits on this thread for the response, so the server has already taken 100
        // from 1000 when the next line checks.
        ApiClient.getInstance().create(DepositService.class).withdraw(form).blockingFirst();
        assertEquals(900, m.real.money, 0.001);
        ((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(1).select();
        BaseListFragment<?> withdrawals = tab(records, 1);
        View row = withdrawals.binding.recyclerView.getChildAt(0);
        assertEquals("Under review", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.findViewById(R.id.btn_retract).performClick();
        // Cancelling refunds the 100 on the server. The app's cached real account reads 1000.00
        // only after it reloads, so the test waits rather than asserting at once.
        AppTestSupport.idleUntil(() -> AccountManager.getRealAccount().getAccountMoney().equals("1000.00"), 15000);
        AppTestSupport.idleUntil(() -> ((TextView) withdrawals.binding.recyclerView.getChildAt(0).findViewById(R.id.tv_status)).getText().toString().equals("Cancelled"), 15000);
        assertEquals(View.GONE, withdrawals.binding.recyclerView.getChildAt(0).findViewById(R.id.btn_retract).getVisibility());
        // The server marks the cancelled withdrawal with state 4.
        assertEquals("4", server.withdrawals.get(0).state);
        assertEquals(1000, m.real.money, 0.001);
    }

    /** Clicks withdraw and returns the refusal dialog's text. */
    private static String refusal(WithdrawActivity w) {
        // Expects the click to show a dialog with a tv_content view. Dismissing it puts the form
        // back in front for the next check.
        w.binding.btnWithdraw.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog, R.id.tv_content);
        dialog.dismiss();
        return message;
    }

    private static String prompt(WithdrawActivity w, int field) {
        // The expected prompt is the input_tip2 string, a space and the field's label string, so
        // it follows whatever those resources hold.
        return w.getString(R.string.input_tip2) + " " + w.getString(field);
    }

    @Test
    public void d3_formChecksInOrderAndRefusals() throws Exception {
        WithdrawActivity w = openWithdraw();
        WithdrawBinding b = w.binding;
        // The amount field starts at the 50 minimum.
        assertEquals("50", b.etAmount.getText().toString());
        b.etAmount.setText("");
        // Each step fills in the field refused just before. This shows the checks run in the order
        // amount, CPF, PIX type, PIX account, bank name.
        assertEquals(prompt(w, R.string.withdraw_amount), refusal(w));
        b.etAmount.setText("100");
        assertEquals(prompt(w, R.string.cpf_code), refusal(w));
        b.etCpf.setText("12345678901");
        assertEquals(prompt(w, R.string.pix_type), refusal(w));
        fill(w, "100", 1);
        b.etPixAccount.setText("");
        assertEquals(prompt(w, R.string.pix_account), refusal(w));
        // the CPF type takes the CPF typed above as its key
        b.layoutPixType.performClick();
        // Choosing row 0, the CPF type, copies the CPF entered earlier into the PIX account field.
        tap((RecyclerView) popup().getContentView().findViewById(R.id.recycler_view_pix_type), 0);
        assertEquals("12345678901", b.etPixAccount.getText().toString());
        b.etBankName.setText("");
        assertEquals(prompt(w, R.string.bank_name), refusal(w));
        b.etBankName.setText("Bank A");
        b.etAmount.setText("1000.5");
        // 1000.5 is above both the 1000 balance and the 1000 maximum, yet the balance message
        // appears, so the balance is checked before the range. 20 is below the 50 minimum.
        assertEquals(w.getString(R.string.insufficient_balance), refusal(w));
        b.etAmount.setText("20");
        assertEquals(w.getString(R.string.withdraw_amount_range_tip), refusal(w));
        // None of the refused submits reached the server.
        assertTrue(server.withdrawals.isEmpty());
    }

    @Test
    public void d2_noFeeSubmitsAtOnceAndRestrictedAccountGetsServiceDialog() throws Exception {
        DepositActivity deposit = openDeposit("demo@example.com");
        ((DepositBinding) deposit.binding).btnDeposit.performClick();
        // Without a fee rate no dialog appears and the deposit is sent at once. startNext then
        // takes the payment page out of the queue before the next login.
        AppTestSupport.idleUntil(() -> server.deposits.size() == 1, 15000);
        AppTestSupport.idleUntil(() -> shadowOf(deposit).peekNextStartedActivity() != null, 15000);
        AppTestSupport.startNext(deposit, WebViewActivity.class);
        // For this restricted account the refusal shows as a dialog, and no second deposit is
        // stored.
        DepositActivity frozen = openDeposit("frozen@example.com");
        ((DepositBinding) frozen.binding).btnDeposit.performClick();
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null, 15000);
        assertEquals("Your account is restricted, please contact customer service", text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        assertEquals(1, server.deposits.size());
    }
}
