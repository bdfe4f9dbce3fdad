/*
 * Merges every registered FeedUiAdapter into one IFeedUiAdapter, the static DEFAULT_HELPER, which
 * getUiAdapter returns. Adapters arrive two ways: loadUiAdapters reads class names from the app's
 * manifest metadata once, and registerUiAdapter adds single instances. Both build a new list, sort
 * it by UiAdapter priority and publish it, with activeAdapter set to the first element. Queries
 * either ask activeAdapter alone or walk the list and return the first non-null answer.
 * onLaunchApp, getSpecialConfig and the lifecycle callback reach every adapter.
 */
package com.ixtavio.ca.core.apiimpl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.ixtavio.ca.core.api.params.ToastProvider;
import com.ixtavio.ca.core.innerapi.process.IProcessFunctions;
import com.ixtavio.ca.core.innerapi.process.ProcessFunctions;
import com.ixtavio.ca.core.innerapi.provider.AbsMobileDownloadDialog;
import com.ixtavio.ca.core.innerapi.provider.AbsMsgDialog;
import com.ixtavio.ca.core.innerapi.provider.AppTheme;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.IReportStatInterceptor;
import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.ITkLiveManager;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessCacheUtils;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;
import com.ixtavio.feed.api.FeedUiAdapter;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能描述:获取IFeedUiAdapter
 * <p/>
 *
 */
public abstract class FeedUiAdapterHelper2 {

	/**
	 * Single shared composite; every static method here delegates to it, so an adapter registered
	 * once is seen by every caller of getUiAdapter.
	 */
	public static final CompositeUiAdapter DEFAULT_HELPER = new CompositeUiAdapter();

	public static void registerUiAdapter(final FeedUiAdapter uiAdapter) {

		// A null adapter is dropped before it reaches the synchronized registration.
		if (uiAdapter == null) {
			return;
		}

		DEFAULT_HELPER.registerUiAdapter(uiAdapter);
	}

	public static void loadUiAdapters(final Context context) {
		DEFAULT_HELPER.loadUiAdapters(context);
	}
    /**
     * getUiAdapter never returns null, so this resolves through the composite; with no adapters
     * the listener is null.
     */
    public static DownloadListener getDownloadListener2(final Context context) {
        return getUiAdapter().getDownloadListener(context);
    }
	public static IFeedUiAdapter getUiAdapter() {
		// Only logs when the list is empty; the composite is returned either way, and its methods
		// then give their defaults.
		DEFAULT_HELPER.ensureAdapterSet();
		return DEFAULT_HELPER;
	}

	/**
	 * Keeps an ordered adapter list plus its head, activeAdapter. A published list is replaced,
	 * never edited, so a loop that reads adapters once walks a list that nothing else changes.
	 */
	public static class CompositeUiAdapter implements IFeedUiAdapter {
		public volatile List<FeedUiAdapter> adapters = new ArrayList<FeedUiAdapter>();
		public volatile FeedUiAdapter activeAdapter;
		/**
		 * Set after loadUiAdapters publishes its list; later loads return at once, and
		 * registerUiAdapter checks it before swapping lists.
		 */
		public AtomicBoolean loaded = new AtomicBoolean(false);

		public CompositeUiAdapter() {
		}
		@Override
		public AppTheme getAppTheme(Context context) {
			// The first adapter in priority order with a non-null theme wins, or null if none has
			// one; the other list-walking getters below follow the same rule.
			for(FeedUiAdapter adapter:adapters){
				AppTheme theme=adapter.getAppTheme(context);
				if(theme!=null){
					return theme;
				}
			}
			return null;
		}

		@Override
		public boolean getStartActivityAnimSwitch(Context context) {
			// Answered by activeAdapter only, defaulting to false when no adapter is active.
			if (activeAdapter != null) {
				return activeAdapter.getStartActivityAnimSwitch(context);
			} else {
				return false;
			}
		}

		@Override
		public Long getAppDownloaderStartDelayTime() {
			for(FeedUiAdapter adapter:adapters){
				Long timeLong=adapter.getAppDownloaderStartDelayTime();
				if(timeLong!=null){
					return timeLong;
				}

			}
			return null;
		}

