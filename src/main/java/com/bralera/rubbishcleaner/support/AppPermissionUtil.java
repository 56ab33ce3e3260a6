/*
 * Asks for runtime permissions and reports the result through a two-method listener. Below Android
 * 6.0, or when every permission is already held, the listener is called at once on the caller's
 * thread. Otherwise a headless PermissionFragment is added; it asks the system in its onCreate,
 * gets the result, removes itself and then calls the listener. The permissions and the listener
 * reach the fragment through its fields, not through a Bundle.
 */
package com.bralera.rubbishcleaner.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * 运行时权限申请
 */
public class AppPermissionUtil {

    /**
     * Each fragment makes exactly one request, so a fixed code is used. The result handler does
     * not compare it.
     */
    private static final int REQUEST_CODE = 1;

    public interface OnPermissionListener {
        /**
         * 全部权限都已授权
         */
        void onPermissionGranted();

        /**
         * 有权限没有授权
         */
        void onPermissionDenied();
    }

    /**
     * 申请权限：已全部授权或系统低于Android 6.0时立即回调已授权，否则向系统申请
     */
    public static void requestPermissions(Activity activity, String[] permissions, OnPermissionListener listener) {
        // The version check short-circuits before isGranted, whose checkSelfPermission exists only
        // from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mListener = listener;
        // commitAllowingStateLoss lets this work even after the activity has saved its state,
        // where a plain commit would throw IllegalStateException.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isGranted(Context context, String[] permissions) {
        // An empty array passes this loop, so requestPermissions reports granted without asking
        // the system.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 无界面的Fragment：向系统申请权限并自己接收结果，Activity不需要转发onRequestPermissionsResult
     */
    public static class PermissionFragment extends Fragment {
        /**
         * requestPermissions sets these before the fragment is added, and onCreate reads them.
         */
        private String[] mPermissions;
        private OnPermissionListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself first so it does not linger in the activity. The
            // listener is still called afterwards.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Starting from length > 0 makes an empty result count as denied. This happens when
            // the request is interrupted. Example: [GRANTED, DENIED] ends false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                mListener.onPermissionGranted();
            } else {
                mListener.onPermissionDenied();
            }
        }
    }
}
