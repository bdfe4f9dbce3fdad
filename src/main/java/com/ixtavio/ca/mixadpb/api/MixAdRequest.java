/*
 * Holds the parameters of one request as public final fields of an immutable value object. A
 * caller fills a Builder through chained setters or by assigning its public fields, then calls
 * build(), which checks that channel and systemId are non-empty, defaults classifyByAge and hands
 * the builder to the constructor, which copies each field reference. To cross a process boundary
 * the object is Parcelable: writeToParcel writes every field in a fixed order and the Parcel
 * constructor reads them back in that same order. Nullable Integer fields travel as strings
 * through integerToString and stringToInteger, so that null survives the round trip.
 */
package com.ixtavio.ca.mixadpb.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixtavio.ca.mixadpb.apiimpl.utils.MixAdConstants;
import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field is final and assigned once, either from a Builder or from a Parcel; arrays, lists
 * and maps are shared by reference with whoever supplied them, so the object is only as unchanging
 * as those containers.
 */
public class MixAdRequest implements Parcelable {
    public final String appId;
    /**
     * Filled from the varargs of Builder.setPosId, so it is an empty array when that setter is
     * called with no arguments and null when it is never called.
     */
    public final String[] posId;
    public final String pkgName;
    public final int pkgVerCode;
    public final String pkgVerName;
    public final String moduleId;
    public final String enterId;
    public final String ssoId;
    public final String channel;
    public final String systemId;
    public final int scenesId;
    public final int versionCode;
    /**
     * Unless setLocation is called, lat and lon keep the builder default MixAdConstants.THRESHOLD
     * rather than 0.
     */
    public final double lat;
    public final double lon;
    public final Map extMap;
    public final String instantVersion;
    public final String parModuleId;
    public final String[] posSize;
    // 标识是否需要获取ouid,true:需要,false:不需要
    public final boolean appOuidStatus;
    /**
     * Built up one entry at a time by Builder.setHttpHead; null when no header was ever set.
     */
    public final Map headMap;
    public final String requestUrl;
    /**
     * After build() this is never null or empty, because build substitutes "UNKNOWN"; a request
     * made directly through the constructor or read from a Parcel keeps whatever value it was
     * given.
     */
    public final String classifyByAge;
    /**
     * The builder has no setter for this field; callers assign Builder.linkSpeed directly, and it
     * defaults to 0.
     */
    public final int linkSpeed;
    // 查询关键词
    public final String query;
    // 服务端请求的查询对应的意图id列表
    public final int[] queryIntentTagIds;
    // 请求时本地已经缓存下来的素材id列表
    public final ArrayList cachedMatIds;
    // 请求时本地已经缓存下来的广告id列表
    public final ArrayList cachedAdIds;
    // 请求的内容流ad数量
    public final int contentAdCount;
    public final int adCount;
    /**
     * Nullable: null means the value was never supplied, which an int field could not express; the
     * Parcel code keeps that distinction by writing it as a string.
     */
    public final Integer weather;
    public final Integer temperature;
    public final String webUA;
    public final boolean useHttp;
    public final String macAddress;
    public final String androidId;
    public final int ori;
    // 应用商店的版本名称
    public final String appStoreVerName;
    // 应用商店的版本号
    public final int appStoreVerCode;
    public final String carrier;
    public final Map mediaExps;
    // 媒介的服务token等信息
    public final Map sdkToken;
    // 媒介下载提权透传参数
    public final Map mediaTransparent;
    /**
     * Set through setOpenSdkVersion and setWXAppSupportAPI, which take an int, so once either
     * setter is called its field cannot be null; it stays null only when never set.
     */
    public final Integer openSdkVersion;
    public final Integer wxAppSupportAPI;
    // 自渲染互动模板支持的互动类型
    public final ArrayList supportInteractiveTypes;
    // 青少年模式控制字段
    public final Integer minorsMode;
    /**
     * These three are nullable Integers for the same reason as weather: unset stays null and is
     * sent as a null string in the Parcel.
     */
    public final Integer minorsModeEnable;
    public final Integer minorsModeAgeRange;

