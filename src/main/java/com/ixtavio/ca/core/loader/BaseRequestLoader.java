/*
 * Builds ad requests for a server and sends them over HTTP, leaving concrete loaders to add their
 * own fields. prepareMixAdRequest copies the request's ext JSON, adds paging and capability keys
 * through createExtJSONObject, takes user and device values from a cached snapshot or from
 * Providers, fills a MixAdRequest.Builder and lets the subclass finish it through
 * fillMixAdRequest. getHttpRequest wraps the OkHttp client that the constructor initializes in
 * OkHttpRequest, which posts bytes synchronously and records status codes, timings and errors
 * through the loader's setStatInfo. The static helpers join arrays and lists into comma-separated
 * strings and merge capability codes from the request, its view factory and its ad filter.
 */
package com.ixtavio.ca.core.loader;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.api.params.Correlation;
import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.AbsMatCacheConfig;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.downloadmat.IMatCacheManager;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.SystemAbilityUtils;
import com.ixtavio.ca.core.provider.WxSupportChecker;
import com.ixtavio.ca.core.utils.OkHttpClientUtilities;
import com.ixtavio.ca.mixadpb.api.IHttpRequest;
import com.ixtavio.ca.mixadpb.api.IHttpResponse;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.ca.mixadpb.innerapi.RequestUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply setStatInfo and getStatInfo from Loader and the fillMixAdRequest hook; the
 * request building and HTTP sending here are shared.
 */
public abstract class BaseRequestLoader implements Loader {

	/**
	 * Used where a method has no context parameter of its own, such as the app-ouid lookup in
	 * prepareMixAdRequest.
	 */
	public final Context context;

	public BaseRequestLoader(Context context) {
		this.context = context;
		// Initializes the client held by OkHttpClientUtilities so that getHttpRequest can obtain
		// it later; without a client getHttpRequest returns null.
		OkHttpClientUtilities.initOkHttpClient(context);
	}

