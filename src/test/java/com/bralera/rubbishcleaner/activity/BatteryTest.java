/*
 * Robolectric tests for the battery screens and the time formatter. battery() sends a sticky
 * ACTION_BATTERY_CHANGED intent and idles the looper, so an activity created afterwards gets that
 * state when it registers, and an open one gets it as an update. The tests check the tab's text,
 * FastChargeActivity's toggle, toast, background and estimate, and Tools.formatTimeS output.
 */
package com.bralera.rubbishcleaner.activity;

import static com.bralera.rubbishcleaner.host.Host.idle;
import static com.bralera.rubbishcleaner.host.Host.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.constants.GlobalInfo;
import com.bralera.rubbishcleaner.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    /**
     * The Application of the current Robolectric test, used to send broadcasts and to read stored
     * values through GlobalInfo.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone reports its battery, as the system's sticky broadcast does. */
    private void battery(int level, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
        // A sticky broadcast keeps the last intent, which is why calling battery() before an
        // activity exists still fills its views. idle() runs the delivery.
        app.sendStickyBroadcast(intent);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryTabShowsLevelAndStatusAndOpensFastCharge() {
        battery(64, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Opens tab index 3 through the host helper and expects it to show the battery views.
        Activity tab = openTab(3);
        assertEquals("64%", text(tab, R.id.battery_level_tv));
        assertEquals("放电中", text(tab, R.id.battery_status_tv));
        // The second broadcast reaches the already open tab through its registered receiver, with
        // no recreation.
        battery(65, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("65%", text(tab, R.id.battery_level_tv));
        assertEquals("充电中", text(tab, R.id.battery_status_tv));

        tab.findViewById(R.id.goto_fast_charge_btn).performClick();
        // Checks only the started intent's component. The activity itself is not launched.
        assertEquals(FastChargeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fastChargeIsRefusedUntilChargingThenTogglesAndHalvesTheEstimate() {
        // The not-charging state is set before the activity exists, so its first read shows "未充电".
        battery(50, BatteryManager.BATTERY_STATUS_NOT_CHARGING);
        Activity fast = Robolectric.buildActivity(FastChargeActivity.class).setup().get();
        Button toggle = fast.findViewById(R.id.open_fast_charge_btn);
        assertEquals("50%", text(fast, R.id.charge_level_tv));
        assertEquals("未充电\uD83D\uDE30", text(fast, R.id.charge_status_tv));
        // 50 percent at the default 35 s a percent, doubled while fast charge is off.
        assertEquals("预计充满需要 58分钟20秒", text(fast, R.id.charge_full_need_time_tv));

        toggle.performClick();
        // A click while not charging only shows a toast, and the stored flag stays false.
        assertEquals("开启极速充电：请先连接电源", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalInfo.getOpenFastCharge(app));

        // The charging state reaches the open activity before the second click, so that click
        // turns fast charge on.
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
        toggle.performClick();
        assertEquals("停止极速充电", toggle.getText().toString());
        // getCreatedFromResId identifies which drawable resource was set as the background.
        assertEquals(R.drawable.icon_button_fast_charge_bg, shadowOf(toggle.getBackground()).getCreatedFromResId());
        // With fast charge on, the doubling is dropped: 50 × 35 = 1750 s, which is "29分钟10秒".
        assertEquals("预计充满需要 29分钟10秒", text(fast, R.id.charge_full_need_time_tv));

        toggle.performClick();
        assertEquals("开启极速充电", toggle.getText().toString());
        assertEquals(R.drawable.icon_button_green_bg, shadowOf(toggle.getBackground()).getCreatedFromResId());
        // Turning fast charge off restores the doubled 3500 s estimate.
        assertEquals("预计充满需要 58分钟20秒", text(fast, R.id.charge_full_need_time_tv));
    }

    @Test
    public void twoLevelChangesStoreTheTimePerPercentThatTheEstimateUses() throws InterruptedException {
        // Sets the starting level before the activity exists, so the next change can be timed from
        // it.
        battery(80, BatteryManager.BATTERY_STATUS_CHARGING);
        Activity fast = Robolectric.buildActivity(FastChargeActivity.class).setup().get();
        // The test uses a real one-second sleep, so the measured interval between the two levels
        // is at least 1000 ms, and the test takes that long.
        Thread.sleep(1000);
        battery(81, BatteryManager.BATTERY_STATUS_CHARGING);
        long unitTime = GlobalInfo.getChargeUnitTime(app);
        // The bound checks only for a plausible millisecond value, not an exact one.
        assertTrue(unitTime >= 1000 && unitTime < 10_000);
        // 19 percent left, doubled while fast charge is off.
        assertEquals("预计充满需要 " + Tools.formatTimeS(19 * unitTime / 1000 * 2),
                text(fast, R.id.charge_full_need_time_tv));
    }

    @Test
    public void formatTimeLeavesOutHoursWhenThereAreNone() {
        assertEquals("1小时2分钟5秒", Tools.formatTimeS(3725));
        // Zero minutes are still printed when there are no hours.
        assertEquals("0分钟59秒", Tools.formatTimeS(59));
        // After an hour, both zero minutes and zero seconds are printed.
        assertEquals("1小时0分钟0秒", Tools.formatTimeS(3600));
    }
}
