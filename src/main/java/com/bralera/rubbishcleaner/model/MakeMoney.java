/*
 * Bmob data object for the MakeMoney table. It exposes only getters for two integer version
 * fields, which Bmob fills by field name.
 */
package com.bralera.rubbishcleaner.model;

import cn.bmob.v3.BmobObject;

/**
 * Bmob表MakeMoney的一行：各应用市场正在审核的版本号
 */
public class MakeMoney extends BmobObject {

    // 字段名即表的列名
    private int HuaWeiVersion;
    private int ViVoVersion;

    public int getHuaWeiVersion() {
        return HuaWeiVersion;
    }

    public int getViVoVersion() {
        return ViVoVersion;
    }
}