	/**
	 * Builds the server request for one ad request. Later values win: keys written here replace
	 * same-named keys from the ext JSON, and a subclass can still change any builder field in
	 * fillMixAdRequest before build.
	 */
	public MixAdRequest prepareMixAdRequest(Context context, AdRequest adRequest) {
		JSONObject reqJSONObj = null;
		JSONObject extJson = adRequest.getExtJson();
		if (extJson != null) {
			try {
				// Parsed from its string form into a new object so the puts below don't alter the
				// request's own ext JSON; a parse failure falls back to an empty object.
				reqJSONObj = new JSONObject(extJson.toString());
			} catch (JSONException e) {
				LogTool.w("BaseRequestLoader", "prepareMixAdRequest: ", e);
			}
		}
		if (reqJSONObj == null) {
			reqJSONObj = new JSONObject();
		}
		// If one put throws, the rest of this block is skipped, the error is logged and recorded
		// under prepareMixAdRequest, and building goes on with the keys written so far.
		try {
			reqJSONObj.put("type", 0);
			reqJSONObj.put("posIndex", intArrayToString(adRequest.getPosIndexes()));
			reqJSONObj.put("advertorialPosId", stringArrayToString(adRequest.getAdvertorialPosIds()));
			// Only the cycle count for the current direction is sent: the down count when isDown,
			// else the up count.
			reqJSONObj.put("cycleCount", adRequest.isDown() ? adRequest.getDownCycleCount() : adRequest.getUpCycleCount());
			reqJSONObj.put("source", adRequest.getSource());
			reqJSONObj.put("adAbTestSid", adRequest.getAdAbTestSid());
			// A count of zero or less leaves adCount unwritten, so any adCount the ext JSON
			// carried stays.
			if (adRequest.getRequestCount() > 0) {
				reqJSONObj.put("adCount", adRequest.getRequestCount());
			}
		} catch (Exception e) {
			LogTool.w("BaseRequestLoader", "prepareMixAdRequest", e);
			setStatInfo("prepareMixAdRequest", FeedUtilities.getExceptionMessage(e));
		}

		// Adds SDK and capability keys; extMap is taken only after this so it holds them too.
		reqJSONObj = createExtJSONObject(context, adRequest, reqJSONObj);
		Map extMap = FeedUtilities.jsonToMap(reqJSONObj);
		LogTool.dArray("BaseRequestLoader", "prepareMixAdRequest: extJson =", reqJSONObj, ", extMap = ", extMap);

		// Cached user state is used only while the changed-info snapshot has not expired;
		// otherwise every cache value stays null and each field below falls back to Providers.
		PreRequestDataManager.ChangedInfo cacheChangedInfo = PreRequestDataManager.getInstance(context).changedInfo;
		PreRequestDataManager.UnChangedInfo cacheUnChangedInfo = PreRequestDataManager.getInstance(context).unChangedInfo;
		String cacheClassifyByAge = null;
		String cacheEnterId = null;
		Boolean cacheMinorsMode = null;
		Boolean cacheSupportMinorsMode = null;
		Integer cacheMinorsModeAgeRange = null;
		if (!cacheChangedInfo.isExpired()) {
			cacheClassifyByAge = cacheChangedInfo.classifyByAge;
			cacheEnterId = cacheChangedInfo.enterId;
			cacheMinorsMode = cacheChangedInfo.minorsMode;
			cacheSupportMinorsMode = cacheChangedInfo.supportMinorsMode;
			cacheMinorsModeAgeRange = cacheChangedInfo.minorsModeAgeRange;
		}

		// Each value takes the first usable source: a non-empty cached string or non-null cached
		// object, else Providers; webUA prefers the request over Providers, and enterId ends at
		// "0" when both cache and provider are empty.
		String classifyByAge = !TextUtils.isEmpty(cacheClassifyByAge) ? cacheClassifyByAge : Providers.getInstance(context).getClassifyByAge();
		String webUA = !TextUtils.isEmpty(adRequest.getWebUA()) ? adRequest.getWebUA() : Providers.getInstance(context).getWebUA();
		String enterId = !TextUtils.isEmpty(cacheEnterId) ? cacheEnterId : !TextUtils.isEmpty(Providers.getInstance(context).getEnterId()) ? Providers.getInstance(context).getEnterId() : "0";
		Boolean minorMode = cacheMinorsMode != null ? cacheMinorsMode : Providers.getInstance(context).isMinorMode();
		Boolean supportMinorMode = cacheSupportMinorsMode != null ? cacheSupportMinorsMode : Providers.getInstance(context).supportMinorMode();
		Integer minorModeAgeRange = cacheMinorsModeAgeRange != null ? cacheMinorsModeAgeRange : Providers.getInstance(context).getMinorModeAgeRange();

		// Needs a non-empty position id array.
		String posId = adRequest.getPosIds()[0];
		// With no channel given, the channel is the text before the first underscore of the first
		// id, e.g. "feed_top_1" gives "feed", so such an id must contain an underscore.
		String channel = !TextUtils.isEmpty(adRequest.getChannel()) ? adRequest.getChannel() : posId.substring(0, posId.indexOf("_"));
		String parModuleId = adRequest.getParModuleId() != null ? adRequest.getParModuleId() : "";
		Correlation correlation = adRequest.getCorrelation();
		// Provider media-transparent entries, overlaid by the request's own.
		Map map = mergeMediaTransparent(context, adRequest);

		// Query comes from the ext JSON's keyword key and is empty when absent. MinorsMode carries
		// whether minor mode is supported and MinorsModeEnable whether it is on, each as 1 or 0.
		MixAdRequest.Builder builder = new MixAdRequest.Builder().setPlatform(adRequest.getModuleId(), parModuleId, enterId, !TextUtils.isEmpty(adRequest.getSsoid()) ? adRequest.getSsoid() : "", channel, adRequest.getSystemId(), adRequest.getScenesId(), FeedAdManager.getInstance(context).getSDKVersionCode())
				.setInstantVersion(cacheUnChangedInfo.getInstantVersion())
				.setPosId(adRequest.getPosIds())
				.setPkg(cacheUnChangedInfo.getPkgName(), cacheUnChangedInfo.getAppVerCode(), cacheUnChangedInfo.getAppVerName())
				.setExtMap(extMap)
				.setLocation(adRequest.getLat(), adRequest.getLon())
				.setAppOuidStatus(Providers.getInstance(this.context).isAppOuidStatus(adRequest.isAppOuidStatus()))
				.setHttpHead("Scenes-Id", String.valueOf(adRequest.getScenesId()))
				.setWeather(correlation != null ? correlation.getWeather() : null)
				.setTemperature(correlation != null ? correlation.getTemperature() : null)
				.setQuery(reqJSONObj.optString("keyword"))
				.setContentAdCount(adRequest.requestContentAdCount)
				.setAdCount(adRequest.requestCount)
				.setClassifyByAge(classifyByAge)
				.setMinorsMode(supportMinorMode ? 1 : 0)
				.setMinorsModeEnable(minorMode ? 1 : 0)
				.setMinorsModeAgeRange(minorModeAgeRange)
				.setMacAddress(RequestUtils.getMacAddress(context))
				.setAndroidId(RequestUtils.getAnId(context))
				.setOri(RequestUtils.getOriByClockWise(context))
				.setAppStoreVerName(RequestUtils.getAppStoreVerName(context))
				.setAppStoreVerCode(RequestUtils.getAppStoreVerCode(context))
				.setCarrier(RequestUtils.getNetOperator(context))
				.setQueryIntentTagIds(adRequest.getQueryIntentTagIds())
				.setWebUA(webUA)
				.setMediaExps(adRequest.getMediaExps())
				.setMediaTransparent(map)
				.setWeatherInfo(correlation != null ? correlation.getWeatherInfo() : null)
				.setAbilityCtrl(adRequest.getAdAbilityCtrl())
				.setInteractiveTypesCtrl(adRequest.getInteractiveTypesCtrl())
				.setEnterMod(adRequest.getEnterMod());

		WxSupportChecker wxSupportChecker = Providers.getInstance(context).getSupports();
		// The Wx API level and open SDK version are sent only when the checker reports native-page
		// support.
		if(wxSupportChecker.isSupportWxNativePage()){
			builder.setWXAppSupportAPI(wxSupportChecker.getWxAppSupportApi());
			builder.setOpenSdkVersion(wxSupportChecker.getOpenSdkVersion());
		}
		// Interactive-type codes come from the ad filter's config flags; see getAdAbilityList.
		builder.setSupportInteractiveTypes(this.getAdAbilityList(context, adRequest));
		builder.setCachedMatIds(getCachedMatIds(adRequest));
		// Runs last before build so the subclass sees the full builder and the final extMap and
		// may override any field.
		fillMixAdRequest(adRequest, builder, extMap);
		MixAdRequest mixAdRequest = builder.build();
		LogTool.dArray("BaseRequestLoader", "prepareMixAdRequest: ", mixAdRequest);
		return mixAdRequest;
	}

