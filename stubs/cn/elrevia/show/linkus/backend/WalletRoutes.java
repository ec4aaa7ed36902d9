// Stand-in of the app's server, wallet part: balances, recharge orders (never paid here), exchanges, coin transfers, records, cars, VIP and tickets.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static cn.elrevia.show.linkus.backend.BackendServer.fail;
import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * Coins are LiveRoutes' gold; earnings (the wallet's balance sum) are kept here by user id. A
 * recharge order stays unpaid: the payment page is an outside billing service, and only a test's
 * own call to {@link #markPaid} settles one. Prices are per month for cars and VIP.
 */
public class WalletRoutes {
    public static final int NOT_ENOUGH_GOLD = 140002;
    public static final int TICKET_NOT_ENOUGH_GOLD = 30023;

    public static class Order {
        public String id, userId, productId, payType;
        public boolean paid;
        public String time;
    }

    public static class Transfer {
        public String senderId, receiverId, comment, time;
        public long coins;
    }

    /** A viewer's ticket to an anchor's live rooms (type 1) or videos (type 2). */
    public static class Ticket {
        public String id, viewerId, anchorId, type;
        public int days, fees;
        public long end;
    }

    public static class OwnedCar {
        public String id, userId, carId;
        public String status = "0";
        public String type = "1";
        public long expire;
    }

    /** Recharge products: id, coins, money. */
    static final String[][] PRODUCTS = {{"1", "100", "0.99"}, {"2", "600", "4.99"}, {"3", "1300", "9.99"}};
    /** Earnings exchange options: id, worth (earnings spent), amount (money paid out). */
    static final String[][] EXCHANGES = {{"1", "1000", "10"}, {"2", "5000", "50"}};
    /** Cars: id, name, price per month, lowest VIP. */
    static final String[][] CARS = {{"1", "Sports car", "300", "0"}, {"2", "Limousine", "1000", "1"}};
    /** Ticket periods in days and their fees. */
    static final int[][] TICKETS = {{1, 10}, {7, 50}};
    static final int[] MONTHS = {1, 3, 12};
    /** Stores with a rebate: id, name, discount, description (HTML; empty shows the discount). */
    static final String[][] STORES = {{"1", "Limousine", "10%", ""}, {"2", "VIP", "", "<b>5%</b> back on every VIP month"}};
    static final int VIP_LEVELS = 3;
    /** How many coins one user may transfer to others in a day. */
    static final long DAILY_SHARE_LIMIT = 1000;

    public static final Map<String, Long> earnings = new HashMap<>();
    public static final List<Order> orders = new ArrayList<>();
    public static final List<Transfer> transfers = new ArrayList<>();
    public static final List<Map<String, String>> withdrawals = new ArrayList<>();
    public static final List<OwnedCar> cars = new ArrayList<>();
    public static final List<Ticket> tickets = new ArrayList<>();
    private static int ticketsSold;

    /** What is left of the user's transfer limit today. */
    static long shareLeftToday(String userId) {
        long left = DAILY_SHARE_LIMIT;
        String today = now().substring(0, 10);
        for (Transfer t : transfers) {
            if (t.senderId.equals(userId) && t.time.startsWith(today)) {
                left -= t.coins;
            }
        }
        return left;
    }

    public static long earnings(String userId) {
        Long e = earnings.get(userId);
        return e == null ? 0 : e;
    }

    /** Test-only: settles an order as the billing service would, adding its coins. */
    public static synchronized void markPaid(String orderId) {
        synchronized (BackendServer.class) {
            for (Order o : orders) {
                if (o.id.equals(orderId) && !o.paid) {
                    o.paid = true;
                    LiveRoutes.gold.put(o.userId, LiveRoutes.gold(o.userId) + Long.parseLong(product(o.productId)[1]));
                }
            }
        }
    }

    static void register() {
        route(UrlUtil.ROOM_INFO, r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", r.userId);
            row.put("gold_balance", String.valueOf(LiveRoutes.gold(r.userId)));
            row.put("silver_balance", "0");
            row.put("balance", String.valueOf(earnings(r.userId)));
            return ok(list(row));
        });
        route(UrlUtil.RECHARGE_LIST, r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] p : PRODUCTS) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", p[0]);
                row.put("worth", p[1]);
                row.put("total_worth", p[1]);
                row.put("money", p[2]);
                row.put("usd_money", p[2]);
                row.put("total_money", p[2]);
                row.put("discount", "0");
                row.put("extra_bean", "0");
                row.put("exp", p[1]);
                row.put("title", p[1] + " gold");
                rows.add(row);
            }
            return ok(rows);
        });
        route(UrlUtil.PAY_LIST, r -> {
            String[] p = product(r.param("rechargeId"));
            if (p == null) {
                return fail(0, "No such product");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", "1");
            row.put("num", p[2]);
            row.put("unit", "USD");
            row.put("icon", "");
            return ok(list(row));
        });
        route(UrlUtil.PAY_CHECK, r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", AccountRoutes.find(r.userId) == null ? 0 : 3);
            return answer;
        });
        route(UrlUtil.PAY_ORDER, r -> {
            if (AccountRoutes.find(r.userId) == null || product(r.param("productId")) == null) {
                return fail(0, "Invalid order");
            }
            Order o = new Order();
            o.id = String.valueOf(orders.size() + 1);
            o.userId = r.userId;
            o.productId = r.param("productId");
            o.payType = r.param("payType");
            o.time = now();
            orders.add(o);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 1);
            answer.put("url", UrlUtil.BASE + "pay/" + o.id);
            return answer;
        });
        route(UrlUtil.SHOW_EXCHANGE_MONEY, r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] e : EXCHANGES) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", e[0]);
                row.put("worth", e[1]);
                row.put("amount", e[2]);
                rows.add(row);
            }
            return ok(rows);
        });
        route(UrlUtil.BIND_BANK, r -> {
            String[] e = null;
            for (String[] each : EXCHANGES) {
                if (each[0].equals(r.param("id"))) e = each;
            }
            long worth = e == null ? 0 : Long.parseLong(e[1]);
            if (e == null || earnings(r.userId) < worth) {
                return fail(0, "Balance not enough");
            }
            return withdraw(r.userId, worth, r.param("name"), r.param("bankAccount"));
        });
        route(UrlUtil.coinTransferUrl, r -> {
            long coins = number(r.param("coinNum"));
            AccountRoutes.Account receiver = AccountRoutes.find(r.param("receiverId"));
            if (coins <= 0) {
                return fail(0, "Enter a valid amount");
            }
            if (receiver == null || receiver.user_id.equals(r.userId)) {
                return fail(0, "No such receiver");
            }
            if (LiveRoutes.gold(r.userId) < coins) {
                return fail(0, "Balance not enough");
            }
            if (coins > shareLeftToday(r.userId)) {
                return fail(0, "Over the daily limit");
            }
            LiveRoutes.gold.put(r.userId, LiveRoutes.gold(r.userId) - coins);
            LiveRoutes.gold.put(receiver.user_id, LiveRoutes.gold(receiver.user_id) + coins);
            Transfer t = new Transfer();
            t.senderId = r.userId;
            t.receiverId = receiver.user_id;
            t.coins = coins;
            t.comment = r.param("comment");
            t.time = now();
            transfers.add(t);
            return ok(null);
        });
        route(UrlUtil.USER_RECORDS, r -> {
            boolean sent = "1".equals(r.param("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Transfer t : transfers) {
                if ((sent ? t.senderId : t.receiverId).equals(r.userId)) {
                    AccountRoutes.Account other = AccountRoutes.find(sent ? t.receiverId : t.senderId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("nick_name", other.nick_name);
                    row.put("second_name", other.user_id);
                    row.put("pic_id", other.img);
                    row.put("transaction_id", t.comment);
                    row.put("live_date", t.time.substring(0, 10));
                    row.put("gift_time", t.time);
                    row.put("worth", String.valueOf(t.coins));
                    rows.add(row);
                }
            }
            return ok(byDate(page(rows, r)));
        });
        route(UrlUtil.USER_RECORDS_EXTRA, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("2".equals(r.param("type"))) {
                for (Order o : orders) {
                    if (o.paid && o.userId.equals(r.userId)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("channel", o.payType);
                        row.put("nick_name", AccountRoutes.find(o.userId).nick_name);
                        row.put("pic_id", "");
                        row.put("live_date", o.time.substring(0, 10));
                        row.put("gift_time", o.time);
                        row.put("worth", product(o.productId)[1]);
                        rows.add(row);
                    }
                }
            }
            return ok(byDate(page(rows, r)));
        });
        route(UrlUtil.USER_RECORDS_ALT, r -> {
            boolean sent = "1".equals(r.param("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (ProfileRoutes.Gift g : ProfileRoutes.gifts) {
                if ((sent ? g.from : g.to).equals(r.userId)) {
                    AccountRoutes.Account other = AccountRoutes.find(sent ? g.to : g.from);
                    String time = format(g.time);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("pic_id", other.img);
                    row.put("usernmae", other.nick_name);
                    row.put("linkusid", other.user_id);
                    row.put("gift_time", time);
                    row.put("live_date", time.substring(0, 10));
                    row.put("gold_learn", String.valueOf(g.amount));
                    row.put("silver_learn", "0");
                    rows.add(row);
                }
            }
            return ok(byDate(page(rows, r)));
        });
        route(UrlUtil.BONUS_DETAIL_URL, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (ProfileRoutes.Gift g : ProfileRoutes.gifts) {
                if (g.to.equals(r.userId)) {
                    AccountRoutes.Account from = AccountRoutes.find(g.from);
                    rows.add(bonus(from, format(g.time), "Gift", "2", g.amount));
                }
            }
            for (Map<String, String> w : withdrawals) {
                if (w.get("userId").equals(r.userId)) {
                    rows.add(bonus(AccountRoutes.find(r.userId), w.get("time"), "Withdrawal", "1", Long.parseLong(w.get("worth"))));
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time"))));
            return ok(rows);
        });
        route(UrlUtil.EXCHANGE_MONEY, r -> {
            long worth = (long) Double.parseDouble(r.param("bonus") == null ? "0" : r.param("bonus"));
            if (worth <= 0 || earnings(r.userId) < worth) {
                return fail(0, "Balance not enough");
            }
            return withdraw(r.userId, worth, r.param("name"), r.param("bank_no"));
        });
        route(UrlUtil.STORE_REBATE_URL, r -> {
            for (String[] s : STORES) {
                if (s[0].equals(r.param("shopId"))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("shop_name", s[1]);
                    data.put("discount", s[2]);
                    data.put("describe", s[3]);
                    return ok(data);
                }
            }
            return fail(0, "No such store");
        });
        route(UrlUtil.TOP_UP_RECORD, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order o : orders) {
                if (o.paid && o.userId.equals(r.userId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("recharge_time", o.time);
                    row.put("worth", product(o.productId)[1]);
                    rows.add(row);
                }
            }
            return ok(page(rows, r));
        });
        route(UrlUtil.WITHDRAWAL_RECORD, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> w : withdrawals) {
                if (w.get("userId").equals(r.userId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("withdrawals_time", w.get("time"));
                    row.put("worth", w.get("worth"));
                    rows.add(row);
                }
            }
            return ok(page(rows, r));
        });
        route(UrlUtil.CAR_STORE, r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] c : CARS) {
                rows.add(car(c));
            }
            return ok(rows);
        });
        route(UrlUtil.BIND_THIRD_PARTY, r -> {
            String[] c = carById(r.param("third_id"));
            if (c == null) {
                return fail(0, "No such car");
            }
            List<Object> rows = new ArrayList<>();
            for (int months : MONTHS) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type", months);
                row.put("price", String.valueOf(Long.parseLong(c[2]) * months));
                rows.add(row);
            }
            return ok(rows);
        });
        route(UrlUtil.BASE + "api/buy-car", r -> {
            String[] c = carById(r.param("carId"));
            AccountRoutes.Account a = AccountRoutes.find(r.userId);
            int months = (int) number(r.param("type"));
            if (c == null || a == null || months <= 0) {
                return fail(0, "Invalid car");
            }
            long price = Long.parseLong(c[2]) * months;
            if (LiveRoutes.gold(a.user_id) < price) {
                return fail(NOT_ENOUGH_GOLD, "Not enough gold");
            }
            LiveRoutes.gold.put(a.user_id, LiveRoutes.gold(a.user_id) - price);
            OwnedCar owned = null;
            for (OwnedCar each : cars) {
                if (each.userId.equals(a.user_id) && each.carId.equals(c[0])) owned = each;
            }
            if (owned == null) {
                owned = new OwnedCar();
                owned.id = String.valueOf(cars.size() + 1);
                owned.userId = a.user_id;
                owned.carId = c[0];
                owned.expire = System.currentTimeMillis();
                cars.add(owned);
            }
            owned.expire = Math.max(owned.expire, System.currentTimeMillis()) + months * 30L * 86400000L;
            return ok(null);
        });
        route(UrlUtil.MY_LIMOUSINE, r -> {
            List<Object> rows = new ArrayList<>();
            for (OwnedCar o : cars) {
                if (o.userId.equals(r.userId)) {
                    Map<String, Object> row = car(carById(o.carId));
                    row.put("id", o.id);
                    row.put("third_id", o.carId);
                    row.put("status", o.status);
                    row.put("type", o.type);
                    row.put("expire_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(o.expire)));
                    rows.add(row);
                }
            }
            return ok(rows);
        });
        route(UrlUtil.LIMOUSINE_AUTO_LOGIN, r -> {
            OwnedCar chosen = null;
            for (OwnedCar o : cars) {
                if (o.userId.equals(r.userId) && o.carId.equals(r.param("third_id"))) chosen = o;
            }
            if (chosen == null) {
                return fail(0, "Car not owned");
            }
            for (OwnedCar o : cars) {
                if (o.userId.equals(r.userId)) o.status = o == chosen ? "1" : "0";
            }
            AccountRoutes.find(r.userId).car_id = Integer.parseInt(chosen.carId);
            return ok(null);
        });
        route(UrlUtil.LIMOUSINE_DRIVING_TYPE, r -> {
            for (OwnedCar o : cars) {
                if (o.userId.equals(r.userId) && o.id.equals(r.param("Id"))) {
                    o.type = "1".equals(o.type) ? "0" : "1";
                    return ok(null);
                }
            }
            return fail(0, "Car not owned");
        });
        route(UrlUtil.BUY_VIP_LIST, r -> {
            List<Object> rows = new ArrayList<>();
            for (int vip = 1; vip <= VIP_LEVELS; vip++) {
                List<Object> prices = new ArrayList<>();
                for (int months : MONTHS) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("type", months);
                    p.put("price", vipPrice(vip, months));
                    p.put("renew_price", vipPrice(vip, months));
                    p.put("return_price", 0);
                    p.put("renew_return_price", 0);
                    prices.add(p);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("vip", String.valueOf(vip));
                row.put("picId", "");
                row.put("rechange", prices);
                rows.add(row);
            }
            return ok(rows);
        });
        route(UrlUtil.VIP_LIST, r -> {
            Map<String, Object> vip = new LinkedHashMap<>();
            vip.put("id", r.param("vip"));
            vip.put("vip", r.param("vip"));
            vip.put("title", "VIP " + r.param("vip"));
            vip.put("status", "1");
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("amount", 1);
            group.put("vip", list(vip));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list(group));
            return ok(data);
        });
        route(UrlUtil.BUY_VIP, r -> {
            AccountRoutes.Account a = AccountRoutes.find(r.userId);
            int vip = (int) number(r.param("vip"));
            int months = (int) number(r.param("timeType"));
            if (a == null || vip < 1 || vip > VIP_LEVELS || months <= 0) {
                return fail(0, "Invalid VIP");
            }
            long price = vipPrice(vip, months);
            if (LiveRoutes.gold(a.user_id) < price) {
                return fail(NOT_ENOUGH_GOLD, "Not enough gold");
            }
            LiveRoutes.gold.put(a.user_id, LiveRoutes.gold(a.user_id) - price);
            a.vip = String.valueOf(Math.max(vip, (int) number(a.vip)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userGoldBalance", String.valueOf(LiveRoutes.gold(a.user_id)));
            return ok(data);
        });
        route(UrlUtil.USER_TYPE, r -> {
            String anchor = r.param("userId");
            String type = "2".equals(r.param("type")) ? "2" : "1";
            if (AccountRoutes.find(anchor) == null) {
                return fail(0, "No such user");
            }
            List<Object> rows = new ArrayList<>();
            for (int[] t : TICKETS) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", anchor + "_" + type + "_" + t[0]);
                row.put("valid_period", String.valueOf(t[0]));
                row.put("ticket_fees", String.valueOf(t[1]));
                rows.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 1);
            answer.put("date", rows);
            return answer;
        });
        route(UrlUtil.DETAIL_BY_ID, r -> {
            String[] parts = (r.param("id") == null ? "" : r.param("id")).split("_");
            int[] ticket = null;
            for (int[] t : TICKETS) {
                if (parts.length == 3 && parts[2].equals(String.valueOf(t[0]))) ticket = t;
            }
            if (ticket == null || AccountRoutes.find(parts[0]) == null) {
                return fail(0, "No such ticket");
            }
            if (LiveRoutes.gold(r.userId) < ticket[1]) {
                return fail(TICKET_NOT_ENOUGH_GOLD, "Not enough gold");
            }
            LiveRoutes.gold.put(r.userId, LiveRoutes.gold(r.userId) - ticket[1]);
            earnings.put(parts[0], earnings(parts[0]) + ticket[1]);
            Ticket held = null;
            for (Ticket t : tickets) {
                if (t.viewerId.equals(r.userId) && t.anchorId.equals(parts[0]) && t.type.equals(parts[1])) held = t;
            }
            if (held == null) {
                held = new Ticket();
                held.id = String.valueOf(++ticketsSold);
                held.viewerId = r.userId;
                held.anchorId = parts[0];
                held.type = parts[1];
                tickets.add(held);
            }
            held.days = ticket[0];
            held.fees = ticket[1];
            held.end = Math.max(held.end, System.currentTimeMillis()) + ticket[0] * 86400000L;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("timeLeft", String.valueOf((held.end - System.currentTimeMillis()) / 1000));
            return ok(data);
        });
        route(UrlUtil.MY_TICKETS, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Ticket t : tickets) {
                if (t.viewerId.equals(r.userId) && t.type.equals(r.param("type"))) {
                    AccountRoutes.Account anchor = AccountRoutes.find(t.anchorId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", t.id);
                    row.put("liveer_id", t.anchorId);
                    row.put("nick_name", anchor.nick_name);
                    row.put("icon", anchor.img);
                    row.put("title", anchor.signature);
                    row.put("ticket_fees", String.valueOf(t.fees));
                    row.put("valid_period", String.valueOf(t.days));
                    row.put("expire_date", String.valueOf(t.end / 1000));
                    row.put("status", t.end > System.currentTimeMillis() ? "1" : "0");
                    rows.add(row);
                }
            }
            return ok(page(rows, r));
        });
        route(UrlUtil.DELETE_TICKET, r -> {
            for (Ticket t : tickets) {
                if (t.viewerId.equals(r.userId) && t.id.equals(r.param("id"))) {
                    tickets.remove(t);
                    return ok(null);
                }
            }
            return fail(0, "No such ticket");
        });
    }

    private static long vipPrice(int vip, int months) {
        return 100L * vip * months;
    }

    private static String[] product(String id) {
        for (String[] p : PRODUCTS) {
            if (p[0].equals(id)) return p;
        }
        return null;
    }

    private static String[] carById(String id) {
        for (String[] c : CARS) {
            if (c[0].equals(id)) return c;
        }
        return null;
    }

    private static Map<String, Object> car(String[] c) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", c[0]);
        row.put("name", c[1]);
        row.put("price", c[2]);
        row.put("vipmin", c[3]);
        row.put("img", "");
        return row;
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Object> list(Object item) {
        List<Object> l = new ArrayList<>();
        l.add(item);
        return l;
    }

    /** The page of rows, newest first, that page and pageSize (1-based, default 20) select. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, BackendServer.Request r) {
        List<Map<String, Object>> newest = new ArrayList<>(rows);
        java.util.Collections.reverse(newest);
        int page = (int) Math.max(1, number(r.param("page")));
        int size = (int) number(r.param("pageSize"));
        size = size <= 0 ? 20 : size;
        int from = Math.min((page - 1) * size, newest.size());
        return newest.subList(from, Math.min(from + size, newest.size()));
    }

    /** Groups rows under their date: [{"title":date,"data":[rows]}]. */
    private static List<Object> byDate(List<Map<String, Object>> rows) {
        Map<Object, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            groups.computeIfAbsent(row.get("live_date"), k -> new ArrayList<>()).add(row);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Object, List<Object>> g : groups.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", g.getKey());
            item.put("data", g.getValue());
            out.add(item);
        }
        return out;
    }

    /** Takes worth from the user's earnings as a withdrawal to the given bank account. */
    private static Map<String, Object> withdraw(String userId, long worth, String name, String bankAccount) {
        earnings.put(userId, earnings(userId) - worth);
        Map<String, String> w = new LinkedHashMap<>();
        w.put("userId", userId);
        w.put("worth", String.valueOf(worth));
        w.put("name", name);
        w.put("bankAccount", bankAccount);
        w.put("time", now());
        withdrawals.add(w);
        return ok(String.valueOf(earnings(userId)));
    }

    /** A row of BonusDetailBean: status "2" is income, others are spending. */
    private static Map<String, Object> bonus(AccountRoutes.Account who, String time, String what, String status, long amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("nick_name", who.nick_name);
        row.put("img", who.img);
        row.put("create_time", time);
        row.put("annotations", what);
        row.put("status", status);
        row.put("bonus", String.valueOf(amount));
        return row;
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }
}
