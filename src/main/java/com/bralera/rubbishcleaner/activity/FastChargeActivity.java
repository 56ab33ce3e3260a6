/*
 * Shows the live battery level and charging state, and estimates the time left to a full charge. A
 * dynamically registered battery receiver drives the screen: on each broadcast it refreshes the
 * level and status texts, times how long one percent takes while charging, stores that through
 * GlobalInfo, and recomputes the estimate. The fast-charge button flips a flag kept in GlobalInfo
 * and recomputes the same estimate, which is doubled while the flag is off. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
 * activity.
 */
package com.bralera.rubbishcleaner.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.constants.GlobalInfo;
import com.bralera.rubbishcleaner.tools.Tools;

/**
 * 极速充电
 */
public class FastChargeActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "FastChargeActivity";

    private ImageView mBackImageView = null;

    private TextView mChargeFullNeedTimeTextView = null;    //充满需要时间
    private TextView mChargeLevelTextView = null;   //充电百分比
    private TextView mChargeStatusTextView = null;  //充电状态

    /**
     * Last status text set by the receiver. It starts empty, so before the first battery broadcast
     * the not-charging check in onClick lets the button through.
     */
    private String mChargeStatus = "";    //充电状态
    /**
     * Last battery percentage read from EXTRA_LEVEL. Starting at 0 means the first broadcast with
     * a nonzero level counts as a level change and starts the timing clock.
     */
    private int mChargeLevel = 0;   //充电百分比
    private boolean mIsCharging = false;    //是否在充电
    private String mChargeString = "";    //充电文字
    private String mPluggedType = "";   //用什么方式充电
    /**
     * Wall-clock time of the last observed level change. Zero means no change has been seen yet,
     * so no interval can be measured.
     */
    private long mCurrentTimeMillis = 0L;

    private TextView mChargeTipsTextView = null;
    private Button mStartFastButton = null; //开启极速充电

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the framework rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fast_charge);
        // initView runs before initData so that the text views the receiver writes to are already
        // bound when battery broadcasts start arriving.
        initView();
        initData();
    }

    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mChargeFullNeedTimeTextView = findViewById(R.id.charge_full_need_time_tv);
        mChargeLevelTextView = findViewById(R.id.charge_level_tv);
        mChargeStatusTextView = findViewById(R.id.charge_status_tv);
        mChargeTipsTextView = findViewById(R.id.charge_tips);
        mStartFastButton = findViewById(R.id.open_fast_charge_btn);
        mStartFastButton.setOnClickListener(this);
    }

    private void initData() {
        registerChargeReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.open_fast_charge_btn:
                // This matches the exact texts the receiver sets for BATTERY_STATUS_NOT_CHARGING
                // and BATTERY_STATUS_DISCHARGING. Changing those strings breaks this check.
                if (mChargeStatus.equals("未充电\uD83D\uDE30") || mChargeStatus.equals("放电中......")) {
                    Toast.makeText(FastChargeActivity.this, "开启极速充电：请先连接电源", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag is persisted through GlobalInfo, so each press inverts the stored value
                // and sets the tips text, button label and background to match the new state.
                if (GlobalInfo.getOpenFastCharge(FastChargeActivity.this)) {
                    GlobalInfo.setOpenFastCharge(FastChargeActivity.this, false);
                    Toast.makeText(FastChargeActivity.this, "已为您关闭极速充电", Toast.LENGTH_SHORT).show();
                    mChargeTipsTextView.setText("开启极速充电，可快速充电，节约时间");
                    mStartFastButton.setText("开启极速充电");
                    mStartFastButton.setBackgroundResource(R.drawable.icon_button_green_bg);
                } else {
                    GlobalInfo.setOpenFastCharge(FastChargeActivity.this, true);
                    Toast.makeText(FastChargeActivity.this, "已为您开启极速充电", Toast.LENGTH_SHORT).show();
                    mChargeTipsTextView.setText("已为您开启极速充电，可节省更多时间");
                    mStartFastButton.setText("停止极速充电");
                    mStartFastButton.setBackgroundResource(R.drawable.icon_button_fast_charge_bg);
                }
                // Recomputes the estimate at once so the shown time reflects the new flag without
                // waiting for the next battery broadcast.
                gotoCountNeedTime(mChargeLevel);
                break;
        }
    }

    /**
     * 动态注册充电BroadcastReceiver
     */
    private void registerChargeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state soon after registering, not only on the next change.
        registerReceiver(mChargeReceiver, intentFilter);
    }

    private void gotoCountNeedTime(int level) {
        // The stored per-percent time is in milliseconds and the result is in seconds. For
        // example, at level 40 with a unit time of 90000 ms this gives 60 * 90000 / 1000 = 5400 s.
        long chargeFullNeedTimeS = (100 - level) * GlobalInfo.getChargeUnitTime(FastChargeActivity.this) / 1000;
        String timeString = "";
        // With fast charge off the estimate is doubled, so the 5400 s example is shown as 10800 s;
        // with it on, the raw value is shown.
        if (!GlobalInfo.getOpenFastCharge(FastChargeActivity.this)) {
            timeString = Tools.formatTimeS(chargeFullNeedTimeS * 2);
        } else {
            timeString = Tools.formatTimeS(chargeFullNeedTimeS);
        }
        mChargeFullNeedTimeTextView.setText("预计充满需要 " + timeString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterChargeReceiver();
    }

    /**
     * 动态取消注册充电BroadcastReceiver
     */
    private void unregisterChargeReceiver() {
        // Pairs with the registration in onCreate; the receiver is registered once per activity
        // instance, so it is removed once here.
        unregisterReceiver(mChargeReceiver);
    }

    //充电状态BroadcastReceiver监听
    private BroadcastReceiver mChargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Both extras default to 0 when absent, which matches no charging status case and
                // reads as level 0.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // Only a change of level touches the timing, so repeated broadcasts at the same
                // percentage leave the clock running.
                if (level != mChargeLevel) {
                    mChargeLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    // The first observed change only starts the clock, because there is no earlier
                    // change to measure from.
                    if (mCurrentTimeMillis == 0L) {
                        mCurrentTimeMillis = System.currentTimeMillis();
                    } else {
                        // The time between two successive level changes while charging becomes the
                        // per-percent time. For example, changes at 0 ms and 90000 ms store 90000.
                        // A change on battery only restarts the clock.
                        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            GlobalInfo.setChargeUnitTime(FastChargeActivity.this, (System.currentTimeMillis() - mCurrentTimeMillis));
                        }
                        mCurrentTimeMillis = System.currentTimeMillis();
                    }
                }
                /**
                 * 获取充电方式 BatteryManager.BATTERY_PLUGGED_AC,BatteryManager.BATTERY_PLUGGED_USB,BatteryManager.BATTERY_PLUGGED_WIRELESS
                 */
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                mPluggedType = getPlugged(plugged);

                Log.i(TAG, "mPluggedType is " + mPluggedType);
                // A status value outside these five cases leaves mChargeStatus at its previous
                // text.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        mChargeStatus = "充电中......";
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        mChargeStatus = "放电中......";
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        mChargeStatus = "未充电\uD83D\uDE30";
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        mChargeStatus = "已充满☺";
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        mChargeStatus = "未知\uD83D\uDE35";
                        break;
                }
                // mChargeString is built only for the log line below; the screen shows level and
                // status in separate views.
                mChargeString = mChargeLevel + "% " + mChargeStatus;
                mChargeLevelTextView.setText(mChargeLevel + "%");
                mChargeStatusTextView.setText(mChargeStatus);

                Log.i(TAG, mChargeString);
                // A full battery counts as charging here, as well as an actively charging one.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                    mIsCharging = true;
                } else {
                    mIsCharging = false;
                }
                Log.i(TAG, "mIsCharging is " + mIsCharging);
                // The estimate is recomputed on every broadcast, using the unit time last stored
                // and the current fast-charge flag.
                gotoCountNeedTime(mChargeLevel);
            }
        }
    };

    /**
     * Maps EXTRA_PLUGGED to a text. Zero, meaning on battery, and any other unlisted value both
     * give the default text.
     */
    private String getPlugged(int plugged) {
        String batteryPluggedString = "其他";
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                batteryPluggedString = "使用充电器进行充电";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                batteryPluggedString = "使用USB进行充电";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                batteryPluggedString = "使用无线进行充电";
                break;
        }
        return batteryPluggedString;
    }

}
