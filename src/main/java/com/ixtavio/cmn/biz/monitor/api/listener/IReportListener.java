package com.ixtavio.cmn.biz.monitor.api.listener;

/**
 * 监测上报后的状态回调接口
 */
public abstract class IReportListener {


    /**
     * 回调监测上报的成功态
     *
     * @param log 上报的成功态实体类
     */
    public abstract void onSuccess(ReportEntity log);

    /**
     * 回调监测上报的失败态
     *
     * @param log 上报的失败态实体类
     */
    public abstract void onFailed(ReportEntity log);

    /**
     * 获取实现类对应的业务标识
     *
     * @return bizType
     */
    public abstract String getBizType();

}