	public final ArrayList getCachedMatIds(BaseRequest adRequest) {
		IMatCacheManager cacheManager = getMatCacheManager(adRequest);
		return cacheManager != null ? cacheManager.getCachedMatIds() : null;
	}

	public final AbsMatCacheConfig getMatCacheConfig(BaseRequest adRequest) {
		AbsAdViewFactory absAdViewFactory = adRequest.getAdViewFactory();
		if (absAdViewFactory != null) {
			absAdViewFactory.getMatCacheConfig(context);
		}

		return null;
	}

	public final IMatCacheManager getMatCacheManager(BaseRequest adRequest) {
		getMatCacheConfig(adRequest);
		return null;
	}

	/**
	 * Subclass hook, called once per prepareMixAdRequest after all shared fields are set; extMap
	 * is the same map given to setExtMap.
	 */
	public abstract void fillMixAdRequest(AdRequest request, MixAdRequest.Builder builder, Map extMap);

	/**
	 * Returns null when OkHttpClientUtilities has no client or when creating the wrapper throws,
	 * so callers must check for null.
	 */
	public final IHttpRequest getHttpRequest() {
		IHttpRequest httpRequest = null;
		try {
			OkHttpClient okHttpClient = OkHttpClientUtilities.getOkHttpClient();
			if (okHttpClient != null) {
				httpRequest = new OkHttpRequest(okHttpClient, this);
			}
		} catch (Throwable e) {
			LogTool.w("BaseRequestLoader", "getHttpRequest: ", e);
		}
		LogTool.dArray("BaseRequestLoader", "getHttpRequest: httpRequest = ", httpRequest);
		return httpRequest;
	}

	/**
	 * Sends request bodies through one OkHttp client and records HTTP stats on the loader that
	 * created it.
	 */
	public static class OkHttpRequest implements IHttpRequest {

		public final OkHttpClient client;
		public final Loader loader;

		public OkHttpRequest(OkHttpClient okHttpClient, Loader loader) {
			this.client = okHttpClient;
			this.loader = loader;
		}