    // 添加广告入口字段：进入广告位入口模块(用于区分搜索等入口)
    public final String enterMod;

    public final Map weatherInfo;

    public final Map adAbilityCtrl;
    // 广告时点与广告支持的交互组件映射
    public final Map interactiveTypesCtrl;

    /**
     * Copies every builder field by reference without checks. Being public, it can be called
     * directly, which skips the channel/systemId check and the classifyByAge default that build()
     * applies. Changing a builder container after build, such as calling setHttpHead again on the
     * same builder, also changes the headMap of the request already built, since both point to the
     * same HashMap.
     */
    public MixAdRequest(Builder builder) {
        ssoId = builder.ssoId;
        channel = builder.channel;
        systemId = builder.systemId;
        lat = builder.lat;
        lon = builder.lon;
        moduleId = builder.moduleId;
        enterId = builder.enterId;
        scenesId = builder.scenesId;
        versionCode = builder.versionCode;
        appId = builder.appId;
        extMap = builder.extMap;
        pkgName = builder.pkgName;
        pkgVerCode = builder.pkgVerCode;
        pkgVerName = builder.pkgVerName;
        posId = builder.posId;
        instantVersion = builder.instantVersion;
        parModuleId = builder.parModuleId;
        posSize = builder.posSize;
        appOuidStatus = builder.appOuidStatus;
        requestUrl = builder.requestUrl;
        headMap = builder.headMap;
        classifyByAge = builder.classifyByAge;
        linkSpeed = builder.linkSpeed;
        query = builder.query;
        contentAdCount = builder.contentAdCount;
        adCount = builder.adCount;
        weather = builder.weather;
        temperature = builder.temperature;
        useHttp = builder.useHttp;
        macAddress = builder.macAddress;
        androidId = builder.androidId;
        ori = builder.ori;
        appStoreVerName = builder.appStoreVerName;
        appStoreVerCode = builder.appStoreVerCode;
        carrier = builder.carrier;
        cachedMatIds = builder.cachedMatIds;
        cachedAdIds = builder.cachedAdIds;
        queryIntentTagIds = builder.queryIntentTagIds;
        mediaExps = builder.mediaExps;
        webUA = builder.webUA;
        sdkToken = builder.sdkToken;
        mediaTransparent = builder.mediaTransparent;
        wxAppSupportAPI = builder.wxAppSupportAPI;
        openSdkVersion = builder.openSdkVersion;
        supportInteractiveTypes = builder.supportInteractiveTypes;
        minorsMode = builder.minorsMode;
        minorsModeEnable = builder.minorsModeEnable;
        minorsModeAgeRange = builder.minorsModeAgeRange;
        enterMod = builder.enterMod;
        weatherInfo = builder.weatherInfo;
        adAbilityCtrl = builder.adAbilityCtrl;
        interactiveTypesCtrl = builder.interactiveTypesCtrl;
    }

    /**
     * Turns a nullable Integer into a string for Parcel writing: null gives null, 7 gives "7".
     * Parcel.writeInt cannot carry null, so a string is used to mark the unset case.
     */
    public static String integerToString(Integer i) {
        if (i == null) {
            return null;
        }
        return String.valueOf(i);
    }

