/*
 * Passes statistics events to a StatReporter supplied from outside, and drops them silently while
 * none is set. The two failure helpers build a string map with a "type" entry, the class name, the
 * method name where there is one, and the throwable's message, then send it through reportStat
 * with the same numeric type. Every method catches Throwable and only logs a warning, so reporting
 * never throws to its callers.
 */
package com.heytap.msp.opos.cmn.stat;

import com.heytap.msp.opos.cmn.api.MSPCmnSDK;
import com.heytap.msp.opos.cmn.api.params.StatReporter;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.HashMap;
import java.util.Map;

/**
 *<br> Description:
 *<br> 埋点上报管理器
 *<br>
 */
public class StatReportManager {

	private final static String TAG = "StatReportManager";

	private static volatile StatReportManager instance = null;

	private StatReporter reporter = null;

	private StatReportManager() {
	}

	public static StatReportManager getInstance() {
		if (instance == null) {
			// Locks on MSPCmnSDK.class, not this class, so it shares one monitor with MSPCmnSDK's
			// own lazy creation.
			synchronized (MSPCmnSDK.class) {
				if (instance == null) {
					instance = new StatReportManager();
				}
			}

		}
		return instance;
	}

	/**
	 * 适配方穿透上报
	 */
	public void reportStat(int type, Map<String, String> params) {
		try {
			// 判断一下有没有设置stat上报者
			if (reporter != null) {
				// A null params becomes a new empty map, so the reporter never receives null.
				Map<String, String> statMap = params == null ? new HashMap<>() : params;

				reporter.report(type, statMap);
			}
		} catch (Throwable e) {
			LogTool.w(TAG, "report", e);
		}
	}

	/**
	 * 埋点上报Kit调用方法失败
	 */
	public void reportCallKitMethodFailed(String className, String methodName, Throwable throwable) {
		try {
			LogTool.i(TAG, "reportCallKitMethodFailed className:" + className + " methodName:" + methodName);
			Map<String, String> paramsMap = new HashMap<>();
			// The "type" entry repeats, as a string, the int passed to reportStat below; type 3 is
			// used here and type 2 for failed kit instance loading.
			paramsMap.put("type", String.valueOf(3));
			paramsMap.put("className", className);
			paramsMap.put("methodName", methodName);
			if(throwable != null) {
				// getMessage may return null, in which case "msg" is stored with a null value.
				paramsMap.put("msg", throwable.getMessage());
			}

			StatReportManager.getInstance().reportStat(3, paramsMap);

		} catch (Throwable e) {
			LogTool.w(TAG, "reportCallKitMethodFailed", e);
		}
	}



	/**
	 * 埋点上报获取Kit实例失败
	 */
	public void reportLoadKitClassInstanceFailed(String className, Throwable throwable) {
		try {
			LogTool.i(TAG, "reportLoadKitClassInstanceFailed className:" + className);
			Map<String, String> paramsMap = new HashMap<>();
			paramsMap.put("type", String.valueOf(2));
			paramsMap.put("className", className);
			if(throwable != null) {
				paramsMap.put("msg", throwable.getMessage());
			}

			StatReportManager.getInstance().reportStat(2, paramsMap);
		} catch (Throwable e) {
			LogTool.w(TAG, "reportLoadKitClassInstanceFailed", e);
		}
	}


	public void setReporter(StatReporter reporter) {
		this.reporter = reporter;
	}

}
