// Stands in for the mix-ad protocol's request header: device and app facts (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

/**
 * A Wire proto2 message whose values are set through the nested Builder and then frozen into final
 * fields. ADAPTER writes each field under its tag number and reads it back, with the sdkToken map
 * going through a string-to-string map adapter. Tags the decoder does not recognise are kept as
 * unknown fields and written out again on encode.
 */
public final class MixHeader extends Message<MixHeader, MixHeader.Builder> {
    public static final ProtoAdapter<MixHeader> ADAPTER = new ProtoAdapter_MixHeader();

    private static final long serialVersionUID = 0L;

    public final String imei;

    public final String model;

    public final String make;

    public final String osVersion;

    public final String romVersion;

    public final String androidVersion;

    public final String apiVersion;

    public final String channel;

    public final String systemId;

    public final String pkgName;

    public final String versionName;

    public final Long versionCode;

    public final String net;

    public final String carrier;

    public final String clientTime;

    public final Integer h;

    public final Integer w;

    public final String region;

    public final String lang;

    public final String ua;

    public final String lat;

    public final String lon;

    public final String instantVersion;

    public final String ouId;

    public final String duId;

    public final String anId;

    public final String mac;

    public final Integer ori;

    public final String appId;

    public final Integer appStoreVc;

    public final String appStoreVn;

    public final Integer linkSpeed;

    public final String vn;

    public final Integer scenesId;

    public final Boolean ouidStatus;

    public final String classifyByAge;

    public final Boolean appOuidStatus;

    public final String ssoId;

    public final String bootMark;

    public final String updateMark;

    public final Integer clientMode;

    public final Integer accessType;

    public final Map<String, String> sdkToken;

    public final Integer wxApiVer;

    public final Integer wxOpenSdkVer;

    public final Integer minorsMode;

    public final Integer minorsModeEnable;

    public final Integer minorsModeAgeRange;

    public MixHeader(String imei, String model, String make, String osVersion, String romVersion, String androidVersion, String apiVersion, String channel, String systemId, String pkgName, String versionName, Long versionCode, String net, String carrier, String clientTime, Integer h, Integer w, String region, String lang, String ua, String lat, String lon, String instantVersion, String ouId, String duId, String anId, String mac, Integer ori, String appId, Integer appStoreVc, String appStoreVn, Integer linkSpeed, String vn, Integer scenesId, Boolean ouidStatus, String classifyByAge, Boolean appOuidStatus, String ssoId, String bootMark, String updateMark, Integer clientMode, Integer accessType, Map<String, String> sdkToken, Integer wxApiVer, Integer wxOpenSdkVer, Integer minorsMode, Integer minorsModeEnable, Integer minorsModeAgeRange) {
        this(imei, model, make, osVersion, romVersion, androidVersion, apiVersion, channel, systemId, pkgName, versionName, versionCode, net, carrier, clientTime, h, w, region, lang, ua, lat, lon, instantVersion, ouId, duId, anId, mac, ori, appId, appStoreVc, appStoreVn, linkSpeed, vn, scenesId, ouidStatus, classifyByAge, appOuidStatus, ssoId, bootMark, updateMark, clientMode, accessType, sdkToken, wxApiVer, wxOpenSdkVer, minorsMode, minorsModeEnable, minorsModeAgeRange, ByteString.EMPTY);
    }