    /**
     * Inverse of integerToString for Parcel reading: null gives null, "12" gives 12, and any text
     * parseInt rejects, such as "abc" or "99999999999", is swallowed and also gives null instead
     * of throwing.
     */
    public static Integer stringToInteger(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Arrays are printed through Arrays.toString so their contents appear rather than an
        // identity hash; maps and lists use their own toString, and null fields print as "null".
        return "MixAdRequest{" + "appId='" + appId + '\'' + ", posId=" + Arrays.toString(posId)
                + ", pkgName='" + pkgName + '\'' + ", pkgVerCode=" + pkgVerCode + ", pkgVerName='"
                + pkgVerName + '\'' + ", moduleId='" + moduleId + '\'' + ", enterId='" + enterId + '\''
                + ", ssoId='" + ssoId + '\'' + ", channel='" + channel + '\'' + ", systemId='" + systemId
                + '\'' + ", scenesId=" + scenesId + ", versionCode=" + versionCode + ", lat=" + lat
                + ", lon=" + lon + ", extMap=" + extMap + ", instantVersion='" + instantVersion + '\''
                + ", parModuleId='" + parModuleId + '\'' + ", posSize=" + Arrays.toString(posSize)
                + ", appOuidStatus=" + appOuidStatus + ", requestUrl='" + requestUrl + '\'' + ", headMap="
                + headMap + ", classifyByAge='" + classifyByAge + '\'' + ", linkSpeed=" + linkSpeed
                + ", query='" + query + '\'' + ", contentAdCount=" + contentAdCount + ", adCount="
                + adCount + ", weather=" + weather + ", temperature=" + temperature + ", webUA='" + webUA
                + '\'' + ", useHttp=" + useHttp + ", macAddress='" + macAddress + '\'' + ", androidId='"
                + androidId + '\'' + ", ori=" + ori + ", appStoreVerName='" + appStoreVerName + '\''
                + ", appStoreVerCode=" + appStoreVerCode + ", carrier='" + carrier + '\''
                + ", cachedMatIds=" + cachedMatIds + ", cachedAdIds=" + cachedAdIds + ", queryIntentTagIds="
                + Arrays.toString(queryIntentTagIds) + ", mediaExps=" + mediaExps + ", sdkToken="
                + sdkToken + ", mediaTransparent=" + mediaTransparent + ", supportInteractiveTypes="
                + supportInteractiveTypes + ", minorsMode=" + minorsMode + ", minorsModeEnable="
                + minorsModeEnable + ", minorsModeAgeRange=" + minorsModeAgeRange + ", enterMod="
                + enterMod + ", weatherInfo=" + weatherInfo + ", adAbilityCtrl=" + adAbilityCtrl
                + ", interactiveTypesCtrl=" + interactiveTypesCtrl + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor needing special
        // handling.
        return 0;
    }

    /**
     * Mutable collector with public fields and chained setters that each return this, so calls can
     * be joined in one expression; nothing is checked until build().
     */
    public static class Builder {
        public String appId;
        public String[] posId;
        public String pkgName;
        public int pkgVerCode;
        public String pkgVerName;
        public String moduleId;
        public String enterId;
        public String ssoId;
        public String channel;
        public String systemId;
        public int scenesId;
        public int versionCode;
        /**
         * Both coordinates start at MixAdConstants.THRESHOLD, so a request without setLocation
         * carries that constant instead of 0.
         */
        public double lat = MixAdConstants.THRESHOLD;
        public double lon = MixAdConstants.THRESHOLD;
        public Map extMap;
        public String instantVersion;
        public String parModuleId;
        public String[] posSize;
        /**
         * Defaults to true; only setAppOuidStatus(false) or a direct assignment turns it off.
         */
        public boolean appOuidStatus = true;
        public Map headMap;
        public String requestUrl;
        public String classifyByAge;
        public int linkSpeed = 0;
        public String query;
        public int contentAdCount;
        public int adCount;
        public Integer weather;
        public Integer temperature;
        public boolean useHttp;
        public String macAddress;
        public String androidId;
        public int ori = 0;
        public String appStoreVerName;
        public int appStoreVerCode = 0;
        public String carrier;
        public ArrayList cachedMatIds;
        public ArrayList cachedAdIds;
        public int[] queryIntentTagIds;
        public Map mediaExps;
        public String webUA;
        public Map sdkToken;
        public Map mediaTransparent;
        public Integer wxAppSupportAPI;
        public Integer openSdkVersion;
        public ArrayList supportInteractiveTypes;
        public Integer minorsMode;
        public Integer minorsModeEnable;
        public Integer minorsModeAgeRange;
        public String enterMod;
        public Map weatherInfo;
        public Map adAbilityCtrl;
        public Map interactiveTypesCtrl;