		@Override
		public IHttpResponse syncPostRequest(Context context, String urlAddress, byte[] entityData, Map headers) {
			LogTool.iArray("BaseRequestLoader", "syncPostRequest: url = ", urlAddress, ", headers = ", headers);

			try {
				Request.Builder reqBuilder = new Request.Builder();
				// Headers whose value is null are skipped; the map's keys must be strings.
				if (headers != null) {
					Set keys = headers.keySet();
					Iterator keyIterator = keys.iterator();

					while (keyIterator.hasNext()) {
						String key = (String) keyIterator.next();
						String value = (String) headers.get(key);
						if (value != null) {
							reqBuilder.addHeader(key, value);
						}
					}
				}
				// A null body is sent as an empty POST; no content type is set on the body.
				reqBuilder.post(RequestBody.create(null, entityData != null ? entityData : new byte[0]));

				final Request request = reqBuilder.url(urlAddress).build();
				// -101 is recorded before the call, so if execute throws the httpCode stat stays
				// -101 rather than a real status.
				loader.setStatInfo("httpCode", Integer.valueOf(-101));
				Call call = client.newCall(request);
				// The timing covers only execute, not building the request or reading the body.
				long requestStartTime = System.currentTimeMillis();
				final Response response = call.execute();
				long requestTime = System.currentTimeMillis() - requestStartTime;
				loader.setStatInfo("httpRequestTime", Long.valueOf(requestTime));
				LogTool.dArray("BaseRequestLoader", "syncPostRequest: response = ", response, ", requestTime = ", Long.valueOf(requestTime));
				if (response == null) {
					return null;
				} else {
					loader.setStatInfo("httpCode", Integer.valueOf(response.code()));
					return new IHttpResponse() {
						@Override
						public int getCode() {
							return response.code();
						}

						@Override
						public String getErrMsg() {
							return response.message();
						}

						@Override
						public void close() {
							try {
								// Works through getInputStream, so it closes the body's byte
								// stream; a failure is only logged.
								InputStream his = getInputStream();
								if (his != null) {
									his.close();
								}
							} catch (Throwable e) {
								LogTool.w("BaseRequestLoader", "Close netResponse exception!", e);
							}
						}

						@Override
						public InputStream getInputStream() {
							InputStream his = null;

							try {
								// A null body gives null; any failure is recorded under
								// getInputStream and also gives null.
								if (response.body() != null) {
									his = response.body().byteStream();
								}
							} catch (Throwable e) {
								loader.setStatInfo("getInputStream", FeedUtilities.getExceptionMessage(e));
							}

							return his;
						}

						@Override
						public Map getResponseHeaders() {
							Map headerMap = null;

							try {
								// Converted from a rebuilt copy of the response headers; a failure
								// is recorded and null returned.
								headerMap = headersToMap(response.headers().newBuilder().build());
							} catch (Throwable e) {
								loader.setStatInfo("getResponseHeaders", FeedUtilities.getExceptionMessage(e));
							}

							return headerMap;
						}
					};
				}
			} catch (Throwable e) {
				loader.setStatInfo("syncPostRequest", FeedUtilities.getExceptionMessage(e));
				return null;
			}
		}

		/**
		 * Flattens headers to one value per name: OkHttp's Headers.get returns the last value for
		 * a name, so repeated headers such as several Set-Cookie lines keep only the last. Null
		 * gives null; any exception is recorded under getResponseHeaderMap and gives null.
		 */
		public final Map headersToMap(Headers headers) {
			if (headers == null) {
				return null;
			} else {
				try {
					Iterator nameIterator = headers.names().iterator();
					Map headerMap = new HashMap();
					while (nameIterator.hasNext()) {
						String name = (String) nameIterator.next();
						if (name != null) {
							headerMap.put(name, headers.get(name));
						}
					}

					return headerMap;
				} catch (Exception e) {
					loader.setStatInfo("getResponseHeaderMap", FeedUtilities.getExceptionMessage(e));
					return null;
				}
			}
		}
	}

