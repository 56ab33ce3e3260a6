/*
 * Hosts the app's five main screens in a TabHost, each tab running its own activity through the
 * ActivityGroup's local activity manager. Each tab gets a custom inflated indicator view that the
 * class keeps, so it can recolor them. On every tab change the chosen tab's indicator gets the
 * selected color and the other four get the theme color. The tag given to each tab spec is the
 * string onTabChanged matches against, so the two must stay identical.
 */
package com.bralera.rubbishcleaner.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.bralera.rubbishcleaner.R;

public class MainTabActivity extends ActivityGroup implements TabHost.OnTabChangeListener {
    private static final String TAG = "MainTabActivity";

    private TabHost mTabHost = null;

    /**
     * The five indicator views are kept as fields because onTabChanged recolors them after
     * creation.
     */
    private View viewRubbishClean = null;
    private View viewPhoneAcceleration = null;
    private View viewSoftwareManage = null;
    private View viewBatteryStatus = null;
    private View viewMine = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_tab);
        initView();
        initData();
    }

    private void initView() {
        mTabHost = findViewById(R.id.tabHost);
        // The second setup call, with the local activity manager, is what lets tabs take an Intent
        // as their content.
        mTabHost.setup();
        mTabHost.setup(this.getLocalActivityManager());

        /**
         * 垃圾清理Tab
         */
        Intent intent1 = new Intent(MainTabActivity.this, RubbishCleanActivity.class);
        // Inflated without a parent; the TabHost attaches it when the indicator is set.
        viewRubbishClean = LayoutInflater.from(MainTabActivity.this).inflate(R.layout.menu_tab_rubbish_clean_layout, null);
        //设置标签的背景颜色
        viewRubbishClean.setBackgroundColor(getResources().getColor(R.color.color_tab_select));
        //设置Tab属性
        mTabHost.addTab(mTabHost.newTabSpec("RUBBISH_CLEAN")
                .setIndicator(viewRubbishClean)
                .setContent(intent1));

        /**
         * 手机加速Tab
         */
        Intent intent2 = new Intent(MainTabActivity.this, PhoneAccelerationActivity.class);
        viewPhoneAcceleration = LayoutInflater.from(MainTabActivity.this).inflate(R.layout.menu_tab_phone_acceleration_layout, null);
        //设置标签的背景颜色
        viewPhoneAcceleration.setBackgroundColor(getResources().getColor(R.color.color_theme));
        //设置Tab属性
        mTabHost.addTab(mTabHost.newTabSpec("PHONE_ACCELERATION")
                .setIndicator(viewPhoneAcceleration)
                .setContent(intent2));

        /**
         * 软件管理Tab
         */
        Intent intent3 = new Intent(MainTabActivity.this, SoftwareManageActivity.class);
        viewSoftwareManage = LayoutInflater.from(MainTabActivity.this).inflate(R.layout.menu_tab_softmanage_layout, null);
        //设置标签的背景颜色
        viewSoftwareManage.setBackgroundColor(getResources().getColor(R.color.color_theme));
        //设置Tab属性
        mTabHost.addTab(mTabHost.newTabSpec("SOFTWARE_MANAGE")
                .setIndicator(viewSoftwareManage)
                .setContent(intent3));

        /**
         * 电池状态Tab
         */
        Intent intent4 = new Intent(MainTabActivity.this, BatteryStatusActivity.class);
        viewBatteryStatus = LayoutInflater.from(MainTabActivity.this).inflate(R.layout.menu_tab_battery_status_layout, null);
        //设置标签的背景颜色
        viewBatteryStatus.setBackgroundColor(getResources().getColor(R.color.color_theme));
        //设置Tab属性
        mTabHost.addTab(mTabHost.newTabSpec("BATTERY_STATUS")
                .setIndicator(viewBatteryStatus)
                .setContent(intent4));

        /**
         * 我的Tab
         */
        Intent intent5 = new Intent(MainTabActivity.this, PersonalCenterActivity.class);
        viewMine = LayoutInflater.from(MainTabActivity.this).inflate(R.layout.menu_tab_mine_layout, null);
        //设置标签的背景颜色
        viewMine.setBackgroundColor(getResources().getColor(R.color.color_theme));
        //设置Tab属性
        mTabHost.addTab(mTabHost.newTabSpec("MINE")
                .setIndicator(viewMine)
                .setContent(intent5));

        // The first tab is already current after the first addTab, so this call keeps tab 0
        // selected.
        mTabHost.setCurrentTab(0);
        // The listener is attached last, so building the tabs does not call onTabChanged; the
        // initial highlight comes from the colors set above.
        mTabHost.setOnTabChangedListener(this);
    }

    @Override
    public void onTabChanged(String tabId) {
        /**
         * 点击到Tab垃圾清理
         */
        Log.i(TAG, tabId);
        // Each branch gives one indicator the selected color and the other four the theme color; a
        // tag not listed here changes no colors.
        if (tabId.equals("RUBBISH_CLEAN")) {
            viewRubbishClean.setBackgroundColor(getResources().getColor(R.color.color_tab_select));
            viewPhoneAcceleration.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewSoftwareManage.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewBatteryStatus.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewMine.setBackgroundColor(getResources().getColor(R.color.color_theme));
        }
        /**
         * 点击到Tab手机加速
         */
        else if (tabId.equals("PHONE_ACCELERATION")) {
            viewRubbishClean.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewPhoneAcceleration.setBackgroundColor(getResources().getColor(R.color.color_tab_select));
            viewSoftwareManage.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewBatteryStatus.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewMine.setBackgroundColor(getResources().getColor(R.color.color_theme));
        }
        /**
         * 点击到Tab软件管理
         */
        else if (tabId.equals("SOFTWARE_MANAGE")) {
            viewRubbishClean.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewPhoneAcceleration.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewSoftwareManage.setBackgroundColor(getResources().getColor(R.color.color_tab_select));
            viewBatteryStatus.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewMine.setBackgroundColor(getResources().getColor(R.color.color_theme));
        }
        /**
         * 点击到Tab电池状态
         */
        else if (tabId.equals("BATTERY_STATUS")) {
            viewRubbishClean.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewPhoneAcceleration.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewSoftwareManage.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewBatteryStatus.setBackgroundColor(getResources().getColor(R.color.color_tab_select));
            viewMine.setBackgroundColor(getResources().getColor(R.color.color_theme));
        }
        /**
         * 点击到Tab个人中心
         */
        else if (tabId.equals("MINE")) {
            viewRubbishClean.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewPhoneAcceleration.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewSoftwareManage.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewBatteryStatus.setBackgroundColor(getResources().getColor(R.color.color_theme));
            viewMine.setBackgroundColor(getResources().getColor(R.color.color_tab_select));
        }
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
