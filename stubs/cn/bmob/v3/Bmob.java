/*
 * Stand-in for the Bmob cloud SDK's entry point (no registry serves Bmob). It keeps the
 * application id; the tables are served locally by BmobQuery, with no network.
 */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

    private static String sApplicationId;

    public static void initialize(Context context, String applicationId) {
        sApplicationId = applicationId;
    }
}