	/**
	 * Joins values with commas, e.g. {3, 0, 7} gives "3,0,7"; the substring drops the comma added
	 * after the last value. Null or empty input gives null rather than an empty string.
	 */
	public static String intArrayToString(int[] iArr) {
		if (iArr == null) {
			return null;
		}
		if (iArr.length == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i : iArr) {
			sb.append(i).append(",");
		}
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * Same joining as intArrayToString; a null element is written as the text null.
	 */
	public static String stringArrayToString(String[] strArr) {
		if (strArr == null) {
			return null;
		}
		if (strArr.length == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (String str : strArr) {
			sb.append(str).append(",");
		}
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * Converts image modes to spec codes joined by commas. Modes 1 and 2 swap, 1036 becomes 36 and
	 * the other listed modes pass through unchanged, e.g. {2, 1036, 8} gives "1,36,8". Null or
	 * empty input gives null, and one unlisted mode makes the whole result null rather than
	 * dropping just that mode.
	 */
	public static String imageModesToSpecCode(int[] imageModes) {
		if (imageModes == null) {
			return null;
		}
		if (imageModes.length == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int imageMode : imageModes) {
			switch (imageMode) {
			case 1:
				sb.append(2).append(",");
				break;
			case 2:
				sb.append(1).append(",");
				break;
			case 3:
				sb.append(3).append(",");
				break;
			case 4:
				sb.append(4).append(",");
				break;
			case 5:
				sb.append(5).append(",");
				break;
			case 8:
				sb.append(8).append(",");
				break;
			case 12:
				sb.append(12).append(",");
				break;
			case 15:
				sb.append(15).append(",");
				break;
			case 16:
				sb.append(16).append(",");
				break;
			case 17:
				sb.append(17).append(",");
				break;
			case 65:
				sb.append(65).append(",");
				break;
			case 86:
				sb.append(86).append(",");
				break;
			case 1036:
				sb.append("36").append(",");
				break;
			default:
				LogTool.w("BaseRequestLoader", "FeedWarn imageModesToSpecCode: no convert rule , imageMode = " + imageMode);
				return null;
			}
		}
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * Writes SDK version, request id and support flags into the given object in place, creating
	 * one when null, and returns it. A failing put is logged and stops the rest, but the object is
	 * still returned with the keys written so far.
	 */
	public static JSONObject createExtJSONObject(Context context, BaseRequest req, JSONObject inputJSONObj) {
		JSONObject outJSONObj = inputJSONObj;
		if (inputJSONObj == null) {
			outJSONObj = new JSONObject();
		}

		try {
			outJSONObj.put("sdkVersionCode", FeedAdManager.getInstance(context).getSDKVersionCode());
			outJSONObj.put("sdkVersion", FeedAdManager.getInstance(context).getSDKVersion());
			outJSONObj.put("requestId", req.getRequestId());
			outJSONObj.put("supportAppointment", Providers.getInstance(context).getSupports().isSupportAppointment());
			int[] supportTypeCodeArray = getSupportTypeCodes(req);
			// supportTypes and supportSpecs are written only when a code source exists; a request
			// with no image modes and no view factory sends no supportSpecs.
			if (supportTypeCodeArray != null) {
				outJSONObj.put("supportTypes", intArrayToString(supportTypeCodeArray));
			}

			int[] supportImageModeArray = getSupportImageModes(req);
			if (supportImageModeArray != null) {
				outJSONObj.put("supportSpecs", imageModesToSpecCode(supportImageModeArray));
			}

			outJSONObj.put("supportInstantCreateIcon", true);
			outJSONObj.put("supportLbs", true);
			// An explicit supportAdAbility array on the request is taken as is; otherwise the list
			// starts with 1, gains a code for each ad filter flag that is set, and ends with 3.
			List supportAdAbilityList = new ArrayList();
			int[] supportAdAbility = req.supportAdAbility;
			if (supportAdAbility != null && supportAdAbility.length > 0) {
				for (int ability : supportAdAbility) {
					supportAdAbilityList.add(ability);
				}
			} else {
				supportAdAbilityList.add(1);
				AdFilter filter = getAdFilter(req);
				// Code 2 needs both filter flag 4 and an enabled accelerometer.
				if (filter != null && filter.hasSpecialConfig(context, 4) && SystemAbilityUtils.isAccelerometerEnable(context)) {
					supportAdAbilityList.add(2);
				}

				if (filter != null && filter.hasSpecialConfig(context, 16)) {
					supportAdAbilityList.add(8);
				}

				if (filter != null && filter.hasSpecialConfig(context, 256)) {
					supportAdAbilityList.add(7);
				}

				if (filter != null && filter.hasSpecialConfig(context, 1024)) {
					supportAdAbilityList.add(27);
				}

				if (filter != null && filter.hasSpecialConfig(context, 8192)) {
					supportAdAbilityList.add(20);
				}

				supportAdAbilityList.add(3);
			}

			// Code 4 depends on the UI adapter, not the request, so it is added even to an
			// explicit request list, and duplicates are not removed.
			if (FeedUiAdapterHelper2.getUiAdapter().hasSpecialConfig(context, 2)) {
				supportAdAbilityList.add(4);
			}

			// Sorting makes the result independent of the check order: with filter flags 16 and
			// 256 only and no UI flag, [1, 8, 7, 3] becomes "1,3,7,8".
			Collections.sort(supportAdAbilityList);
			outJSONObj.put("supportAdAbility", listToString(supportAdAbilityList));
			outJSONObj.put("supportMarketDetail", Providers.getInstance(context).getSupports().isSupportMarkDetail());
		} catch (Exception e) {
			LogTool.w("BaseRequestLoader", "createExtJSONObject", e);
		}

		return outJSONObj;
	}

	public static AdFilter getAdFilter(BaseRequest req) {
		AbsAdViewFactory factory = req.getAdViewFactory();
		return factory != null ? factory.getAdFilter() : null;
	}

	/**
	 * Takes the request's own codes first, then the view factory's, then the defaults for no
	 * factory.
	 */
	public static int[] getSupportTypeCodes(BaseRequest req) {
		int[] supportTypeCodes = req.getSupportTypeCodes();
		if (supportTypeCodes == null) {
			AbsAdViewFactory factory = req.getAdViewFactory();
			if (factory != null) {
				supportTypeCodes = factory.getSupportTypeCodes();
			} else {
				supportTypeCodes = ActionUtilities.getDefaultSupportTypeCodes((AbsAdViewFactory) null);
			}
		}

		return supportTypeCodes;
	}

	/**
	 * The request's own modes win; with none and no view factory the result is null.
	 */
	public static int[] getSupportImageModes(BaseRequest req) {
		AbsAdViewFactory factory = req.getAdViewFactory();
		int[] supportImameModes = req.getSupportImageModes();
		if (supportImameModes == null && factory != null) {
			supportImameModes = factory.getSupportImageModes();
		}

		return supportImameModes;
	}

	/**
	 * Same comma joining as intArrayToString; null or empty gives null.
	 */
	public static String listToString(List<Integer> eList) {
		if (eList == null) {
			return null;
		}
		if (eList.size() == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (Integer eCode : eList) {
			sb.append(eCode.intValue()).append(",");
		}
		return sb.substring(0, sb.length() - 1);
	}
	/**
	 * Copies provider entries first and the request's second, so a key present in both keeps the
	 * request's value. The provider map must not be null; the request's may be.
	 */
	public static Map mergeMediaTransparent(Context context, BaseRequest request) {
		Map map = new HashMap();
		Map providerTransparent = Providers.getInstance(context).getMediaTransparent();
		if (!providerTransparent.isEmpty()) {
			map.putAll(providerTransparent);
		}
		Map mediaTransparent = request.mediaTransparent;
		if (mediaTransparent != null && !mediaTransparent.isEmpty()) {
			map.putAll(mediaTransparent);
		}
		return map;
	}
	/**
	 * Builds interactive-type codes from the request's ad filter flags, in check order; without a
	 * view factory or filter the list is empty. Example: flags 4096 and 65536 only give [4113,
	 * 4116].
	 */
	public ArrayList getAdAbilityList(Context context, BaseRequest request) {
		ArrayList adAbilityList = new ArrayList();
		AdFilter filter;
		AbsAdViewFactory factory = request.getAdViewFactory();
		if (factory != null) {
			filter = factory.getAdFilter();
		} else {
			filter = null;
		}

		if (filter != null && filter.hasSpecialConfig(context, 2048)) {
			// Code 4111 also needs an enabled accelerometer, as code 2 does in
			// createExtJSONObject.
			if (SystemAbilityUtils.isAccelerometerEnable(context)) {
				adAbilityList.add(4111);
			}
		}
		if (filter != null && filter.hasSpecialConfig(context, 4096)) {
			adAbilityList.add(4113);
		}
		if (filter != null && filter.hasSpecialConfig(context, 16384)) {
			adAbilityList.add(4114);
		}
		if (filter != null && filter.hasSpecialConfig(context, 32768)) {
			adAbilityList.add(4115);
		}
		if (filter != null && filter.hasSpecialConfig(context, 65536)) {
			adAbilityList.add(4116);
		}
		if (filter != null && filter.hasSpecialConfig(context, 131072)) {
			adAbilityList.add(4118);
		}
		if (filter != null && filter.hasSpecialConfig(context, 262144)) {
			adAbilityList.add(4121);
		}
		if (filter != null && filter.hasSpecialConfig(context, 524288)) {
			adAbilityList.add(4122);
		}
		return adAbilityList;
	}
}
