/*
 * Drives the traffic screen against the test backend. Each test signs in, uploads a traffic video
 * tagged with a city id, and shifts the JVM default time zone so local time falls inside or
 * outside the daytime window; only then is TrafficActivity built. Inside the window the city list
 * and ad dots appear, and a tapped city opens WatchTrafficActivity. Outside it only the update
 * notice shows. The zone change is global, so it is undone after every test.
 */
package cn.elrevia.show.linkus.traffic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.TrafficRoutes;
import cn.elrevia.show.linkus.srsc.activity.SignedInTestBase;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrafficTest extends SignedInTestBase {
    /**
     * Captured when the test instance is built, before localTime changes the default, so
     * restoreZone can put the real zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void daytimeScreenListsTheCitiesWithTheAdsAndOpensTheTappedCity() throws Exception {
        signIn(account("Driver"));
        uploadTrafficVideo("2");
        localTime(true);
        TrafficActivity screen = Robolectric.buildActivity(TrafficActivity.class).setup().get();

        // The city list and the ad data both load asynchronously, so the wait covers both before
        // the row index is looked up again.
        await(() -> cityIndex(screen, "Mandalay") >= 0 && screen.trafficAdv != null);
        int city = cityIndex(screen, "Mandalay");
        assertEquals(TrafficRoutes.ads.size(), screen.dotLayout.getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.traffic_data_ll).getVisibility());

        RecyclerView list = screen.findViewById(R.id.traffic_recycler_view);
        // The list has no window to lay it out, so it is measured and laid out by hand at 1080 by
        // 1500; without this it has no child views and getChildAt returns null. The child index
        // equals the adapter position only while the first row sits at the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        assertEquals("Mandalay", ((TextView) list.getChildAt(city).findViewById(R.id.traffic_tv)).getText().toString());
        list.getChildAt(city).performClick();
        // The shadow records the started intent instead of launching it; that intent is then fed
        // to a newly built player.
        Intent watch = shadowOf(screen).getNextStartedActivity();
        assertEquals(WatchTrafficActivity.class.getName(), watch.getComponent().getClassName());

        WatchTrafficActivity player = Robolectric.buildActivity(WatchTrafficActivity.class, watch).setup().get();
        assertEquals("Mandalay", ((TextView) player.findViewById(R.id.city_tv)).getText().toString());
        assertEquals(TrafficRoutes.ads.size(), player.dotLayout.getChildCount());
    }

    @Test
    public void outsideTheDaytimeWindowOnlyTheUpdateNoticeShows() throws Exception {
        signIn(account("Late driver"));
        uploadTrafficVideo("1");
        localTime(false);
        TrafficActivity screen = Robolectric.buildActivity(TrafficActivity.class).setup().get();

        await(() -> screen.trafficAdv != null);
        assertEquals(screen.getString(R.string.traffic_Update_text), ((TextView) screen.findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.traffic_data_ll).getVisibility());
        assertEquals(0, screen.cityList.size());
    }

    /**
     * Linear scan of the loaded cities. It returns -1 while the city is absent, which keeps the
     * await above polling.
     */
    private static int cityIndex(TrafficActivity screen, String name) {
        for (int i = 0; i < screen.cityList.size(); i++) {
            if (name.equals(screen.cityList.get(i).getCity())) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the device in a zone whose local time now is inside (not Friday, 09:00-18:59) or outside the city window. */
    private static void localTime(boolean inside) {
        // Tries whole-hour offsets from -23 to 23 and keeps the first one whose current local time
        // fits. For example, at 12:00 UTC on a Wednesday, offset -23 gives 13:00 Tuesday, which is
        // inside. For outside, the hours run 13, 14 and so on until offset -15 gives 21:00.
        for (int hours = -23; hours <= 23; hours++) {
            SimpleTimeZone candidate = new SimpleTimeZone(hours * 3600 * 1000, "T" + hours);
            Calendar now = Calendar.getInstance(candidate);
            int hour = now.get(Calendar.HOUR_OF_DAY);
            boolean daytime = now.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY && hour >= 9 && hour < 19;
            // The night range leaves 19:00-20:59 and 07:00-08:59 unused, so the chosen time sits
            // two hours clear of the window edges. No Friday rule is needed here because night
            // hours already fall outside the 9-19 range.
            boolean night = hour >= 21 || hour < 7;
            if (inside ? daytime : night) {
                TimeZone.setDefault(candidate);
                return;
            }
        }
        throw new IllegalStateException("no zone found");
    }

    /** A traffic video recorded in the city, uploaded the way the recording screen does. */
    private static void uploadTrafficVideo(String cityId) throws Exception {
        // Three requests run in a row, each fed by the previous response: an upload slot giving
        // accid and token, an upload init whose userDefInfo carries the city id and a recording
        // time, and the storage upload of the returned object. The one params map is cleared
        // between requests so no key leaks into the next.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        JsonObject slot = new Gson().fromJson(post(UrlUtil.TYPE_LIST, params), JsonObject.class);
        params.clear();
        params.put("accid", slot.get("accid").getAsString());
        params.put("token", slot.get("token").getAsString());
        params.put("originFileName", "road.mp4");
        params.put("userDefInfo", cityId + ",2026-01-01 08:00:00");
        JsonObject upload = new Gson().fromJson(post(UrlUtil.BASE + "vcloud/upload-init", params), JsonObject.class);
        params.clear();
        params.put("bucket", "linkus-video");
        params.put("object", upload.getAsJsonObject("data").get("object").getAsString());
        post(UrlUtil.BASE + "nos/upload", params);
    }
}
