/*
 * Lists the installed packages returned by the package manager and opens the system app-details
 * screen for a tapped row. Loading runs on a background thread that builds its own list of AppInfo
 * records, then hands it to MyHandler on the main thread. Only that handler changes the adapter's
 * list, the ListView and the progress dialog. Pull-to-refresh posts a reload message to the same
 * handler, so every load runs the same order: show dialog, gather apps on the worker, clear and
 * refill the shared list, notify the adapter, dismiss dialog. mItemModelLists is the same object
 * the adapter holds, so it is refilled in place and never reassigned after initData.
 */
package com.bralera.rubbishcleaner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.adapter.SoftwareListAdapter;
import com.bralera.rubbishcleaner.model.AppInfo;
import com.bralera.rubbishcleaner.tools.LoadProgress;
import com.bralera.rubbishcleaner.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件管理
 */
public class SoftwareManageActivity extends Activity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "SoftwareManageActivity";
    private SwipeRefreshView mSwipeRefreshView = null;
    private ListView mListView = null;
    private SoftwareListAdapter mSoftwareListAdapter = null;
    /**
     * Shared by reference with mSoftwareListAdapter, so it is changed only on the main thread,
     * inside MyHandler.
     */
    private ArrayList<AppInfo> mItemModelLists = null;

    private MyHandler mMyHandler = null;
    /**
     * These codes travel in Message.arg1, not Message.what; handleMessage switches on arg1.
     */
    private final static int REFRESH_DATA = 1000; // 刷新数据

    private final static int OPEN_LOAD_PROGRESS_DIALOG = 1002; // 打开进度条
    private final static int CLOSE_LOAD_PROGRESS_DIALOG = 1003; // 关闭进度条

    private Dialog mLoadProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_software_manage);
        initView();
        initData();
    }

    /**
     * 初始化视图
     *
     */
    private void initView() {
        mSwipeRefreshView = findViewById(R.id.swipeRefreshView);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_theme, android.R.color.holo_blue_bright, R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        mSwipeRefreshView.measure(0, 0);
        mSwipeRefreshView.setOnRefreshListener(this);
        mListView = findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     *
     */
    private void initData() {
        // Created once and reused for every load, shown by the open message and dismissed by the
        // close message.
        mLoadProgressDialog = LoadProgress.createDialog(this, "处理中...");
        // Built on the main thread during onCreate, so the no-argument Handler constructor binds
        // it to the main looper, and messages sent from the worker thread are handled there.
        mMyHandler = new MyHandler(); // 获取主线程的handler
        mItemModelLists = new ArrayList<AppInfo>();
        mSoftwareListAdapter = new SoftwareListAdapter(SoftwareManageActivity.this, mItemModelLists);
        mListView.setAdapter(mSoftwareListAdapter); // 添加适配器
        // The first load replaces the list's contents, the same path a refresh takes.
        getInitData(false);
    }

    /**
     * 获取数据
     *
     */
    private void getInitData(boolean isMore) {
        Message msg = new Message();
        // 通知主线程打开进度条
        msg.arg1 = OPEN_LOAD_PROGRESS_DIALOG;
        // The open message is queued before the worker starts and the close message after it
        // finishes, and one handler runs its messages in queue order, so the dialog is shown
        // before it is dismissed.
        mMyHandler.sendMessage(msg);
        new Thread(new Runnable() { // 在子线程中读取已安装应用
            @Override
            public void run() { // 执行run方法
                // The apps are gathered into a list of this load's own. The main thread puts them
                // into the adapter's list when the load ends.
                ArrayList<AppInfo> loaded = new ArrayList<AppInfo>();
                PackageManager pm = getPackageManager();
                // Flags 0 asks for no extra package details. The label and icon loads below can be
                // slow, which is why this loop runs off the main thread.
                List<PackageInfo> packages = pm.getInstalledPackages(0); //获取所有apk信息
                for (PackageInfo packageInfo : packages) {
                    AppInfo appModel = new AppInfo();
                    appModel.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
                    appModel.setPackageName(packageInfo.packageName);
                    appModel.setVersionName(packageInfo.versionName);
                    appModel.setAppIcon(packageInfo.applicationInfo.loadIcon(pm));
                    // 判断是系统应用还是用户应用
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        Log.i(TAG, "系统应用");
                        appModel.setUserApp(false);
                    } else {
                        Log.i(TAG, "用户应用");
                        appModel.setUserApp(true);
                    }
                    loaded.add(appModel); // 添加元素到数组
                }
                Message message = new Message();
                message.arg1 = CLOSE_LOAD_PROGRESS_DIALOG;
                // Message fields are ints, so isMore is carried as 1 for true and 0 for false.
                message.arg2 = isMore ? 1 : 0;
                message.obj = loaded;
                mMyHandler.sendMessage(message);
            }
        }).start(); // 开启线程
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        Message msg = new Message();
        msg.arg1 = REFRESH_DATA;
        mMyHandler.sendMessage(msg);
        // The swipe spinner is stopped at once. From here on, loading progress shows only through
        // the dialog that the reload opens.
        mSwipeRefreshView.setRefreshing(false);
    }

    /**
     * ListView点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts header rows, but the list does not. With one header, position 3 maps to
        // index 2.
        int index = position - mListView.getHeaderViewsCount();
        // Rejects taps on headers (index below 0) and on rows past the end of the list, such as
        // footers.
        if (!mItemModelLists.isEmpty() && mItemModelLists.size() > index && index > -1) { // 是否为空
            AppInfo app = mItemModelLists.get(index);
            if (null != app) {
                Intent intent = new Intent();

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI scheme tells the details screen which app to open.
                intent.setData(Uri.parse("package:" + app.getPackageName()));
                startActivity(intent);
            }
        }
    }

    /**
     * 主线程用于处理消息的变量
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) { // 主线程的handler接收子线程消息
            super.handleMessage(msg);
            switch (msg.arg1) {
                case REFRESH_DATA:
                    // Reloads with isMore false, so the list is replaced rather than extended.
                    getInitData(false);
                    break;
                case OPEN_LOAD_PROGRESS_DIALOG:
                    if (mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;
                case CLOSE_LOAD_PROGRESS_DIALOG:
                    // Runs after the worker has gathered the apps. With isMore false (arg2 0) the
                    // list is emptied first, so a reload replaces entries instead of adding
                    // duplicates; every caller passes false. The adapter must be told the data
                    // changed before the new rows appear.
                    if (msg.arg2 == 0) {
                        mItemModelLists.clear();
                    }
                    mItemModelLists.addAll((List<AppInfo>) msg.obj);
                    // Asks the ListView to lay itself out again for the changed rows.
                    mListView.requestLayout();
                    mSoftwareListAdapter.notifyDataSetChanged();
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当退出程序的时候用于一些清除操作
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if a load is still running when the activity goes, so it is not
        // left attached to a window that no longer exists.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }
        System.gc();
    }

    /**
     * Time in milliseconds of the last key press that showed the toast. Starting at 0 means the
     * first press always shows it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // A second press within 2000 ms closes the activity. A press at t and another at
            // t+1500 finishes; another at t+2500 shows the toast again and resets the time.
            if((System.currentTimeMillis() - exitTime) > 2000){
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else{
                finish();
            }
            // Returning true consumes the key, so the default back handling does not close the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
