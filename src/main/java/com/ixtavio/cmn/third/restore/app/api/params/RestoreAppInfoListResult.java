/*
 * Result of listing the apps to restore: a status code preset to 10099, an empty message, and a
 * raw list that stays null until it is assigned.
 */
package com.ixtavio.cmn.third.restore.app.api.params;

import java.util.List;

/**
 * 需要还原的 APP信息列表
 */
public class RestoreAppInfoListResult {
    public int code = 10099;
    public String msg = "";

    public List restoreAppInfoList;

    @Override
    public String toString() {
        return "RestoreAppListResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", restoreAppInfoList=" + restoreAppInfoList +
                '}';
    }
}
