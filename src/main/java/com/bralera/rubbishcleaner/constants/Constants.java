/*
 * Holds the app's fixed identifiers: IDs for pay, analytics and ad services, plus the name of the
 * shared preferences file and the key names that GlobalInfo stores under it. Fields declared in an
 * interface are implicitly public, static and final, so they are compile-time constants.
 */
package com.bralera.rubbishcleaner.constants;

/**
 * 存储一些常量
 */

public interface Constants {

    //支付AppID
    String BMOB_PAY_APP_ID = "YOUR_BOMB_PAY_APP_ID";
    //友盟AppKey
    String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    //腾讯联盟AppID
    String TENCENT_AD_APP_ID = "YOUR_TENCENT_AD_APP_ID";
    //腾讯联盟原生模板广告ID
    String TENCENT_AD_BANNER_ID = "YOUR_TENCENT_AD_BANNER_ID";
    //腾讯联盟开屏广告SDK广告
    String TENCENT_AD_SPLASH_ID = "YOUR_TENCENT_AD_SPLASH_ID";
    //清理完成弹窗广告
    String TENCENT_INSERT20_AD_ID = "YOUR_TENCENT_INSERT_AD_ID";
    //验证H5广告请求
    String TENCENT_FACE_RESULT_INSERT_AD_ID = "YOUR_TENCENT_INSERT_AD_ID";
    //验证H5广告请求
    String TENCENT_FACE_FACECOMPETITION_AD_ID = "YOUR_TENCENT_FACE_FACECOMPETITION_AD_ID";

    //穿山甲广告
    String CHUANSHANJIA_AD_APP_ID = "YOUR_CHUANSHANJIA_AD_APP_ID";      //公司ID
    /**
     * BANNER150_ID and BANNER150_ID2 carry the same description but are separate values, so two
     * slots of that kind can be given different IDs.
     */
    String CHUANSHANJIA_AD_APP_BANNER150_ID = "YOUR_CHUANSHANJIA_AD_APP_BANNER150_ID";     //公司150高banner广告ID
    String CHUANSHANJIA_AD_APP_BANNER150_ID2 = "YOUR_CHUANSHANJIA_AD_APP_BANNER150_ID2";     //公司150高banner广告ID
    /**
     * In the same way, the two native ad IDs are distinct constants that share one description.
     */
    String CHUANSHANJIA_AD_APP_NATIVE_ID = "YOUR_CHUANSHANJIA_AD_APP_NATIVE_ID";      //公司原生广告ID（横幅）
    String CHUANSHANJIA_AD_APP_NATIVE_ID2 = "YOUR_CHUANSHANJIA_AD_APP_NATIVE_ID2";      //公司原生广告ID（横幅）
    String CHUANSHANJIA_AD_APP_KAIPING_ID = "YOUR_CHUANSHANJIA_AD_APP_KAIPING_ID";    //公司开屏广告ID

    /**
     * 全局相关
     */
    // 存储到本地name
    String PREFERENCES_GLOBAL = "PREFERENCES_GLOBAL_NAME";
    /**
     * GlobalInfo reads this key with a default of true, so a missing key means a first login.
     */
    String PREFERENCES_GLOBAL_IS_FIRST_LOGIN = "PREFERENCES_GLOBAL_IS_FIRST_LOGIN";
    /**
     * This key is also read with a default of true when it is absent.
     */
    String PREFERENCES_GLOBAL_IS_NEED_CHECK_PERMISSION = "PREFERENCES_GLOBAL_IS_NEED_CHECK_PERMISSION";
    /*认证eula协议*/
    String PREFERENCES_GLOBAL_PRIVACY_POLICY = "PREFERENCES_GLOBAL_PRIVACY_POLICY";
    /**
     * Kept apart from PREFERENCES_GLOBAL_PRIVACY_POLICY, so agreement to the user agreement and
     * agreement to the privacy policy are stored and read independently; both default to false.
     */
    String PREFERENCES_GLOBAL_USER_CONCEAL = "PREFERENCES_GLOBAL_USER_CONCEAL";
    /******************** HTML自定义相关 **************************/
    // 存储 Tuia的Html广告
    String PREFERENCES_GLOBAL_HTML_TUIA_AD = "PREFERENCES_GLOBAL_HTML_TUIA_AD";
    /*****************华为厂商相关**************************/
    // 华为厂商成功
    String PREFERENCES_GLOBAL_HUAWEI_UP = "PREFERENCES_GLOBAL_HUAWEI_UP";
    /*****************vivo厂商相关**************************/
    // vivo厂商成功
    String PREFERENCES_GLOBAL_VIVO_UP = "PREFERENCES_GLOBAL_VIVO_UP";
    /*充电相关*/
    //充一格电所需要的时间
    String PREFERENCES_GLOBAL_CHARGE_UNIT_TIME = "PREFERENCES_GLOBAL_CHARGE_UNIT_TIME";
    //是否快速充电
    String PREFERENCES_GLOBAL_OPEN_FAST_CHARGE = "PREFERENCES_GLOBAL_OPEN_FAST_CHARGE";
    //上一次一键优化得分
    String PREFERENCES_GLOBAL_BATTERY_CHECK_LAST_SCORE = "PREFERENCES_GLOBAL_BATTERY_CHECK_LAST_SCORE";
    //上一次一键休眠前的分数
    String PREFERENCES_GLOBAL_BATTERY_RESTORE_LAST_SCORE = "PREFERENCES_GLOBAL_BATTERY_RESTORE_LAST_SCORE";
    //上次清理时间
    String PREFERENCES_GLOBAL_LAST_CLEAN_RUBBISH_TIME = "PREFERENCES_GLOBAL_LAST_CLEAN_RUBBISH_TIME";
    //上次清理垃圾大小
    String PREFERENCES_GLOBAL_LAST_CLEAN_RUBBISH_SIZE = "PREFERENCES_GLOBAL_LAST_CLEAN_RUBBISH_SIZE";
    //上次休眠时间
    String PREFERENCES_GLOBAL_LAST_RESTORE_TIME = "PREFERENCES_GLOBAL_LAST_RESTORE_TIME";
    //上次加速时间
    String PREFERENCES_GLOBAL_LAST_ACCELERATION_TIME = "PREFERENCES_GLOBAL_LAST_ACCELERATION_TIME";
}