		@Override
		public ISplashLinkManager getSplashLinkManager(Context context) {
			for(FeedUiAdapter adapter:adapters){
				ISplashLinkManager splashLinkManager2=adapter.getSplashLinkManager(context);
				if(splashLinkManager2!=null){
					return splashLinkManager2;
				}

			}
			return null;
		}

		@Override
		public ISplashAdLoader getSplashAdLoader(Context context) {
			for(FeedUiAdapter adapter:adapters){
				ISplashAdLoader splashAdLoader2=adapter.getSplashAdLoader(context);
				if(splashAdLoader2!=null){
					return splashAdLoader2;
				}

			}
			return null;
		}

		@Override
		public DownloadListener getDownloadListener(Context context) {
			// The first non-null listener in list order is the fallback. In multi-process mode an
			// adapter whose run process equals the current process name, and whose listener is
			// non-null, overrides it and ends the loop. Example: A gives LA for process main, B
			// gives LB for process :dl, current process :dl; LA is kept first, then B matches and
			// LB is returned.
			DownloadListener listener = null;
			String proceName = null;
			// 如果支持多进程，则每个进程进行一一匹配
			boolean supportMulProcess=ProcessIsolateUtils.isSupportMultiProcess();
			for (FeedUiAdapter adapter : adapters) {
				DownloadListener temp = adapter.getDownloadListener(context);
				if (listener == null && temp != null) {
					// 如果是外部自定义的DownloadListener优先处理
					listener = temp;
				}
				if (supportMulProcess) {
					String tempRun = adapter.getRunProcess(context);
					if (proceName == null) {
						// The process name is fetched lazily, only in multi-process mode, and
						// again on each adapter while the lookup keeps returning null.
						proceName = ProcessCacheUtils.getCurrentProcessName(context);
					}
					if (!TextUtils.isEmpty(proceName) && TextUtils.equals(proceName, tempRun) && temp != null) {
						listener = temp;
						break;
					}
				}

			}
			return listener;
		}

		@Override
		public IReportStatInterceptor getReportStatInterceptor() {
			for (FeedUiAdapter adapter : adapters) {
				IReportStatInterceptor interceptor = adapter.getReportStatInterceptor();
				if (interceptor != null) {
					return interceptor;
				}
			}
			return null;
		}

		@Override
		public IProcessFunctions getProcessFunctions(int functionType) {
			// Uses the first adapter in priority order whose module id equals functionType; null
			// when none matches.
			FeedUiAdapter adapter = getAdapterByModuleId(functionType);
			if (adapter != null) {
				return adapter.getProcessFunctions(functionType);
			}
			return null;
		}

		@Override
		public boolean needDisableBgListenDownload(Context context) {
			// Defaults to false when no adapter is active.
			return activeAdapter!=null?activeAdapter.needDisableBgListenDownload(context):false;
		}

		@Override
		public Class getWebActivity() {
			for(FeedUiAdapter adapter:adapters){
				Class clz=adapter.getWebActivity();
				if(clz!=null){
					return clz;
				}

			}
			return null;
		}

		@Override
		public Class getDialogWebActivity() {
			for(FeedUiAdapter adapter:adapters){
				Class clz=adapter.getDialogWebActivity();
				if(clz!=null){
					return clz;
				}

			}
			return null;
		}

		@Override
		public void onLaunchApp(Context context, String deepLink, FeedNativeAd advData, boolean landingPageOpen) {
			// Unlike the getters, this notifies every adapter in list order rather than stopping
			// at the first.
			for(FeedUiAdapter adapter:adapters){
				adapter.onLaunchApp(context,deepLink,advData,landingPageOpen);
			}

		}

		@Override
		public AbsMsgDialog createMsgDialog(Context context) {
			for(FeedUiAdapter adapter:adapters){
				AbsMsgDialog dialog=adapter.createMsgDialog(context);
				if(dialog!=null){
					return dialog;
				}

			}
			return null;
		}

