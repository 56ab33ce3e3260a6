/*
 * Shows the battery level and charging state and opens FastChargeActivity from a button. A
 * receiver registered in onCreate and unregistered in onDestroy rewrites both text views from each
 * ACTION_BATTERY_CHANGED intent it gets. No polling is done, and the screen reflects only the most
 * recent intent.
 */
package com.bralera.rubbishcleaner.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bralera.rubbishcleaner.R;

/**
 * 电池状态：电量与充电状态，入口进入极速充电
 */
public class BatteryStatusActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "BatteryStatusActivity";

    private TextView mBatteryLevelTextView = null;
    private TextView mBatteryStatusTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_battery_status);
        // Both views are looked up before the receiver is registered, because the receiver writes
        // to them as soon as the sticky intent is delivered.
        mBatteryLevelTextView = findViewById(R.id.battery_level_tv);
        mBatteryStatusTextView = findViewById(R.id.battery_status_tv);
        Button fastChargeButton = findViewById(R.id.goto_fast_charge_btn);
        fastChargeButton.setOnClickListener(this);
        // 电量变化是粘性广播，注册后立即收到当前状态
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goto_fast_charge_btn) {
            startActivity(new Intent(this, FastChargeActivity.class));
        }
    }

    /**
     * The field initializer runs before onCreate, so the receiver already exists when it is
     * registered. It is registered without a handler, so onReceive runs on the main thread and may
     * touch the views directly.
     */
    private BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is missing, the level reads as 0 and the screen shows "0%".
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            mBatteryLevelTextView.setText(level + "%");
            // A missing status reads as 0, which matches no case and falls through to "未知"
            // (unknown), as any other unlisted status does.
            switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    mBatteryStatusTextView.setText("充电中");
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    mBatteryStatusTextView.setText("放电中");
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    mBatteryStatusTextView.setText("未充电");
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    mBatteryStatusTextView.setText("已充满");
                    break;
                default:
                    mBatteryStatusTextView.setText("未知");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. Without it the receiver would outlive
        // the activity and keep writing to its dead views.
        unregisterReceiver(mBatteryReceiver);
    }
}
