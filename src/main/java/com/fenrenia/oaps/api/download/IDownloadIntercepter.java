/*
 * Adapts every DownloadObserver callback onto the single abstract onChange. Both start callbacks
 * overwrite the info's status with UNINITIALIZED (-1) before forwarding, so a start reaches
 * onChange as an uninitialized state. The map forms iterate the map's values, and onFinish(Map)
 * simply reuses onUpdate(Map).
 */
package com.fenrenia.oaps.api.download;

import android.util.Log;

import com.fenrenia.oaps.DownloadObserver;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Download listener base class; every callback is forwarded to {@link #onChange(DownloadInfo)},
 * so subclasses only need to implement that function.
 */
public abstract class IDownloadIntercepter implements DownloadObserver {

	@Override
	public void onStart(String pkgName, DownloadInfo info) {
		if (info != null) {
			if (OapsLog.isDebugable()) Log.d("ondelete: ", "start " + info.toString());
			// Mutates the caller's DownloadInfo in place, so the sender also sees status -1
			// afterwards.
			info.setStatus(DownloadStatus.UNINITIALIZED.index());
			if (OapsLog.isDebugable()) Log.d("ondelete: ", "end: " + info.toString());
			onChange(info);
		}
	}

	@Override
	public void onUpdate(String pkgName, DownloadInfo info) {
		// Unlike onStart, a null info is forwarded to onChange unchecked.
		onChange(info);
	}

	@Override
	public void onFinish(Map map) {
		onUpdate(map);
	}

	@Override
	public void onUpdate(Map map) {
		if (map != null && !map.isEmpty()) {
			Collection coll = map.values();
			Iterator iterator = coll.iterator();
			while (iterator.hasNext()) {
				// Each value is cast to DownloadInfo; a value of any other type throws
				// ClassCastException and stops the loop.
				onChange((DownloadInfo) iterator.next());
			}
		}
	}

	@Override
	public void onFinish(String pkgName, DownloadInfo info) {
		onChange(info);
	}

	@Override
	public void onStart(Map map) {
		if (map != null && !map.isEmpty()) {
			Collection coll = map.values();
			Iterator iterator = coll.iterator();
			while (iterator.hasNext()) {
				DownloadInfo info = (DownloadInfo) iterator.next();
				if (OapsLog.isDebugable()) Log.d("ondelete: ", "map start: " + (info == null ? null : info.toString()));
				if (info != null) {
					info.setStatus(DownloadStatus.UNINITIALIZED.index());
				}
				if (OapsLog.isDebugable()) Log.d("ondelete: ", "map end: " + (info == null ? null : info.toString()));
				// Null values are still forwarded here, unlike the single-package onStart, which
				// skips null.
				onChange(info);
			}
		}
	}

	abstract public void onChange(DownloadInfo info);
}