		@Override
		public boolean hasSpecialConfig(Context context, int flag) {
            // True only when every bit of flag is set in the OR of all adapters' configs. Example:
            // configs 0b0101 and 0b0010 give 0b0111; flag 0b0110 returns true, flag 0b1000 false.
            // A flag of 0 is always true.
            return (flag & getSpecialConfig(context)) == flag;
		}

		@Override
		public AbsMobileDownloadDialog createMobileDownloadDialog(Context context) {
			for(FeedUiAdapter adapter:adapters){
				AbsMobileDownloadDialog dialog=adapter.createMobileDownloadDialog(context);
				if(dialog!=null){
					return dialog;
				}

			}
			return null;
		}

		@Override
		public int getPlayerType() {
			// Defaults to 0 when no adapter is active.
			if (activeAdapter != null) {
				return activeAdapter.getPlayerType();
			} else {
				return 0;
			}
		}

		@Override
		public ToastProvider getToastProvider() {
			for(FeedUiAdapter adapter:adapters){
				ToastProvider dialog=adapter.getToastProvider();
				if(dialog!=null){
					return dialog;
				}

			}
			return null;

		}

		@Override
		public boolean needSetWebViewMixedContentModeAllow() {
			// Defaults to true without an active adapter, unlike the boolean getters above that
			// default to false.
			if (activeAdapter != null) {
				return activeAdapter.needSetWebViewMixedContentModeAllow();
			} else {
				return true;
			}
		}

		@Override
		public int getSDKVersionCode() {
			// Fixed fallback values when no adapter is active; AdManagerImpl applies the same
			// fallbacks to the values it gets.
			if (activeAdapter != null) {
				return activeAdapter.getSDKVersionCode();
			} else {
				return 7015000;
			}
		}

		@Override
		public String getSDKVersionName() {
			if (activeAdapter != null) {
				return activeAdapter.getSDKVersionName();
			} else {
				return "7.15.0";
			}
		}

		@Override
		public long getNoExposeStatDelayTime(Context context) {
			// Defaults to -1 when no adapter is active.
			if (activeAdapter != null) {
				return activeAdapter.getNoExposeStatDelayTime(context);
			} else {
				return -1L;
			}
		}


		@Override
		public ITkLiveManager getTkManager(Context context) {
			for(FeedUiAdapter adapter:adapters){
				ITkLiveManager tkManager=adapter.getTkManager(context);
				if(tkManager!=null){
					return tkManager;
				}

			}
			return null;
		}

		public int getSpecialConfig(Context context) {
			// A bit set by any adapter ends up set in the result; an empty list gives 0.
			int config = 0;
			for (FeedUiAdapter adapter : adapters) {
				config = config | adapter.getSpecialConfig(context);
			}
			return config;
		}

		@Override
		public ILifeCycleCallback getLifeCycleCallback() {
			// Returns the composite callback at the end of this class, which forwards each event
			// to the adapters.
			return lifeCycleCallback;
		}

		/**
		 * Synchronized, so two registrations cannot copy the same list and lose one addition.
		 */
		public synchronized void registerUiAdapter(final FeedUiAdapter uiAdapter) {

			try {
				// Registering an adapter already in the list (by equals) does nothing.
				if (adapters.contains(uiAdapter)) {
					return;
				}
				// The new adapter goes into a copy so readers walking the current list are not
				// affected.
				List<FeedUiAdapter> copyList = new ArrayList<FeedUiAdapter>(adapters);
				boolean isAdd = addAdapter(copyList, uiAdapter);
				int oldSize = copyList.size();
				boolean finalAdd = false;
				if (isAdd) {
					// 注册一个以上adapter需要进行排序，优先使用优先级高的实现
					sortAdapters(copyList);
					// Publishes when loading has not finished or the copy is longer than the live
					// list; otherwise the copy is dropped and finalAdd stays false. Example: two
					// adapters live, one added, oldSize 3 > 2, so the sorted copy is published and
					// its first element becomes activeAdapter.
					if (!loaded.get() || oldSize > adapters.size()) {
						adapters = copyList;
						activeAdapter = copyList.isEmpty() ? null : copyList.get(0);
						finalAdd = true;
					}
				}


				LogTool.i("FeedUiAdapterHelperImpl",
						"registerUiAdapter: adapter = " + (uiAdapter != null ? uiAdapter.getClass() : null) + ",isAdd=" + isAdd + ",finalAdd=" + finalAdd + ",size=" + oldSize);
			} catch (Throwable t) {
				// Failures are logged and not rethrown to the caller.
				LogTool.e("FeedUiAdapterHelperImpl", "registerUiAdapter error!", t);
			}
		}

