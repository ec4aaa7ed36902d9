/*
 * Robolectric tests that drive the wallet screens (balance and recharge, earnings exchange, coin
 * transfers, the car shop, VIP purchase and live tickets) against a backend started from the test,
 * whose route classes hold balances, orders and accounts in static collections. The backend starts
 * once per class, and each test signs in a fresh account through signedIn, then seeds the
 * collections by that user id before a screen is built. Each test builds activities with
 * Robolectric and fires the clicks a user would. It waits with await until the asynchronous answer
 * lands, then checks both the screen and the backend collections. Helpers such as openTransfer and
 * openVipBuy replay the navigation that leads to a screen, so its intent extras match what the app
 * sends.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.LiveRoutes;
import cn.elrevia.show.linkus.backend.WalletRoutes;
import cn.elrevia.show.linkus.cointransfer.CoinTransferActivity;
import cn.elrevia.show.linkus.cointransfer.CoinTransferRecordActivity;
import cn.elrevia.show.linkus.cointransfer.fragments.CoinReceivedFragment;
import cn.elrevia.show.linkus.cointransfer.fragments.CoinSendFragment;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.bean.BuyVipListBean;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.dialog.PaymentDialog;
import cn.elrevia.show.linkus.srsc.newprofile.fragment.NewProfileFragment;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.vip.VipBuyActivity;
import cn.elrevia.show.linkus.vip.VipMainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitPicture;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.srsc.activity.WalletRecordsTest.secondRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Application context, used to build intents, read string resources and reach the CatchUtil
     * store.
     */
    private Context app;
    /**
     * User id of the account signed in for the current test; the backend's gold and earnings maps
     * are keyed by it.
     */
    private String me;

    /**
     * The backend is started once for the whole class and never reset, so tests keep their data
     * apart by using a new account each time rather than a fresh server.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        me = signedIn();
    }

    /** A new account signed in, as each wallet test starts. */
    static String signedIn() {
        // LoadingDialog keeps its dialog in a static field, which outlives the previous test's
        // activities; resetting it means each test starts without one.
        LoadingDialog.dialog = null;
        String id = account("me").user_id;
        // The screens take the current user from CatchUtil, as the friend switch in the transfer
        // test shows, so this step makes them act as the new account.
        CatchUtil.setUserId(RuntimeEnvironment.getApplication(), id);
        return id;
    }

    @Test
    public void myAccountShowsTheBalanceAndRechargeChoices() throws Exception {
        // The balance is seeded straight into the backend before the screen opens, so the screen's
        // first request reads 250.
        LiveRoutes.gold.put(me, 250L);

        final MyAccountActivity account = openAccount();

        // The balance text must be the seeded number exactly, with no grouping or unit added.
        assertEquals("250", account.goldBalance.getText().toString());
        assertEquals(3, account.rechargeList.size());
    }

    @Test
    public void rechargeOrderStaysUnpaidAndAddsNothing() throws Exception {
        LiveRoutes.gold.put(me, 250L);
        final MyAccountActivity account = openAccount();
        // Orders from earlier tests stay in the shared list, so the count is taken first and the
        // new order is then found at that index.
        int ordersBefore = WalletRoutes.orders.size();

        // The dialog is opened for the second recharge choice, and the order checked below must
        // carry "2" as its product id.
        final PaymentDialog payment = new PaymentDialog(account, account.rechargeList.get(1).getId());
        // The dialog loads its payment types asynchronously; exactly one is expected.
        await(() -> payment.payments.size() == 1);
        // The listener is called directly with no view to pick the first payment type, which
        // places the order.
        new PaymentDialog.PayTypeClickListener(payment).onItemClick(payment.adapter, null, 0);
        // Success means the web payment page is started; nothing is paid there, so the gold
        // balance must stay at 250.
        await(() -> shadowOf(account).peekNextStartedActivity() != null);

        Intent page = shadowOf(account).getNextStartedActivity();
        assertEquals(JsWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ordersBefore + 1, WalletRoutes.orders.size());
        WalletRoutes.Order order = WalletRoutes.orders.get(ordersBefore);
        assertEquals("2", order.productId);
        assertFalse(order.paid);
        assertEquals(250L, LiveRoutes.gold(me));
    }

    @Test
    public void exchangeTakesTheWorthFromEarnings() throws Exception {
        WalletRoutes.earnings.put(me, 1500L);
        // The screen is opened as the app opens it, with the current earnings in the "gold" extra.
        final MyEarningsActivity earnings = Robolectric.buildActivity(MyEarningsActivity.class,
                new Intent(app, MyEarningsActivity.class).putExtra("gold", "1500")).setup().get();
        // Two exchange options are expected, and the first one is used; since 1500 minus its worth
        // leaves 500, that worth is 1000.
        await(() -> earnings.earningsList.size() == 2);

        final ExchangeActivity exchange = openExchange(earnings.earningsList.get(0).getWorth(), earnings.earningsList.get(0).getAmount(), earnings.earningsList.get(0).getId());
        // The exchange screen finishes itself on success and hands the remaining earnings back in
        // its result intent.
        await(exchange::isFinishing);

        assertEquals(500L, WalletRoutes.earnings(me));
        assertEquals("500", shadowOf(exchange).getResultIntent().getStringExtra("gold"));
    }

    @Test
    public void exchangeAboveTheEarningsIsRefused() throws Exception {
        WalletRoutes.earnings.put(me, 1500L);

        // A worth of 5000 is more than the 1500 earned; the backend refuses it, the screen shows
        // the generic service error and stays open, and the earnings are untouched.
        final ExchangeActivity exchange = openExchange("5000", "50", "2");
        await(() -> app.getString(R.string.error_service).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(exchange.isFinishing());
        assertEquals(1500L, WalletRoutes.earnings(me));
    }

    @Test
    public void transferShowsInBothUsersRecords() throws Exception {
        String friend = account("friend").user_id;
        LiveRoutes.gold.put(me, 300L);

        // 120 out of 300 leaves 180 for the sender and gives the friend, who starts at 0, exactly
        // 120.
        final CoinTransferActivity transfer = transfer(friend, "120");
        await(transfer::isFinishing);

        assertEquals(180L, LiveRoutes.gold(me));
        assertEquals(120L, LiveRoutes.gold(friend));
        // A second transfer of 30 follows, so the sender's record holds one item whose data
        // carries both transfers, with the 120 one at index 1.
        await(transfer(friend, "30")::isFinishing);
        // The user id is still the sender's here, so the records screen opens on the sent
        // fragment.
        CoinSendFragment sent = (CoinSendFragment) records().getSupportFragmentManager().findFragmentById(R.id.giftFrameContainer);
        await(() -> sent.items.size() == 1);
        assertEquals(friend, sent.items.get(0).getData().get(1).getSecondName());
        assertEquals("120", sent.items.get(0).getData().get(1).getWorth());
        // secondRow, shared with the records test, waits until that row is laid out in the sent
        // list's scroll view.
        awaitShown(() -> secondRow(sent.scrollView));
        // Switching the stored user id makes the next records screen the friend's view of the same
        // transfers.
        CatchUtil.setUserId(app, friend);
        CoinTransferRecordActivity friendRecords = records();
        // The received tab is chosen by its header, and the looper is drained so the fragment swap
        // is done before the container is read.
        awaitShown(() -> friendRecords.findViewById(R.id.txt_giftRecordsReceived)).performClick();
        idle();
        CoinReceivedFragment received = (CoinReceivedFragment) friendRecords.getSupportFragmentManager().findFragmentById(R.id.giftFrameContainer);
        await(() -> received.items.size() == 1);
        // On the received side the sender's id is in the first data row.
        assertEquals(me, received.items.get(0).getData().get(0).getSecondName());
        awaitShown(() -> received.recyclerView.getLayoutManager().findViewByPosition(0));
    }

    @Test
    public void zeroTransferIsRefused() throws Exception {
        String friend = account("friend").user_id;
        LiveRoutes.gold.put(me, 300L);

        // A zero amount is refused with a toast; the screen stays open and neither balance
        // changes.
        final CoinTransferActivity transfer = transfer(friend, "0");
        await(() -> "Enter a valid amount".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(transfer.isFinishing());
        assertEquals(300L, LiveRoutes.gold(me));
        assertEquals(0L, LiveRoutes.gold(friend));
    }

    @Test
    public void transferOverTheDailyLimitIsRefused() throws Exception {
        String friend = account("friend").user_id;
        LiveRoutes.gold.put(me, 1500L);

        // 1200 is below the 1500 balance but over the 1000 daily limit shown on the screen, so the
        // send is stopped with the limit toast. The test stops after the send tap, without the
        // confirm dialog that transfer fills in.
        CoinTransferActivity transfer = openTransfer(friend, "1200");

        assertEquals("1000", transfer.daily_limit_tv.getText().toString());
        assertEquals("Check daily limit.", ShadowToast.getTextOfLatestToast());
        assertEquals(1500L, LiveRoutes.gold(me));
    }

    @Test
    public void carBoughtWithCoinsShowsUnderMyCars() throws Exception {
        LiveRoutes.gold.put(me, 1000L);
        final LimousineShopActivity shop = Robolectric.buildActivity(LimousineShopActivity.class).setup().get();
        // The shop lists two cars from the backend.
        await(() -> shop.dataList.size() == 2);

        // The first car's buy control is a child-view click, so it is fired through the adapter's
        // listener.
        childClick(shop.adapter, 0);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) window.getContentView()).getChildAt(4).performClick();
        await(() -> app.getString(R.string.on_success_text).equals(ShadowToast.getTextOfLatestToast()));

        // 1000 minus 700 means the first car costs 300 coins.
        assertEquals(700L, LiveRoutes.gold(me));
        final MyLimousineActivity mine = Robolectric.buildActivity(MyLimousineActivity.class).setup().get();
        await(() -> mine.dataList.size() == 1);
        // The owned car is matched by its third id.
        assertEquals("1", mine.dataList.get(0).getThird_id());
    }

    @Test
    public void vipScreensTopUpOpensMyAccount() {
        // Top-up on the VIP screen only has to start MyAccountActivity, so no balance is seeded.
        VipMainActivity main = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        main.findViewById(R.id.buy_tv).performClick();
        assertEquals(MyAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipWithoutEnoughCoinsIsRefused() throws Exception {
        LiveRoutes.gold.put(me, 50L);

        final VipBuyActivity buy = openVipBuy();
        buy.findViewById(R.id.vip_buy_btn_tv).performClick();
        // The buy button being enabled again is the signal that the refused request has ended; the
        // balance and the VIP level must then be unchanged.
        await(() -> buy.findViewById(R.id.vip_buy_btn_tv).isEnabled());

        assertEquals(50L, LiveRoutes.gold(me));
        assertEquals("0", AccountRoutes.find(me).vip);
    }

    @Test
    public void vipBoughtWithCoinsRaisesMyVip() throws Exception {
        LiveRoutes.gold.put(me, 500L);

        final VipBuyActivity buy = openVipBuy();
        buy.findViewById(R.id.vip_buy_btn_tv).performClick();
        // The cached balance turning to "400" marks completion: 500 minus the 100-coin price of
        // the first VIP row.
        await(() -> "400".equals(CatchUtil.getBalance(app)));

        assertEquals(400L, LiveRoutes.gold(me));
        // The backend account and the local cache must both show VIP level "1".
        assertEquals("1", AccountRoutes.find(me).vip);
        assertEquals("1", CatchUtil.getVip(app));
    }

    @Test
    public void ticketListShowsTheAnchorsTickets() throws Exception {
        final TicketListActivity tickets = openTickets(account("anchor").user_id);

        // The first ticket of the anchor lasts "1" and costs "10", as strings from the backend.
        assertEquals("1", tickets.dateList.get(0).getValid_period());
        assertEquals("10", tickets.dateList.get(0).getTicket_fees());
    }

    @Test
    public void boughtTicketShowsUnderMyLiveTickets() throws Exception {
        LiveRoutes.gold.put(me, 100L);
        final TicketListActivity tickets = openTickets(account("anchor").user_id);
        // Position 1 is the second ticket; buying it takes 50 of the 100 coins, so its price is
        // 50.
        tickets.adapter.onItemClick(tickets.listView, null, 1, 1);
        // The purchase is confirmed in the dialog the item click opens, and the list screen
        // finishes on success.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        await(tickets::isFinishing);
        assertEquals(50L, LiveRoutes.gold(me));

        final MyTicketActivity mine = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
        // The first fragment may not have its view yet when setup returns, so the test waits for
        // it.
        await(() -> mine.fragments.get(0).getView() != null);
        final RecyclerView live = mine.fragments.get(0).getView().findViewById(R.id.recycler_view);
        await(() -> live.findViewHolderForAdapterPosition(0) != null);
        View row = live.findViewHolderForAdapterPosition(0).itemView;
        // The live tab's first row shows the anchor's nickname and the 50 paid.
        assertEquals("anchor", ((TextView) row.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals("50", ((TextView) row.findViewById(R.id.price_tv)).getText().toString());
        // Checking the right radio button must move the pager to page 1, the video tab.
        mine.radioRight.setChecked(true);
        assertEquals(1, mine.viewPager.getCurrentItem());
        final RecyclerView videos = mine.fragments.get(1).getView().findViewById(R.id.recycler_view);
        await(() -> videos.findViewHolderForAdapterPosition(0) != null);
        assertNull("the live ticket stays off the video tab", videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nick_name_tv));
    }

    /**
     * Opens the ticket list for the given anchor id with type 1 and waits until its two entries
     * arrive.
     */
    private TicketListActivity openTickets(String anchor) throws Exception {
        final TicketListActivity tickets = Robolectric.buildActivity(TicketListActivity.class,
                new Intent(app, TicketListActivity.class).putExtra("uid", anchor).putExtra("type", 1)).setup().get();
        await(() -> tickets.dateList.size() == 2);
        return tickets;
    }

    private MyAccountActivity openAccount() throws Exception {
        // The "silver" extra is passed as "0"; the wait also needs the cached balance to leave
        // "0", which shows the balance answer has been received and stored.
        final MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent(app, MyAccountActivity.class).putExtra("silver", "0")).setup().get();
        await(() -> account.rechargeList.size() == 3 && !"0".equals(CatchUtil.getBalance(app)));
        return account;
    }

    /**
     * The worth goes in the "monkey" extra. The payout form is filled with fixed holder, phone and
     * card values and submitted; callers wait for the outcome themselves.
     */
    private ExchangeActivity openExchange(String worth, String amount, String id) {
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, new Intent(app, ExchangeActivity.class)
                .putExtra("monkey", worth).putExtra("amount", amount).putExtra("id", id)).setup().get();
        exchange.cardHolderEdit.setText("Me");
        exchange.phoneNumberEdit.setText("13800000000");
        exchange.cardEdit.setText("6222000011112222");
        exchange.findViewById(R.id.enter_tv).performClick();
        return exchange;
    }

    /**
     * After the open-transfer path, the confirm dialog gets "rent" as its note and is accepted;
     * callers wait for the screen to finish.
     */
    private CoinTransferActivity transfer(String receiverId, String amount) throws Exception {
        CoinTransferActivity transfer = openTransfer(receiverId, amount);
        Dialog hint = ShadowDialog.getLatestDialog();
        ((EditText) hint.findViewById(R.id.input_text_edt)).setText("rent");
        hint.findViewById(R.id.enter_tv).performClick();
        return transfer;
    }

    /** The transfer screen as the profile tab opens it, the receiver found by id and tapped, the amount sent. */
    private CoinTransferActivity openTransfer(String receiverId, String amount) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // radio_button5 is the profile tab; the wait on the coins text means the profile has
        // loaded the backend balance before the transfer entry is checked and tapped.
        main.findViewById(R.id.radio_button5).performClick();
        NewProfileFragment profile = main.profileFragment;
        await(() -> profile.coinsText != null && String.valueOf(LiveRoutes.gold(me)).equals(profile.coinsText.getText().toString()));
        assertEquals(View.VISIBLE, profile.coinTransferView.getVisibility());
        profile.coinTransferView.performClick();
        // The intent the profile started is replayed into a real activity, so the transfer screen
        // gets the same extras as in the app.
        CoinTransferActivity transfer = Robolectric.buildActivity(CoinTransferActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        transfer.edt_search.setText(receiverId);
        // Searching by id makes the receiver the first search result, which is tapped once it is
        // laid out.
        awaitShown(() -> transfer.search_rl.getLayoutManager().findViewByPosition(0)).performClick();
        transfer.edt_anount.setText(amount);
        awaitPicture(transfer.transfer_go).performClick();
        return transfer;
    }

    private CoinTransferRecordActivity records() {
        CoinTransferRecordActivity records = Robolectric.buildActivity(CoinTransferRecordActivity.class).setup().get();
        // Draining the looper lets the default sent fragment attach before callers look it up in
        // the container.
        idle();
        return records;
    }

    /** The buy screen as the VIP screen's price list (VIP 1) fills it. */
    private VipBuyActivity openVipBuy() throws Exception {
        final VipMainActivity main = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        await(() -> main.buyVipList != null && main.buyVipList.size() > 0);
        Bundle bundle = new Bundle();
        // The first price row's recharge options are copied into a bundle under "RechangeBean",
        // and its vip id is passed beside the label.
        bundle.putParcelableArrayList("RechangeBean", new ArrayList<BuyVipListBean.DataBean.RechangeBean>(main.buyVipList.get(0).getRechange()));
        Intent intent = new Intent(app, VipBuyActivity.class).putExtra("bundle", bundle)
                .putExtra("vip", "VIP 1").putExtra("vipId", main.buyVipList.get(0).getVip());
        return Robolectric.buildActivity(VipBuyActivity.class, intent).setup().get();
    }

    private static void childClick(BaseQuickAdapter adapter, int position) throws Exception {
        // BaseQuickAdapter keeps the child-click listener in a private field, so reflection reads
        // it and calls it with a throwaway view; if no listener was set, the call throws a
        // NullPointerException.
        Field f = BaseQuickAdapter.class.getDeclaredField("onItemChildClickListener");
        f.setAccessible(true);
        ((BaseQuickAdapter.OnItemChildClickListener) f.get(adapter)).onItemChildClick(adapter, new TextView(RuntimeEnvironment.getApplication()), position);
    }

    static void idle() {
        // Runs every task already posted to the main looper, so fragment transactions and posted
        // UI work are done before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