    public MixHeader(String imei, String model, String make, String osVersion, String romVersion, String androidVersion, String apiVersion, String channel, String systemId, String pkgName, String versionName, Long versionCode, String net, String carrier, String clientTime, Integer h, Integer w, String region, String lang, String ua, String lat, String lon, String instantVersion, String ouId, String duId, String anId, String mac, Integer ori, String appId, Integer appStoreVc, String appStoreVn, Integer linkSpeed, String vn, Integer scenesId, Boolean ouidStatus, String classifyByAge, Boolean appOuidStatus, String ssoId, String bootMark, String updateMark, Integer clientMode, Integer accessType, Map<String, String> sdkToken, Integer wxApiVer, Integer wxOpenSdkVer, Integer minorsMode, Integer minorsModeEnable, Integer minorsModeAgeRange, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.imei = imei;
        this.model = model;
        this.make = make;
        this.osVersion = osVersion;
        this.romVersion = romVersion;
        this.androidVersion = androidVersion;
        this.apiVersion = apiVersion;
        this.channel = channel;
        this.systemId = systemId;
        this.pkgName = pkgName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.net = net;
        this.carrier = carrier;
        this.clientTime = clientTime;
        this.h = h;
        this.w = w;
        this.region = region;
        this.lang = lang;
        this.ua = ua;
        this.lat = lat;
        this.lon = lon;
        this.instantVersion = instantVersion;
        this.ouId = ouId;
        this.duId = duId;
        this.anId = anId;
        this.mac = mac;
        this.ori = ori;
        this.appId = appId;
        this.appStoreVc = appStoreVc;
        this.appStoreVn = appStoreVn;
        this.linkSpeed = linkSpeed;
        this.vn = vn;
        this.scenesId = scenesId;
        this.ouidStatus = ouidStatus;
        this.classifyByAge = classifyByAge;
        this.appOuidStatus = appOuidStatus;
        this.ssoId = ssoId;
        this.bootMark = bootMark;
        this.updateMark = updateMark;
        this.clientMode = clientMode;
        this.accessType = accessType;
        this.sdkToken = Internal.immutableCopyOf("sdkToken", sdkToken);
        this.wxApiVer = wxApiVer;
        this.wxOpenSdkVer = wxOpenSdkVer;
        this.minorsMode = minorsMode;
        this.minorsModeEnable = minorsModeEnable;
        this.minorsModeAgeRange = minorsModeAgeRange;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.imei = imei;
        builder.model = model;
        builder.make = make;
        builder.osVersion = osVersion;
        builder.romVersion = romVersion;
        builder.androidVersion = androidVersion;
        builder.apiVersion = apiVersion;
        builder.channel = channel;
        builder.systemId = systemId;
        builder.pkgName = pkgName;
        builder.versionName = versionName;
        builder.versionCode = versionCode;
        builder.net = net;
        builder.carrier = carrier;
        builder.clientTime = clientTime;
        builder.h = h;
        builder.w = w;
        builder.region = region;
        builder.lang = lang;
        builder.ua = ua;
        builder.lat = lat;
        builder.lon = lon;
        builder.instantVersion = instantVersion;
        builder.ouId = ouId;
        builder.duId = duId;
        builder.anId = anId;
        builder.mac = mac;
        builder.ori = ori;
        builder.appId = appId;
        builder.appStoreVc = appStoreVc;
        builder.appStoreVn = appStoreVn;
        builder.linkSpeed = linkSpeed;
        builder.vn = vn;
        builder.scenesId = scenesId;
        builder.ouidStatus = ouidStatus;
        builder.classifyByAge = classifyByAge;
        builder.appOuidStatus = appOuidStatus;
        builder.ssoId = ssoId;
        builder.bootMark = bootMark;
        builder.updateMark = updateMark;
        builder.clientMode = clientMode;
        builder.accessType = accessType;
        builder.sdkToken = Internal.copyOf("sdkToken", sdkToken);
        builder.wxApiVer = wxApiVer;
        builder.wxOpenSdkVer = wxOpenSdkVer;
        builder.minorsMode = minorsMode;
        builder.minorsModeEnable = minorsModeEnable;
        builder.minorsModeAgeRange = minorsModeAgeRange;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MixHeader, Builder> {
        public String imei;
        public String model;
        public String make;
        public String osVersion;
        public String romVersion;
        public String androidVersion;
        public String apiVersion;
        public String channel;
        public String systemId;
        public String pkgName;
        public String versionName;
        public Long versionCode;
        public String net;
        public String carrier;
        public String clientTime;
        public Integer h;
        public Integer w;
        public String region;
        public String lang;
        public String ua;
        public String lat;
        public String lon;
        public String instantVersion;
        public String ouId;
        public String duId;
        public String anId;
        public String mac;
        public Integer ori;
        public String appId;
        public Integer appStoreVc;
        public String appStoreVn;
        public Integer linkSpeed;
        public String vn;
        public Integer scenesId;
        public Boolean ouidStatus;
        public String classifyByAge;
        public Boolean appOuidStatus;
        public String ssoId;
        public String bootMark;
        public String updateMark;
        public Integer clientMode;
        public Integer accessType;
        public Map<String, String> sdkToken = Internal.newMutableMap();
        public Integer wxApiVer;
        public Integer wxOpenSdkVer;
        public Integer minorsMode;
        public Integer minorsModeEnable;
        public Integer minorsModeAgeRange;

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder make(String make) {
            this.make = make;
            return this;
        }

        public Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder romVersion(String romVersion) {
            this.romVersion = romVersion;
            return this;
        }

        public Builder androidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
            return this;
        }

        public Builder apiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder systemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder pkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder versionCode(Long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder net(String net) {
            this.net = net;
            return this;
        }

        public Builder carrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder clientTime(String clientTime) {
            this.clientTime = clientTime;
            return this;
        }

        public Builder h(Integer h) {
            this.h = h;
            return this;
        }

        public Builder w(Integer w) {
            this.w = w;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder ua(String ua) {
            this.ua = ua;
            return this;
        }

        public Builder lat(String lat) {
            this.lat = lat;
            return this;
        }

        public Builder lon(String lon) {
            this.lon = lon;
            return this;
        }

        public Builder instantVersion(String instantVersion) {
            this.instantVersion = instantVersion;
            return this;
        }

        public Builder ouId(String ouId) {
            this.ouId = ouId;
            return this;
        }

        public Builder duId(String duId) {
            this.duId = duId;
            return this;
        }

        public Builder anId(String anId) {
            this.anId = anId;
            return this;
        }

        public Builder mac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder ori(Integer ori) {
            this.ori = ori;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appStoreVc(Integer appStoreVc) {
            this.appStoreVc = appStoreVc;
            return this;
        }

        public Builder appStoreVn(String appStoreVn) {
            this.appStoreVn = appStoreVn;
            return this;
        }

        public Builder linkSpeed(Integer linkSpeed) {
            this.linkSpeed = linkSpeed;
            return this;
        }

        public Builder vn(String vn) {
            this.vn = vn;
            return this;
        }

        public Builder scenesId(Integer scenesId) {
            this.scenesId = scenesId;
            return this;
        }

        public Builder ouidStatus(Boolean ouidStatus) {
            this.ouidStatus = ouidStatus;
            return this;
        }

        public Builder classifyByAge(String classifyByAge) {
            this.classifyByAge = classifyByAge;
            return this;
        }

        public Builder appOuidStatus(Boolean appOuidStatus) {
            this.appOuidStatus = appOuidStatus;
            return this;
        }

        public Builder ssoId(String ssoId) {
            this.ssoId = ssoId;
            return this;
        }

        public Builder bootMark(String bootMark) {
            this.bootMark = bootMark;
            return this;
        }

        public Builder updateMark(String updateMark) {
            this.updateMark = updateMark;
            return this;
        }

        public Builder clientMode(Integer clientMode) {
            this.clientMode = clientMode;
            return this;
        }

        public Builder accessType(Integer accessType) {
            this.accessType = accessType;
            return this;
        }

        public Builder sdkToken(Map<String, String> sdkToken) {
            Internal.checkElementsNotNull(sdkToken);
            this.sdkToken = sdkToken;
            return this;
        }

        public Builder wxApiVer(Integer wxApiVer) {
            this.wxApiVer = wxApiVer;
            return this;
        }

        public Builder wxOpenSdkVer(Integer wxOpenSdkVer) {
            this.wxOpenSdkVer = wxOpenSdkVer;
            return this;
        }

        public Builder minorsMode(Integer minorsMode) {
            this.minorsMode = minorsMode;
            return this;
        }

        public Builder minorsModeEnable(Integer minorsModeEnable) {
            this.minorsModeEnable = minorsModeEnable;
            return this;
        }

        public Builder minorsModeAgeRange(Integer minorsModeAgeRange) {
            this.minorsModeAgeRange = minorsModeAgeRange;
            return this;
        }

        @Override
        public MixHeader build() {
            return new MixHeader(imei, model, make, osVersion, romVersion, androidVersion, apiVersion, channel, systemId, pkgName, versionName, versionCode, net, carrier, clientTime, h, w, region, lang, ua, lat, lon, instantVersion, ouId, duId, anId, mac, ori, appId, appStoreVc, appStoreVn, linkSpeed, vn, scenesId, ouidStatus, classifyByAge, appOuidStatus, ssoId, bootMark, updateMark, clientMode, accessType, sdkToken, wxApiVer, wxOpenSdkVer, minorsMode, minorsModeEnable, minorsModeAgeRange, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MixHeader extends ProtoAdapter<MixHeader> {
        private final ProtoAdapter<Map<String, String>> sdkToken = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_MixHeader() {
            super(FieldEncoding.LENGTH_DELIMITED, MixHeader.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.MixHeader", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(MixHeader value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.imei)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.model)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.make)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, value.osVersion)
                + ProtoAdapter.STRING.encodedSizeWithTag(5, value.romVersion)
                + ProtoAdapter.STRING.encodedSizeWithTag(6, value.androidVersion)
                + ProtoAdapter.STRING.encodedSizeWithTag(7, value.apiVersion)
                + ProtoAdapter.STRING.encodedSizeWithTag(8, value.channel)
                + ProtoAdapter.STRING.encodedSizeWithTag(9, value.systemId)
                + ProtoAdapter.STRING.encodedSizeWithTag(10, value.pkgName)
                + ProtoAdapter.STRING.encodedSizeWithTag(11, value.versionName)
                + ProtoAdapter.INT64.encodedSizeWithTag(12, value.versionCode)
                + ProtoAdapter.STRING.encodedSizeWithTag(13, value.net)
                + ProtoAdapter.STRING.encodedSizeWithTag(14, value.carrier)
                + ProtoAdapter.STRING.encodedSizeWithTag(15, value.clientTime)
                + ProtoAdapter.INT32.encodedSizeWithTag(16, value.h)
                + ProtoAdapter.INT32.encodedSizeWithTag(17, value.w)
                + ProtoAdapter.STRING.encodedSizeWithTag(18, value.region)
                + ProtoAdapter.STRING.encodedSizeWithTag(19, value.lang)
                + ProtoAdapter.STRING.encodedSizeWithTag(20, value.ua)
                + ProtoAdapter.STRING.encodedSizeWithTag(21, value.lat)
                + ProtoAdapter.STRING.encodedSizeWithTag(22, value.lon)
                + ProtoAdapter.STRING.encodedSizeWithTag(24, value.instantVersion)
                + ProtoAdapter.STRING.encodedSizeWithTag(25, value.ouId)
                + ProtoAdapter.STRING.encodedSizeWithTag(26, value.duId)
                + ProtoAdapter.STRING.encodedSizeWithTag(28, value.anId)
                + ProtoAdapter.STRING.encodedSizeWithTag(29, value.mac)
                + ProtoAdapter.INT32.encodedSizeWithTag(30, value.ori)
                + ProtoAdapter.STRING.encodedSizeWithTag(31, value.appId)
                + ProtoAdapter.INT32.encodedSizeWithTag(32, value.appStoreVc)
                + ProtoAdapter.STRING.encodedSizeWithTag(33, value.appStoreVn)
                + ProtoAdapter.INT32.encodedSizeWithTag(34, value.linkSpeed)
                + ProtoAdapter.STRING.encodedSizeWithTag(35, value.vn)
                + ProtoAdapter.INT32.encodedSizeWithTag(36, value.scenesId)
                + ProtoAdapter.BOOL.encodedSizeWithTag(37, value.ouidStatus)
                + ProtoAdapter.STRING.encodedSizeWithTag(45, value.classifyByAge)
                + ProtoAdapter.BOOL.encodedSizeWithTag(47, value.appOuidStatus)
                + ProtoAdapter.STRING.encodedSizeWithTag(48, value.ssoId)
                + ProtoAdapter.STRING.encodedSizeWithTag(49, value.bootMark)
                + ProtoAdapter.STRING.encodedSizeWithTag(50, value.updateMark)
                + ProtoAdapter.INT32.encodedSizeWithTag(53, value.clientMode)
                + ProtoAdapter.INT32.encodedSizeWithTag(63, value.accessType)
                + sdkToken.encodedSizeWithTag(64, value.sdkToken)
                + ProtoAdapter.INT32.encodedSizeWithTag(65, value.wxApiVer)
                + ProtoAdapter.INT32.encodedSizeWithTag(66, value.wxOpenSdkVer)
                + ProtoAdapter.INT32.encodedSizeWithTag(67, value.minorsMode)
                + ProtoAdapter.INT32.encodedSizeWithTag(68, value.minorsModeEnable)
                + ProtoAdapter.INT32.encodedSizeWithTag(69, value.minorsModeAgeRange)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MixHeader value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.model);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.make);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.osVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.romVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.androidVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.apiVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.systemId);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pkgName);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.versionName);
            ProtoAdapter.INT64.encodeWithTag(writer, 12, value.versionCode);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.net);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.carrier);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.clientTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 16, value.h);
            ProtoAdapter.INT32.encodeWithTag(writer, 17, value.w);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.region);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.lang);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ua);
            ProtoAdapter.STRING.encodeWithTag(writer, 21, value.lat);
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.lon);
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.instantVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 25, value.ouId);
            ProtoAdapter.STRING.encodeWithTag(writer, 26, value.duId);
            ProtoAdapter.STRING.encodeWithTag(writer, 28, value.anId);
            ProtoAdapter.STRING.encodeWithTag(writer, 29, value.mac);
            ProtoAdapter.INT32.encodeWithTag(writer, 30, value.ori);
            ProtoAdapter.STRING.encodeWithTag(writer, 31, value.appId);
            ProtoAdapter.INT32.encodeWithTag(writer, 32, value.appStoreVc);
            ProtoAdapter.STRING.encodeWithTag(writer, 33, value.appStoreVn);
            ProtoAdapter.INT32.encodeWithTag(writer, 34, value.linkSpeed);
            ProtoAdapter.STRING.encodeWithTag(writer, 35, value.vn);
            ProtoAdapter.INT32.encodeWithTag(writer, 36, value.scenesId);
            ProtoAdapter.BOOL.encodeWithTag(writer, 37, value.ouidStatus);
            ProtoAdapter.STRING.encodeWithTag(writer, 45, value.classifyByAge);
            ProtoAdapter.BOOL.encodeWithTag(writer, 47, value.appOuidStatus);
            ProtoAdapter.STRING.encodeWithTag(writer, 48, value.ssoId);
            ProtoAdapter.STRING.encodeWithTag(writer, 49, value.bootMark);
            ProtoAdapter.STRING.encodeWithTag(writer, 50, value.updateMark);
            ProtoAdapter.INT32.encodeWithTag(writer, 53, value.clientMode);
            ProtoAdapter.INT32.encodeWithTag(writer, 63, value.accessType);
            sdkToken.encodeWithTag(writer, 64, value.sdkToken);
            ProtoAdapter.INT32.encodeWithTag(writer, 65, value.wxApiVer);
            ProtoAdapter.INT32.encodeWithTag(writer, 66, value.wxOpenSdkVer);
            ProtoAdapter.INT32.encodeWithTag(writer, 67, value.minorsMode);
            ProtoAdapter.INT32.encodeWithTag(writer, 68, value.minorsModeEnable);
            ProtoAdapter.INT32.encodeWithTag(writer, 69, value.minorsModeAgeRange);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MixHeader decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.model(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.make(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.osVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.romVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.androidVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.apiVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.systemId(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.pkgName(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.versionName(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.versionCode(ProtoAdapter.INT64.decode(reader)); break;
                    case 13: builder.net(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.carrier(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.clientTime(ProtoAdapter.STRING.decode(reader)); break;
                    case 16: builder.h(ProtoAdapter.INT32.decode(reader)); break;
                    case 17: builder.w(ProtoAdapter.INT32.decode(reader)); break;
                    case 18: builder.region(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.lang(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.ua(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.lat(ProtoAdapter.STRING.decode(reader)); break;
                    case 22: builder.lon(ProtoAdapter.STRING.decode(reader)); break;
                    case 24: builder.instantVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 25: builder.ouId(ProtoAdapter.STRING.decode(reader)); break;
                    case 26: builder.duId(ProtoAdapter.STRING.decode(reader)); break;
                    case 28: builder.anId(ProtoAdapter.STRING.decode(reader)); break;
                    case 29: builder.mac(ProtoAdapter.STRING.decode(reader)); break;
                    case 30: builder.ori(ProtoAdapter.INT32.decode(reader)); break;
                    case 31: builder.appId(ProtoAdapter.STRING.decode(reader)); break;
                    case 32: builder.appStoreVc(ProtoAdapter.INT32.decode(reader)); break;
                    case 33: builder.appStoreVn(ProtoAdapter.STRING.decode(reader)); break;
                    case 34: builder.linkSpeed(ProtoAdapter.INT32.decode(reader)); break;
                    case 35: builder.vn(ProtoAdapter.STRING.decode(reader)); break;
                    case 36: builder.scenesId(ProtoAdapter.INT32.decode(reader)); break;
                    case 37: builder.ouidStatus(ProtoAdapter.BOOL.decode(reader)); break;
                    case 45: builder.classifyByAge(ProtoAdapter.STRING.decode(reader)); break;
                    case 47: builder.appOuidStatus(ProtoAdapter.BOOL.decode(reader)); break;
                    case 48: builder.ssoId(ProtoAdapter.STRING.decode(reader)); break;
                    case 49: builder.bootMark(ProtoAdapter.STRING.decode(reader)); break;
                    case 50: builder.updateMark(ProtoAdapter.STRING.decode(reader)); break;
                    case 53: builder.clientMode(ProtoAdapter.INT32.decode(reader)); break;
                    case 63: builder.accessType(ProtoAdapter.INT32.decode(reader)); break;
                    case 64: builder.sdkToken.putAll(sdkToken.decode(reader)); break;
                    case 65: builder.wxApiVer(ProtoAdapter.INT32.decode(reader)); break;
                    case 66: builder.wxOpenSdkVer(ProtoAdapter.INT32.decode(reader)); break;
                    case 67: builder.minorsMode(ProtoAdapter.INT32.decode(reader)); break;
                    case 68: builder.minorsModeEnable(ProtoAdapter.INT32.decode(reader)); break;
                    case 69: builder.minorsModeAgeRange(ProtoAdapter.INT32.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public MixHeader redact(MixHeader value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