		public void ensureAdapterSet() {
			if (adapters.isEmpty()) {
				LogTool.e("FeedUiAdapterHelperImpl", "FeedUiAdapter not set!");
			}
		}

		public void loadUiAdapters(final Context context) {
			LogTool.i("FeedUiAdapterHelperImpl", "loadUiAdapters start");
			long startTime = System.currentTimeMillis();
			try {
				// A second call returns here; loaded is set only after the new list is published,
				// so a load that throws earlier can run again.
				if (loaded.get()) {
					return;
				}
				List<FeedUiAdapter> list = new ArrayList<>();
				loadMetaAdapters(list, context);
				// 注册1个以上adapter需要进行排序，优先使用优先级高的实现
				sortAdapters(list);
				// 设置数据
				activeAdapter = list.isEmpty() ? null : list.get(0);
				// The list built from metadata replaces whatever list was published before this
				// call.
				adapters = list;
				loaded.set(true);
			} catch (Throwable t) {
				LogTool.e("FeedUiAdapterHelperImpl", "loadUiAdapters error!", t);
			}
			LogTool.i("FeedUiAdapterHelperImpl",
					"loadUiAdapters end, time = " + (System.currentTimeMillis() - startTime)+",first adapter:"+activeAdapter+",size="+adapters.size());
		}

		// 从应用的meta-data中加载值为CA_UI_ADAPTER_CLASS的适配器类
		public final void loadMetaAdapters(List<FeedUiAdapter> copyList, final Context context) {
			try {
				String packageName = context.getPackageName();
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName,
						PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					BaseBundle bundle = appInfo.metaData;
					for (String key : bundle.keySet()) {
						Object value = bundle.get(key);
						if ("CA_UI_ADAPTER_CLASS".equals(value)) {
							FeedUiAdapter adapter = initUiAdapter(key);
							addAdapter(copyList, adapter);
						}
					}
				}
			} catch (Exception e) {
				LogTool.e("FeedUiAdapterHelperImpl", "loadMetaAdapters error", e);
			}
		}

		/**
		 * Needs a static no-argument getInstance declared on the class itself, as
		 * getDeclaredMethod skips inherited methods and invoke(null) only works for a static one.
		 * Any failure, or a result that is not a FeedUiAdapter, yields null, which addAdapter
		 * ignores.
		 */
		public final FeedUiAdapter initUiAdapter(String className) {
			try {
				if (TextUtils.isEmpty(className)) {
					return null;
				}
				Class<?> cls = Class.forName(className);

				Method method = cls.getDeclaredMethod("getInstance");
				Object uiAdapter = method.invoke(null);
				LogTool.i("FeedUiAdapterHelperImpl", "initUiAdapter: success " + className + ", uiAdapter = " + uiAdapter);
				return uiAdapter instanceof FeedUiAdapter ? (FeedUiAdapter) uiAdapter : null;
			} catch (Throwable t) {
				LogTool.w("FeedUiAdapterHelperImpl", "initUiAdapter: fail " + className + ", e = " + t);
			}

			return null;
		}

		public final boolean addAdapter(List<FeedUiAdapter> list, FeedUiAdapter adapter) {
			// Returns false for a null list, a null adapter or one already present, so callers can
			// tell whether the list grew.
			if (list != null && adapter != null && !list.contains(adapter)) {
				list.add(adapter);
				return true;
			}
			return false;
		}

