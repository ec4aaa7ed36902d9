/*
 * Covers the wallet's record and spending screens: recharge records, gift records, income detail,
 * withdrawal with its transaction row, choosing an owned car, and a store discount. Each test
 * seeds the static WalletRoutes or ProfileRoutes data for the account that WalletTest.signedIn
 * makes. It then opens the screen, waits for its list or state, and checks both the data and that
 * rows are actually laid out. secondRow reaches into a record page's nested day list, and withdraw
 * fills and submits the exchange form.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.ProfileRoutes;
import cn.elrevia.show.linkus.backend.WalletRoutes;
import cn.elrevia.show.linkus.giftrecords.GiftRecordsActivity;
import cn.elrevia.show.linkus.giftrecords.fragments.GiftReceivedFragment;
import cn.elrevia.show.linkus.giftrecords.fragments.GiftSendFragment;
import cn.elrevia.show.linkus.rechargerecords.RechargeRecordActivity;
import cn.elrevia.show.linkus.rechargerecords.fragments.RechargeRecordsReceivedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitPicture;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.srsc.activity.WalletTest.idle;
import static cn.elrevia.show.linkus.srsc.activity.WalletTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {
    private Context app;
    private String me;

    /**
     * Runs before every test, so each test seeds records for its own freshly signed-in user.
     */
    @Before
    public void signIn() {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        me = signedIn();
    }

    @Test
    public void rechargeRecordsListOnlyPaidOrders() throws Exception {
        // The order for product "1" stays unpaid, and only the two orders marked paid should be
        // listed.
        order("1");
        WalletRoutes.markPaid(order("3").id);
        WalletRoutes.markPaid(order("2").id);

        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        awaitShown(() -> records.findViewById(R.id.txt_rechargeRecordsReceived)).performClick();
        idle();
        RechargeRecordsReceivedFragment received = (RechargeRecordsReceivedFragment) records.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // The received tab holds one day group, and that group holds the two paid rows.
        await(() -> received.records.size() == 1);

        assertEquals(2, received.records.get(0).getData().size());
        assertEquals("600", received.records.get(0).getData().get(0).getWorth());
        // The second row being shown proves that the inner list laid out both rows, not just the
        // first.
        awaitShown(() -> secondRow(received.scrollView));

        // The back picture is awaited until loaded, and tapping it finishes the screen.
        awaitPicture(records.findViewById(R.id.iv_rechargeRecordFinish)).performClick();
        assertTrue(records.isFinishing());
    }

    @Test
    public void giftRecordsShowSentAndReceivedGifts() throws Exception {
        AccountRoutes.Account friend = account("friend");
        // Two gifts go to the friend (20, then 10) and one comes back (5). The sent tab shows one
        // group whose first row is the 10 recorded second.
        ProfileRoutes.record(me, friend.user_id, "r1", 20);
        ProfileRoutes.record(me, friend.user_id, "r1", 10);
        ProfileRoutes.record(friend.user_id, me, "r1", 5);

        ActivityController<GiftRecordsActivity> controller = Robolectric.buildActivity(GiftRecordsActivity.class).setup();
        GiftRecordsActivity records = controller.get();
        idle();
        // The sent tab is the one shown when the screen opens.
        GiftSendFragment sent = (GiftSendFragment) records.getSupportFragmentManager().findFragmentById(R.id.giftFrameContainer);
        await(() -> sent.items.size() == 1);
        assertEquals("friend", sent.items.get(0).getData().get(0).getUsernmae());
        assertEquals("10", sent.items.get(0).getData().get(0).getGoldLearn());
        awaitShown(() -> secondRow(sent.scrollView));

        awaitShown(() -> records.findViewById(R.id.txt_giftRecordsReceived)).performClick();
        idle();
        GiftReceivedFragment received = (GiftReceivedFragment) records.getSupportFragmentManager().findFragmentById(R.id.giftFrameContainer);
        await(() -> received.items.size() == 1);
        assertEquals("5", received.items.get(0).getData().get(0).getGoldLearn());
        awaitShown(() -> received.recyclerView.getLayoutManager().findViewByPosition(0));

        // Coming back to the screen loads the tab again rather than leaving it empty.
        controller.pause().resume();
        await(() -> received.items.size() == 1);
    }

    @Test
    public void incomeDetailShowsReceivedGiftsAsIncome() throws Exception {
        // A fan sends 30, which the income detail must show as "+30" next to the fan's name.
        ProfileRoutes.record(account("fan").user_id, me, "r1", 30);

        DetailIncomeActivity income = Robolectric.buildActivity(DetailIncomeActivity.class).setup().get();
        await(() -> income.bounties.size() == 1 && income.recyclerView.findViewHolderForAdapterPosition(0) != null);

        View row = income.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("fan", ((TextView) row.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals("+30", ((TextView) row.findViewById(R.id.expend_tv)).getText().toString());
    }

    @Test
    public void withdrawalShowsInTheWalletsTransactions() throws Exception {
        // With earnings of 1500, withdrawing 1000 leaves 500, and the form finishes with result
        // code 1.
        WalletRoutes.earnings.put(me, 1500L);
        ExchangeMoneyActivity withdraw = withdraw(1000);
        await(withdraw::isFinishing);
        assertEquals(1, shadowOf(withdraw).getResultCode());
        assertEquals(500L, WalletRoutes.earnings(me));

        MyEarningsActivity wallet = Robolectric.buildActivity(MyEarningsActivity.class,
                new Intent(app, MyEarningsActivity.class).putExtra("gold", "500")).setup().get();
        wallet.findViewById(R.id.top_right_tv).performClick();
        TransactionRecordActivity transactions = Robolectric.buildActivity(TransactionRecordActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        await(() -> transactions.dataList.size() == 1);
        // The row is read after any header views, and it shows the withdrawal as "-1000".
        View row = awaitShown(() -> transactions.listView.getChildAt(transactions.listView.getHeaderViewsCount()));
        assertEquals("-1000", ((TextView) row.findViewById(R.id.money_tv)).getText().toString());
    }

    @Test
    public void withdrawalAboveTheEarningsIsRefused() throws Exception {
        WalletRoutes.earnings.put(me, 1500L);

        // 5000 is more than the 1500 earned, so the backend refuses. The error toast shows, the
        // form stays open and the earnings are unchanged.
        ExchangeMoneyActivity withdraw = withdraw(5000);
        await(() -> app.getString(R.string.error_service).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(withdraw.isFinishing());
        assertEquals(1500L, WalletRoutes.earnings(me));
    }

    @Test
    public void chosenCarBecomesTheOneToRideWith() throws Exception {
        WalletRoutes.OwnedCar car = new WalletRoutes.OwnedCar();
        car.id = "c" + me;
        car.userId = me;
        car.carId = "2";
        // The car expires a day from now, so it still counts as owned.
        car.expire = System.currentTimeMillis() + 86400000L;
        WalletRoutes.cars.add(car);
        final MyLimousineActivity mine = Robolectric.buildActivity(MyLimousineActivity.class).setup().get();
        await(() -> mine.dataList.size() == 1);

        // The listener is built and called directly for row 0 with a null view. Confirming its
        // dialog marks the car's status as "1".
        new MyLimousineActivity.LimousineItemClickListener(mine).onItemClick(mine.adapter, null, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        await(() -> "1".equals(mine.dataList.get(0).getStatus()));

        // The account's car_id becomes 2, the carId of the owned car.
        assertEquals(2, AccountRoutes.find(me).car_id);
    }

    @Test
    public void discountShowsTheStoresRebateAndAnUnknownStoreCloses() throws Exception {
        // Store "1" shows a 10% rebate once its container becomes visible.
        final DiscountActivity discount = Robolectric.buildActivity(DiscountActivity.class,
                new Intent(app, DiscountActivity.class).putExtra("storeId", "1")).setup().get();
        await(() -> discount.container.getVisibility() == View.VISIBLE);
        assertEquals("10%", discount.discountText.getText().toString());

        final DiscountActivity unknown = Robolectric.buildActivity(DiscountActivity.class,
                new Intent(app, DiscountActivity.class).putExtra("storeId", "99")).setup().get();
        await(unknown::isFinishing);
        assertEquals(View.GONE, unknown.container.getVisibility());
    }

    /** The second row of a record page's first day (the day's rows are in its inner list), the page scrolled to its end. */
    static View secondRow(NestedScrollView page) {
        // The page's first child is taken as the day list. Scrolling by its height brings the end
        // into view, and null is returned while day 0 or its row 1 is not laid out, so awaitShown
        // keeps waiting.
        RecyclerView days = (RecyclerView) page.getChildAt(0);
        page.scrollTo(0, days.getHeight());
        View day = days.getLayoutManager().findViewByPosition(0);
        return day == null ? null : ((RecyclerView) day.findViewById(R.id.rv_Item)).getLayoutManager().findViewByPosition(1);
    }

    /** The withdrawal form as ExchangeMoneyActivity.launch opens it, filled in and sent. */
    private ExchangeMoneyActivity withdraw(double bonus) {
        ExchangeMoneyActivity withdraw = Robolectric.buildActivity(ExchangeMoneyActivity.class, new Intent(app, ExchangeMoneyActivity.class)
                .putExtra("coin", 0d).putExtra("bonus", bonus).putExtra("type", 1)).setup().get();
        withdraw.nameEdit.setText("Me");
        withdraw.phoneEdit.setText("13800000000");
        withdraw.bankEdit.setText("6222000011112222");
        // Returns right after the click, so callers wait for finishing or for the error toast.
        withdraw.findViewById(R.id.submit_tv).performClick();
        return withdraw;
    }

    private WalletRoutes.Order order(String productId) {
        WalletRoutes.Order o = new WalletRoutes.Order();
        // Ids come from the current size of orders, for example "o0" for the first order added, so
        // they stay distinct while the list only grows.
        o.id = "o" + WalletRoutes.orders.size();
        o.userId = me;
        o.productId = productId;
        o.payType = "1";
        o.time = "2026-01-02 10:00:00";
        WalletRoutes.orders.add(o);
        return o;
    }
}
