/*
 * Activity that lets the user pick a city, an hour and a minute from three scrolling wheels and
 * returns the choice to the caller. start passes parallel lists of city names and ids and launches
 * the activity for a result with request code 1. Confirming sets result code 1 with city, id, hour
 * and minute extras, while cancelling finishes without setting a result. onResume and onPause
 * report the page's start and end to the analytics agent.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.limxing.library.LoopView.LoopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideoCitySelectorActivity extends BaseActivity implements View.OnClickListener {

    public String pageName = "VideoCitySelectorActivity";

    public List<String> cityList;

    public List<String> hours;
    public List<String> minutes;

    public LoopView cityPicker;
    public LoopView hourPicker;
    public LoopView minutePicker;
    public List<String> idList;

    /**
     * Both lists must be ArrayList instances, since they are cast before being put in the Intent,
     * and idList must hold each city's id at the same index as that city's name.
     */
    public static void start(Activity context, List<String> cityList, List<String> idList) {
        Intent starter = new Intent(context, VideoCitySelectorActivity.class);
        starter.putStringArrayListExtra("cityList", (ArrayList<String>) cityList);
        starter.putStringArrayListExtra("idList", (ArrayList<String>) idList);
        context.startActivityForResult(starter, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_city_selector);

        findViewById(R.id.cancel_tv).setOnClickListener(this);
        Intent intent = getIntent();
        cityList = intent.getStringArrayListExtra("cityList");
        idList = intent.getStringArrayListExtra("idList");

        hours = new ArrayList<String>();
        minutes = new ArrayList<String>();
        // The hour labels run from "0 " to "23 " with a trailing space, and the minute labels are
        // zero-padded, from ":00" to ":59".
        for (int i = 0; i < 24; i++) {
            hours.add(i + " ");
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add(":0" + i);
            } else {
                minutes.add(":" + i);
            }
        }
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        cityPicker = (LoopView) findViewById(R.id.city);
        hourPicker = (LoopView) findViewById(R.id.hour);
        minutePicker = (LoopView) findViewById(R.id.minute);
        cityPicker.setItems(cityList);

        // set init value
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Each label's index equals its value, so the current hour and minute serve directly as
        // starting positions; at 14:05 the wheels start on "14 " and ":05".
        hourPicker.setItems(hours);
        hourPicker.setInitPosition(hour);
        minutePicker.setItems(minutes);
        minutePicker.setInitPosition(minute);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel_tv:
            finish();
            break;
        case R.id.confirm_tv:
            String city = null;
            String cityId = "1";
            // A negative selection is read as the first city.
            int index = cityPicker.getSelectedItem() < 0 ? 0 : cityPicker.getSelectedItem();
            city = (String) cityPicker.getItems().get(index);
            // The id is found by name rather than by index. If a name repeats, the last match's id
            // wins, and "1" is kept when nothing matches.
            for (int i = 0; i < cityList.size(); i++) {
                if (city.equals(cityList.get(i))) {
                    cityId = idList.get(i);
                }
            }
            Intent n = new Intent();
            n.putExtra("city", city);
            n.putExtra("id", cityId);
            // The hour and minute extras are the label strings themselves, including the trailing
            // space and the leading colon.
            n.putExtra("hour", (String) hourPicker.getItems().get(hourPicker.getSelectedItem()));
            n.putExtra("minute", (String) minutePicker.getItems().get(minutePicker.getSelectedItem()));
            setResult(1, n);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These calls are paired with the ones in onPause, which mark the end of the page.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