		/**
		 * Sorts ascending by UiAdapter priority, so the lowest value comes first and becomes
		 * activeAdapter; a class without the annotation counts as 5. Collections.sort is stable,
		 * so equal priorities keep their order. Example: priorities 3, none, 1 sort to 1, 3, 5.
		 */
		public final void sortAdapters(List<FeedUiAdapter> list) {
			try {
				if (list == null || list.isEmpty()) {
					return;
				}
				Collections.sort(list, new Comparator<FeedUiAdapter>() {
					@Override
					public int compare(FeedUiAdapter uiAdapter1, FeedUiAdapter uiAdapter2) {

						UiAdapter an1 = uiAdapter1.getClass().getAnnotation(UiAdapter.class);

						UiAdapter an2 = uiAdapter2.getClass().getAnnotation(UiAdapter.class);
						int p1 = (an1 != null) ? an1.priority() : 5;
						int p2 = (an2 != null) ? an2.priority() : 5;
						LogTool.i("FeedUiAdapterHelperImpl","priority1="+p1+",p2="+p2);
						if (p1 > p2) {
							return 1;
						} else if (p1 < p2) {
							return -1;
						} else {
							return 0;
						}
					}
				});
			} catch (Throwable t) {
				// A failure while sorting is logged, not rethrown.
				LogTool.w("FeedUiAdapterHelperImpl", "sortUiAdapter error!", t);
			}
		}

		public final FeedUiAdapter getAdapterByModuleId(int moudleId) {
			for (FeedUiAdapter adapter : adapters) {
				if (adapter.getModuleId() == moudleId) {
					return adapter;
				}
			}
			return null;
		}

		/**
		 * Forwards each event to every adapter that has a callback and is not disabled, reading
		 * adapters when the event fires. getLifeCycleCallback is called twice per adapter, so it
		 * must return non-null on the second call as well.
		 */
		public ILifeCycleCallback lifeCycleCallback = new ILifeCycleCallback() {
			@Override
			public void onInitBefore(Context context, InitConfigs initConfigs) {
				for (FeedUiAdapter adapter : adapters) {
					if (adapter.getLifeCycleCallback() != null && !isAdapterDisabled(adapter)) {
						adapter.getLifeCycleCallback().onInitBefore(context, initConfigs);
					}
				}
			}

			@Override
			public void onInitAfter(Context context, InitConfigs initConfigs) {
				for (FeedUiAdapter adapter : adapters) {
					if (adapter.getLifeCycleCallback() != null && !isAdapterDisabled(adapter)) {
						adapter.getLifeCycleCallback().onInitAfter(context, initConfigs);
					}
				}
			}

			@Override
			public void onResume() {
				for (FeedUiAdapter adapter : adapters) {
					if (adapter.getLifeCycleCallback() != null && !isAdapterDisabled(adapter)) {
						adapter.getLifeCycleCallback().onResume();
					}
				}
			}

			@Override
			public void onPause() {
				for (FeedUiAdapter adapter : adapters) {
					if (adapter.getLifeCycleCallback() != null && !isAdapterDisabled(adapter)) {
						adapter.getLifeCycleCallback().onPause();
					}
				}
			}

			/**
			 * 当前指定的 uiAdapter 的生命周期回调是否被禁用
			 */
			private boolean isAdapterDisabled(FeedUiAdapter adapter) {
				// Only an adapter with module id 0 can be disabled, and only when ProcessFunctions
				// reports function 8 disabled; a null adapter or any other module id is never
				// disabled.
				if (adapter == null) {
					return false;
				}

				int module = adapter.getModuleId();
				if (module == 0) {
					return ProcessFunctions.getInstance().isFunctionDisabled(8);
				}
				return false;
			}

			@Override
			public void onNetworkPermitInit() {
				// Uses the same null and disabled filter as the other lifecycle events.
				for (FeedUiAdapter adapter : adapters) {
					if (adapter.getLifeCycleCallback() != null && !isAdapterDisabled(adapter)) {
						adapter.getLifeCycleCallback().onNetworkPermitInit();
					}
				}
			}
		};
	}
}
