/*
 * Wraps one shared preferences file, named by Constants.PREFERENCES_GLOBAL, with a static setter
 * and getter for each stored key. A setter opens the file, puts one value through a fresh editor
 * and commits it. The matching getter returns the stored value, or a fixed default when the key
 * was never written. Every method is synchronized static, so calls into this class lock on
 * GlobalInfo.class and run one at a time. Flags are booleans, times are longs, scores are ints and
 * the last cleaned size is a String.
 */
package com.bralera.rubbishcleaner.constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @desc 存储一些信息
 */

public class GlobalInfo {

    /**
     * 设置是否第一次登陆
     *
     * @param context
     * @param firstLogin 存储标识变量
     */
    public synchronized static void setFirstLogin(Context context, Boolean firstLogin) {
        // Every accessor opens the same file in MODE_PRIVATE. Each key is always written
        // with a single type, because reading it as another type throws ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // edit() starts a batch of changes; nothing reaches the file or other readers until
        // commit() runs.
        SharedPreferences.Editor editor = sp.edit();
        // firstLogin is a boxed Boolean, so passing null throws a NullPointerException when it is
        // unboxed for putBoolean.
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_IS_FIRST_LOGIN, firstLogin);
        // commit() writes to disk synchronously, so the caller's thread waits for the file I/O
        // before this method returns.
        editor.commit();
    }

    /**
     * 获取是否第一次登陆
     *
     * @param context
     * @return
     */
    public synchronized static boolean getFirstLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first login until
        // UserConcealActivity.initData stores false.
        return sp.getBoolean(Constants.PREFERENCES_GLOBAL_IS_FIRST_LOGIN, true);
    }


    /**
     * 设置是否需要开启权限查权
     *
     * @param context
     * @param isNeedCheckPermission 
     */
    public synchronized static void setNeedCheckPermission(Context context, Boolean isNeedCheckPermission) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // As in setFirstLogin, a null isNeedCheckPermission throws a NullPointerException on
        // unboxing.
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_IS_NEED_CHECK_PERMISSION, isNeedCheckPermission);
        editor.commit();
    }

    /**
     * 获取是否是否检查权限
     *
     * @param context
     * @return
     */
    public synchronized static boolean getNeedCheckPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        return sp.getBoolean(Constants.PREFERENCES_GLOBAL_IS_NEED_CHECK_PERMISSION, true);
    }

    /**
     * 设置是否同意隐私策略
     * @param context
     * @param isAgreePrivacyPolicy
     */
    public synchronized static void setAgreePrivacyPolicy(Context context, boolean isAgreePrivacyPolicy) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Uses a separate key from the user agreement flag, so setting one leaves the other
        // unchanged.
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_PRIVACY_POLICY, isAgreePrivacyPolicy);
        editor.commit();
    }

    /**
     * 获取当前是否同意隐私策略
     * @param context
     * @return
     */
    public synchronized static Boolean getAgreePrivacyPolicy(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to false; the primitive result is boxed into the Boolean return value, so it is
        // never null.
        return sp.getBoolean(Constants.PREFERENCES_GLOBAL_PRIVACY_POLICY, false);
    }

    /**
     * 设置是否同意用户协议
     * @param context
     * @param isAgreeUserConceal
     */
    public synchronized static void setAgreeUserConceal(Context context, boolean isAgreeUserConceal) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // UserConcealActivity writes true here when the agree button is pressed and false when the
        // disagree dialog is confirmed.
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_USER_CONCEAL, isAgreeUserConceal);
        editor.commit();
    }

    /**
     * 获取是否同意用户协议
     * @param context
     * @return
     */
    public synchronized static Boolean getAgreeUserConceal(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to false, so the user counts as not having agreed until a value is stored.
        return sp.getBoolean(Constants.PREFERENCES_GLOBAL_USER_CONCEAL, false);
    }

    /**
     * 保存华为分销平台是否兑换成功
     *
     * @param context
     * @param isUp
     */
    public synchronized static void setIsHuaWeiUp(Context context, boolean isUp) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The Huawei and vivo results use separate keys, and each is written with its own commit.
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_HUAWEI_UP, isUp);
        editor.commit();
    }

    /**
     * 获取华为分销平台是否兑换成功
     *
     * @param context
     * @return
     */
    public synchronized static Boolean getIsHuaWeiUp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to false when the key is absent.
        return sp.getBoolean(Constants.PREFERENCES_GLOBAL_HUAWEI_UP, false);
    }


    /**
     * 保存vivo平台是否兑换成功
     *
     * @param context
     * @param isUp
     */
    public synchronized static void setIsViVoUp(Context context, boolean isUp) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_VIVO_UP, isUp);
        editor.commit();
    }

    /**
     * 获取ViVo分销平台是否兑换成功
     *
     * @param context
     * @return
     */
    public synchronized static Boolean getIsViVoUp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, unlike getIsHuaWeiUp, whose default is false.
        return sp.getBoolean(Constants.PREFERENCES_GLOBAL_VIVO_UP, true);
    }

    /**
     * 设置充满一格电需要的时间
     *
     * @param context
     * @param chargeUnitTime
     */
    public synchronized static void setChargeUnitTime(Context context, long chargeUnitTime) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(Constants.PREFERENCES_GLOBAL_CHARGE_UNIT_TIME, chargeUnitTime);
        editor.commit();
    }

    /**
     * 获取充满一格电需要的时间
     *
     * @param context
     * @return
     */
    public synchronized static long getChargeUnitTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Falls back to 35 * 1000 = 35000 when no value has been stored.
        return sp.getLong(Constants.PREFERENCES_GLOBAL_CHARGE_UNIT_TIME, 35 * 1000);
    }


    /**
     * 设置是否快速充电
     *
     * @param context
     * @param openFastCharge
     */
    public synchronized static void setOpenFastCharge(Context context, boolean openFastCharge) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(Constants.PREFERENCES_GLOBAL_OPEN_FAST_CHARGE, openFastCharge);
        editor.commit();
    }

    /**
     * 获取是否快速充电
     *
     * @param context
     * @return
     */
    public synchronized static boolean getOpenFastCharge(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to false, so fast charge reads as off until it is set.
        return sp.getBoolean(Constants.PREFERENCES_GLOBAL_OPEN_FAST_CHARGE, false);
    }

    /**
     * 保存电量管家一键优化最后得分
     *
     * @param context
     * @param lastScore
     */
    public synchronized static void setBatteryCheckLastScore(Context context, int lastScore) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored with putInt, so the score is limited to the int range.
        editor.putInt(Constants.PREFERENCES_GLOBAL_BATTERY_CHECK_LAST_SCORE, lastScore);
        editor.commit();
    }

    /**
     * 获取一键优化得分
     *
     * @param context
     * @return
     */
    public synchronized static int getBatteryCheckLastScore(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to 0 when no score has been saved.
        return sp.getInt(Constants.PREFERENCES_GLOBAL_BATTERY_CHECK_LAST_SCORE, 0);
    }


    /**
     * 设置最后一次休眠的时间
     *
     * @param context
     * @param lastTime
     */
    public synchronized static void setLastRestoreTime(Context context, long lastTime) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(Constants.PREFERENCES_GLOBAL_LAST_RESTORE_TIME, lastTime);
        editor.commit();
    }

    /**
     * 获取最后一次休眠的时间
     *
     * @param context
     * @return
     */
    public synchronized static long getLastRestoreTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Returns 0 until a time has been saved.
        return sp.getLong(Constants.PREFERENCES_GLOBAL_LAST_RESTORE_TIME, 0);
    }

    /**
     * 保存一键休眠前的得分
     *
     * @param context
     * @param lastScore
     */
    public synchronized static void setBatteryRestoreLastScore(Context context, int lastScore) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Constants.PREFERENCES_GLOBAL_BATTERY_RESTORE_LAST_SCORE, lastScore);
        editor.commit();
    }

    /**
     * 获取一键休眠前的得分
     *
     * @param context
     * @return
     */
    public synchronized static int getBatteryRestoreLastScore(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // A score of 0 comes back until setBatteryRestoreLastScore has run.
        return sp.getInt(Constants.PREFERENCES_GLOBAL_BATTERY_RESTORE_LAST_SCORE, 0);
    }

    /**
     * 设置上次清理垃圾大小
     *
     * @param context
     * @param lastCleanRubbishSize
     */
    public synchronized static void setLastCleanRubbishSize(Context context, String lastCleanRubbishSize) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The size is kept as display text rather than as a number; passing null removes the key,
        // after which the getter returns its default.
        editor.putString(Constants.PREFERENCES_GLOBAL_LAST_CLEAN_RUBBISH_SIZE, lastCleanRubbishSize);
        editor.commit();
    }

    /**
     * 获取上次清理垃圾大小
     *
     * @param context
     * @return
     */
    public synchronized static String getLastCleanRubbishSize(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to the text "0k" when no size has been stored.
        return sp.getString(Constants.PREFERENCES_GLOBAL_LAST_CLEAN_RUBBISH_SIZE, "0k");
    }

    /**
     * 设置上次清理时间
     *
     * @param context
     * @param lastCleanRubbishTime
     */
    public synchronized static void setLastCleanTime(Context context, long lastCleanRubbishTime) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The time and the size of the last clean live under two separate keys and are saved by
        // two separate commits.
        editor.putLong(Constants.PREFERENCES_GLOBAL_LAST_CLEAN_RUBBISH_TIME, lastCleanRubbishTime);
        editor.commit();
    }

    /**
     * 获取上次清理垃圾时间
     *
     * @param context
     * @return
     */
    public synchronized static long getLastCleanTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to 0 until a clean time is stored.
        return sp.getLong(Constants.PREFERENCES_GLOBAL_LAST_CLEAN_RUBBISH_TIME, 0);
    }


    /**
     * 设置最后一次加速的时间
     *
     * @param context
     * @param lastTime
     */
    public synchronized static void setLastAccelerationTime(Context context, long lastTime) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(Constants.PREFERENCES_GLOBAL_LAST_ACCELERATION_TIME, lastTime);
        editor.commit();
    }

    /**
     * 获取最后一次加速的时间
     *
     * @param context
     * @return
     */
    public synchronized static long getLastAccelerationTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFERENCES_GLOBAL, Context.MODE_PRIVATE);
        // Defaults to 0 until an acceleration time is stored.
        return sp.getLong(Constants.PREFERENCES_GLOBAL_LAST_ACCELERATION_TIME, 0);
    }

}
