// Stand-in of the app's server, traffic and ad part: the traffic pages' ads and the rewards for watched video ads.
package cn.elrevia.show.linkus.backend;

import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.elrevia.show.linkus.backend.BackendServer.fail;
import static cn.elrevia.show.linkus.backend.BackendServer.ok;
import static cn.elrevia.show.linkus.backend.BackendServer.route;

/**
 * A reward (ad-reward, sent once the ad network reports the video watched) adds its coins to the
 * user's gold (LiveRoutes) and to the user's ad totals; ad-income only reads them. A reward needs
 * the load time of the watched ad ("usertime"), and a user gets at most {@link #DAILY_REWARDS} a day.
 */
public class TrafficRoutes {
    public static final int COME_AGAIN_TOMORROW = 150002;
    static final int DAILY_REWARDS = 10;

    /** The ads the server shows on the traffic pages: its own settings, shaped as TrafficAdvBean.DataBean. */
    public static final List<Map<String, String>> ads = new ArrayList<>();
    /** Coins earned from ads by user id, in all and by "user day". */
    public static final Map<String, Long> earned = new HashMap<>();
    public static final Map<String, Long> earnedOnDay = new HashMap<>();
    private static final Map<String, Integer> rewardsOnDay = new HashMap<>();

    static {
        ads.add(ad(UrlUtil.BASE + "ads/traffic1.png", UrlUtil.BASE + "ads/traffic1"));
        ads.add(ad(UrlUtil.BASE + "ads/traffic2.png", UrlUtil.BASE + "ads/traffic2"));
    }

    static void register() {
        route(UrlUtil.TRAFFIC_ADV_URL, r -> ok(ads));
        route(UrlUtil.AD_INCOME_URL, r -> ok(income(r.userId, 0)));
        route(UrlUtil.AD_REWARD_URL, r -> {
            long coin = number(r.param("coin"));
            String loaded = r.param("usertime");
            if ("0".equals(r.userId) || coin <= 0 || loaded == null || loaded.isEmpty()) {
                return fail(0, "No watched ad to reward");
            }
            String day = r.userId + " " + LocalDate.now();
            if (rewardsOnDay.getOrDefault(day, 0) >= DAILY_REWARDS) {
                return fail(COME_AGAIN_TOMORROW, "Daily ad rewards used up");
            }
            rewardsOnDay.put(day, rewardsOnDay.getOrDefault(day, 0) + 1);
            earned.put(r.userId, earned.getOrDefault(r.userId, 0L) + coin);
            earnedOnDay.put(day, earnedOnDay.getOrDefault(day, 0L) + coin);
            LiveRoutes.gold.put(r.userId, LiveRoutes.gold(r.userId) + coin);
            return ok(income(r.userId, coin));
        });
    }

    /** Shaped as GoogleExcitationBean.DataBean. */
    private static Map<String, Object> income(String userId, long paid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", String.valueOf(WalletRoutes.earnings(userId)));
        data.put("gold_balance", String.valueOf(LiveRoutes.gold(userId)));
        data.put("pay_gold", String.valueOf(paid));
        data.put("todayTotal", String.valueOf(earnedOnDay.getOrDefault(userId + " " + LocalDate.now(), 0L)));
        data.put("total", String.valueOf(earned.getOrDefault(userId, 0L)));
        return data;
    }

    private static Map<String, String> ad(String imgUrl, String url) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("imgUrl", imgUrl);
        a.put("url", url);
        return a;
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
