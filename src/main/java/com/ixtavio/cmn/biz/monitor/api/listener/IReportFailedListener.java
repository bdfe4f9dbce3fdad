/*
 * Abstract callback whose single method receives a ReportFailedEntity for each failed report.
 */
package com.ixtavio.cmn.biz.monitor.api.listener;

public abstract class IReportFailedListener {

    public abstract void onFailed(ReportFailedEntity entity);
}
