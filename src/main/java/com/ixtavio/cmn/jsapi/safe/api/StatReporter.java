package com.ixtavio.cmn.jsapi.safe.api;

import java.util.Map;

/**
 * 统计上报
 */
public abstract class StatReporter {

    /**
     *
     * @param code -- 错误码
     *             1(校验未通过)
     *             2(初始化异常)
     *             3(拉取配置异常)
     * @param data 错误信息
     *                  校验不通过时，会把传入的url、method、isStrict和校验未通过的msg放入data。
     *                  初始化或拉取配置异常时，会把异常的msg放入data。
     */
    public abstract void report(int code, Map data);
}