        public Builder() {
        }

        /**
         * 设置广告位id
         *
         * @param posId 可变参数，一到多个
         */
        public Builder setPosId(String... posId) {
            // Stores the varargs array itself, so setPosId("a", "b") yields a two-element array
            // and a caller-passed array is shared, not copied.
            this.posId = posId;
            return this;
        }

        /**
         * 设置应用的包名、版本号和版本名
         */
        public Builder setPkg(String pkgName, int pkgVerCode, String pkgVerName) {
            this.pkgName = pkgName;
            this.pkgVerCode = pkgVerCode;
            this.pkgVerName = pkgVerName;
            return this;
        }

        /**
         * 设置请求平台业务需要用的数据
         *
         * @param ssoId     用户id
         * @param channel   平台来源信息
         * @param moduleId  上层入口模块id
         * @param enterId  上层入口id, 可传入null
         * @param parModuleId  上一级入口ModuleId, 可传入null
         * @param systemId  请求所在系统
         * @param scenesId  请求场景id
         * @param versionCode 请求的APK版本号
         */
        public Builder setPlatform(String moduleId, String parModuleId, String enterId, String ssoId, String channel,
                                   String systemId, int scenesId, int versionCode) {
            this.moduleId = moduleId;
            this.parModuleId = parModuleId;
            this.enterId = enterId;
            this.ssoId = ssoId;
            this.channel = channel;
            this.systemId = systemId;
            this.scenesId = scenesId;
            this.versionCode = versionCode;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setEnterId(String enterId) {
            this.enterId = enterId;
            return this;
        }

        public Builder setSsoId(String ssoId) {
            this.ssoId = ssoId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder setScenesId(int scenesId) {
            this.scenesId = scenesId;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * 设置客户端经纬度坐标，为了精度建议小数点后多保留几位
         *
         * @param lat    纬度
         * @param lon    经度
         */
        public Builder setLocation(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            return this;
        }

        /**
         * 设置请求扩展参数
         */
        public Builder setExtMap(Map extMap) {
            this.extMap = extMap;
            return this;
        }

        /**
         * 设置现在使用版本的版本号
         *
         * @param instantVersion 版本号
         */
        public Builder setInstantVersion(String instantVersion) {
            this.instantVersion = instantVersion;
            return this;
        }

        /**
         * 设置是否需要获取appOuid（默认为true）
         *
         * @param appOuidStatus 是否需要获取appOuid
         */
        public Builder setAppOuidStatus(boolean appOuidStatus) {
            this.appOuidStatus = appOuidStatus;
            return this;
        }

        /**
         * 设置请求头
         */
        public Builder setHttpHead(String key, String value) {
            // Creates the HashMap on the first header, so headMap stays null until a header is
            // added; a repeated key replaces the earlier value, as HashMap.put does.
            if (headMap == null) {
                headMap = new HashMap();
            }
            headMap.put(key, value);
            return this;

        }

        /**
         * 设置请求url地址
         */
        public Builder setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
            // Assigning the same builder field again in any setter overwrites the previous value;
            // the last call before build() wins.
            return this;
        }

        /**
         * 设置用户年龄分类
         */
        public Builder setClassifyByAge(String classifyByAge) {
            this.classifyByAge = classifyByAge;
            return this;
        }

        public Builder setContentAdCount(int contentAdCount) {
            this.contentAdCount = contentAdCount;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * 查询关键词
         */
        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        /**
         * 天气
         */
        public Builder setWeather(Integer weather) {
            this.weather = weather;
            return this;
        }

        /**
         * 温度
         */
        public Builder setTemperature(Integer temperature) {
            this.temperature = temperature;
            return this;
        }

        public Builder setUseHttp(boolean useHttp) {
            this.useHttp = useHttp;
            return this;
        }

        /**
         * mac地址
         */
        public Builder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        /**
         * androidId
         */
        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        /**
         * 手机方向：(未设置: 0, 横向: 1, 竖向: 2)
         */
        public Builder setOri(int ori) {
            this.ori = ori;
            return this;
        }

        /**
         * 应用商店的版本名称
         */
        public Builder setAppStoreVerName(String appStoreVerName) {
            this.appStoreVerName = appStoreVerName;
            return this;
        }

        /**
         * 应用商店的版本号
         */
        public Builder setAppStoreVerCode(int appStoreVerCode) {
            this.appStoreVerCode = appStoreVerCode;
            return this;
        }

        public Builder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder setCachedMatIds(ArrayList cachedMatIds) {
            this.cachedMatIds = cachedMatIds;
            return this;
        }

        public Builder setCachedAdIds(ArrayList cachedAdIds) {
            this.cachedAdIds = cachedAdIds;
            return this;
        }

        public Builder setQueryIntentTagIds(int[] queryIntentTagIds) {
            this.queryIntentTagIds = queryIntentTagIds;
            return this;
        }

        public Builder setMediaExps(Map mediaExps) {
            this.mediaExps = mediaExps;
            return this;
        }

        public Builder setWebUA(String webUA) {
            this.webUA = webUA;
            return this;
        }

        public Builder setMediaTransparent(Map mediaTransparent) {
            this.mediaTransparent = mediaTransparent;
            return this;
        }

        public Builder setWXAppSupportAPI(int wxAppSupportAPI) {
            // The int argument is boxed into the Integer field here.
            this.wxAppSupportAPI = wxAppSupportAPI;
            return this;
        }

        public Builder setOpenSdkVersion(int openSdkVersion) {
            this.openSdkVersion = openSdkVersion;
            return this;
        }

        /**
         * 设置支持的互动类型
         */
        public Builder setSupportInteractiveTypes(ArrayList supportInteractiveTypes) {
            this.supportInteractiveTypes = supportInteractiveTypes;
            return this;
        }

        /**
         * 上报当前环境是否是青少年模式
         */
        public Builder setMinorsMode(int minorsMode) {
            // Like the other minors-mode setters, this takes an int, so after the call the stored
            // Integer is non-null.
            this.minorsMode = minorsMode;
            return this;
        }

        /**
         * 上报客户端青少年模式中用户填写的用户年龄信息
         */
        public Builder setMinorsModeAgeRange(int minorsModeAgeRange) {
            this.minorsModeAgeRange = minorsModeAgeRange;
            return this;
        }

        /**
         * 上报青少年模式开启状态
         */
        public Builder setMinorsModeEnable(int minorsModeEnable) {
            this.minorsModeEnable = minorsModeEnable;
            return this;
        }

        /**
         * 详见 MixAdRequest enterMod成员变量的注释(添加广告入口字段)
         */
        public Builder setEnterMod(String enterMod) {
            this.enterMod = enterMod;
            return this;
        }

        public Builder setWeatherInfo(Map weatherInfo) {
            this.weatherInfo = weatherInfo;
            return this;
        }

        /**
         * 设置广告额外控制属性
         */
        public Builder setAbilityCtrl(Map adAbilityCtrl) {
            this.adAbilityCtrl = adAbilityCtrl;
            return this;
        }

        /**
         * 设置广告时点与广告支持的交互组件映射
         */
        public Builder setInteractiveTypesCtrl(Map interactiveTypesCtrl) {
            this.interactiveTypesCtrl = interactiveTypesCtrl;
            return this;
        }

        /**
         * 创建
         */
        public MixAdRequest build() {
            // Throws NullPointerException when channel or systemId is null or empty, so no request
            // leaves build() without both; every other field may still be null or zero.
            if (StringTool.isNullOrEmpty(channel) || StringTool.isNullOrEmpty(systemId)) {
                throw new NullPointerException("channel or systemId is null.");
            }
            // TextUtils.isEmpty is true for both null and "", so either case is replaced by
            // "UNKNOWN".
            if (TextUtils.isEmpty(classifyByAge)) {
                //未传递的情况下赋默认值
                classifyByAge = "UNKNOWN";
            }
            // Passes the builder itself; the constructor reads its fields once, and the builder
            // can be reused afterwards.
            return new MixAdRequest(this);
        }
    }

    /**
     * The order of writes here is the wire format: the Parcel constructor reads in exactly the
     * same sequence, so adding, removing or reordering a field must be done identically in both,
     * or every later field is read with the wrong type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a write throws, the exception is logged and rethrown, so a partly written parcel is
        // not passed on as if it were complete.
        try {
            // Maps and lists are written with writeMap/writeList, which handle a null container;
            // their keys and values must be types Parcel can write, or the write throws and is
            // rethrown below.
            dest.writeMap(extMap);
            dest.writeMap(headMap);
            dest.writeString(appId);
            dest.writeStringArray(posId);
            dest.writeString(pkgName);
            dest.writeInt(pkgVerCode);
            dest.writeString(pkgVerName);
            dest.writeString(moduleId);
            dest.writeString(enterId);
            dest.writeString(ssoId);
            dest.writeString(channel);
            dest.writeString(systemId);
            dest.writeInt(scenesId);
            dest.writeInt(versionCode);
            dest.writeDouble(lat);
            dest.writeDouble(lon);
            dest.writeString(instantVersion);
            dest.writeString(parModuleId);
            dest.writeStringArray(posSize);
            // A boolean is written as one byte, 1 for true and 0 for false, and read back as byte
            // != 0.
            dest.writeByte((byte) (appOuidStatus ? 1 : 0));
            dest.writeString(requestUrl);
            dest.writeString(classifyByAge);
            dest.writeInt(linkSpeed);
            dest.writeString(query);
            dest.writeInt(contentAdCount);
            dest.writeInt(adCount);
            // Nullable Integers go through integerToString, so null is written as a null string
            // and comes back as null, while 25 travels as "25" and comes back as 25.
            dest.writeString(integerToString(weather));
            dest.writeString(integerToString(temperature));
            dest.writeByte((byte) (useHttp ? 1 : 0));
            dest.writeString(macAddress);
            dest.writeString(androidId);
            dest.writeInt(ori);
            dest.writeString(appStoreVerName);
            dest.writeInt(appStoreVerCode);
            dest.writeString(carrier);
            dest.writeList(cachedMatIds);
            dest.writeList(cachedAdIds);
            // writeIntArray accepts null, and createIntArray then returns null again on the
            // reading side.
            dest.writeIntArray(queryIntentTagIds);
            dest.writeMap(mediaExps);
            dest.writeString(webUA);
            dest.writeMap(sdkToken);
            dest.writeMap(mediaTransparent);
            // Same string encoding as weather; keep these five Integer fields as strings, because
            // reading them with readInt would shift the stream.
            dest.writeString(integerToString(wxAppSupportAPI));
            dest.writeString(integerToString(openSdkVersion));
            dest.writeList(supportInteractiveTypes);
            dest.writeString(integerToString(minorsMode));
            dest.writeString(integerToString(minorsModeEnable));
            dest.writeString(integerToString(minorsModeAgeRange));
            dest.writeString(enterMod);
            dest.writeMap(weatherInfo);
            dest.writeMap(adAbilityCtrl);
            // This is the last write; the Parcel constructor's final read must match it.
            dest.writeMap(interactiveTypesCtrl);
        } catch (Exception e) {
            LogTool.w("MixAdRequest", "writeToParcel MixAdRequest error", e);
            throw e;
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them; it does no validation, so a request
     * built here can have an empty channel or classifyByAge.
     */
    @SuppressWarnings("unchecked")
    public MixAdRequest(Parcel in) {
        // Maps are read as HashMap with a class loader used to resolve any Parcelable or
        // Serializable values inside them.
        extMap = in.readHashMap(HashMap.class.getClassLoader());
        headMap = in.readHashMap(HashMap.class.getClassLoader());
        appId = in.readString();
        posId = in.createStringArray();
        pkgName = in.readString();
        pkgVerCode = in.readInt();
        pkgVerName = in.readString();
        moduleId = in.readString();
        enterId = in.readString();
        ssoId = in.readString();
        channel = in.readString();
        systemId = in.readString();
        scenesId = in.readInt();
        versionCode = in.readInt();
        lat = in.readDouble();
        lon = in.readDouble();
        instantVersion = in.readString();
        parModuleId = in.readString();
        posSize = in.createStringArray();
        // A nonzero byte means true, matching the 1/0 written for appOuidStatus.
        appOuidStatus = in.readByte() != 0;
        requestUrl = in.readString();
        classifyByAge = in.readString();
        linkSpeed = in.readInt();
        query = in.readString();
        contentAdCount = in.readInt();
        adCount = in.readInt();
        // A null or unparsable string becomes a null Integer here rather than an exception.
        weather = stringToInteger(in.readString());
        temperature = stringToInteger(in.readString());
        useHttp = in.readByte() != 0;
        macAddress = in.readString();
        androidId = in.readString();
        ori = in.readInt();
        appStoreVerName = in.readString();
        appStoreVerCode = in.readInt();
        carrier = in.readString();
        // Lists are read back as ArrayList using Integer's class loader for their elements; the
        // element types are whatever was written, since the raw list type enforces none.
        cachedMatIds = in.readArrayList(Integer.class.getClassLoader());
        cachedAdIds = in.readArrayList(Integer.class.getClassLoader());
        // Returns null when a null array was written, preserving that case.
        queryIntentTagIds = in.createIntArray();
        mediaExps = in.readHashMap(HashMap.class.getClassLoader());
        webUA = in.readString();
        sdkToken = in.readHashMap(HashMap.class.getClassLoader());
        mediaTransparent = in.readHashMap(HashMap.class.getClassLoader());
        wxAppSupportAPI = stringToInteger(in.readString());
        openSdkVersion = stringToInteger(in.readString());
        supportInteractiveTypes = in.readArrayList(Integer.class.getClassLoader());
        minorsMode = stringToInteger(in.readString());
        minorsModeEnable = stringToInteger(in.readString());
        minorsModeAgeRange = stringToInteger(in.readString());
        enterMod = in.readString();
        weatherInfo = in.readHashMap(HashMap.class.getClassLoader());
        adAbilityCtrl = in.readHashMap(HashMap.class.getClassLoader());
        // The last read; any byte left in the parcel after this is not consumed by this class.
        interactiveTypesCtrl = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Rebuilds requests on the receiving side of a Parcel transfer.
     */
    public static final Creator<MixAdRequest> CREATOR = new Creator<MixAdRequest>() {
        @Override
        public MixAdRequest createFromParcel(Parcel in) {
            // Any failure while reading, such as a mismatched layout, is logged and turned into a
            // null result, so callers of createFromParcel must handle null instead of an
            // exception.
            try {
                return new MixAdRequest(in);
            } catch (Exception e) {
                LogTool.w("MixAdRequest", "createFromParcel MixAdRequest error", e);
            }
            return null;
        }

        @Override
        public MixAdRequest[] newArray(int size) {
            // Allocates an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new MixAdRequest[size];
        }
    };
}
