// Stands in for the mix-ad protocol's ad: texts, links, materials and tracking of one ad (Wire, proto2).
package com.ixtavio.ca.mixadpb.proto;

import com.ixtavio.acs.mixapi.proto.LBSInfo;
import com.ixtavio.acs.mixapi.proto.LiveInfo;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class Ad extends Message<Ad, Ad.Builder> {
    public static final ProtoAdapter<Ad> ADAPTER = new ProtoAdapter_Ad();

    private static final long serialVersionUID = 0L;

    public final String id;

    public final String typeCode;

    public final Integer styleCode;

    public final Integer globalSpec;

    public final String title;

    public final String subTitle;

    public final String adText;

    public final String btnText;

    public final String oneWordDesc;

    public final String targetUrl;

    public final String dplUrl;

    public final String instantUrl;

    public final Integer urlType;

    public final String videoUrl;

    public final Integer videoDuration;

    public final List<Mat> mats;

    public final Mat adLogo;

    public final List<Track> tracks;

    public final List<Tag> tags;

    public final List<BlockingTag> blockingTags;

    public final List<Item> subItem;

    public final Map<String, String> ext;

    public final String pkg;

    public final String appName;

    public final Long appSize;

    public final String versionName;

    public final String developer;

    public final Long downloadCount;

    public final String privacyJump;

    public final String permissionJump;

    public final AppInfo appInfo;

    public final String downloadToken;

    public final Integer appInstDownload;

    public final Integer preInstallCapability;

    public final Integer channel;

    public final Integer apiSource;

    public final Integer adMode;

    public final String traceId;

    public final String shortTraceId;

    public final String transparent;

    public final Long creativeId;

    public final Float ecpm;

    public final Long showFlag;

    public final Integer countDown;

    public final Long beginTime;

    public final Long endTime;

    public final Boolean preloadAdInfo;

    public final Boolean advertorial;

    public final Boolean uploadSendTrackStatus;

    public final String wechatAppletId;

    public final String wechatAppletPath;

    public final AppointmentInfo appointmentInfo;

    public final EnhanceStyle enhanceStyle;

    public final Interactive interactive;

    public final LBSInfo lbsInfo;

    public final LiveInfo liveInfo;

    public Ad(String id, String typeCode, Integer styleCode, Integer globalSpec, String title, String subTitle, String adText, String btnText, String oneWordDesc, String targetUrl, String dplUrl, String instantUrl, Integer urlType, String videoUrl, Integer videoDuration, List<Mat> mats, Mat adLogo, List<Track> tracks, List<Tag> tags, List<BlockingTag> blockingTags, List<Item> subItem, Map<String, String> ext, String pkg, String appName, Long appSize, String versionName, String developer, Long downloadCount, String privacyJump, String permissionJump, AppInfo appInfo, String downloadToken, Integer appInstDownload, Integer preInstallCapability, Integer channel, Integer apiSource, Integer adMode, String traceId, String shortTraceId, String transparent, Long creativeId, Float ecpm, Long showFlag, Integer countDown, Long beginTime, Long endTime, Boolean preloadAdInfo, Boolean advertorial, Boolean uploadSendTrackStatus, String wechatAppletId, String wechatAppletPath, AppointmentInfo appointmentInfo, EnhanceStyle enhanceStyle, Interactive interactive, LBSInfo lbsInfo, LiveInfo liveInfo) {
        this(id, typeCode, styleCode, globalSpec, title, subTitle, adText, btnText, oneWordDesc, targetUrl, dplUrl, instantUrl, urlType, videoUrl, videoDuration, mats, adLogo, tracks, tags, blockingTags, subItem, ext, pkg, appName, appSize, versionName, developer, downloadCount, privacyJump, permissionJump, appInfo, downloadToken, appInstDownload, preInstallCapability, channel, apiSource, adMode, traceId, shortTraceId, transparent, creativeId, ecpm, showFlag, countDown, beginTime, endTime, preloadAdInfo, advertorial, uploadSendTrackStatus, wechatAppletId, wechatAppletPath, appointmentInfo, enhanceStyle, interactive, lbsInfo, liveInfo, ByteString.EMPTY);
    }

    public Ad(String id, String typeCode, Integer styleCode, Integer globalSpec, String title, String subTitle, String adText, String btnText, String oneWordDesc, String targetUrl, String dplUrl, String instantUrl, Integer urlType, String videoUrl, Integer videoDuration, List<Mat> mats, Mat adLogo, List<Track> tracks, List<Tag> tags, List<BlockingTag> blockingTags, List<Item> subItem, Map<String, String> ext, String pkg, String appName, Long appSize, String versionName, String developer, Long downloadCount, String privacyJump, String permissionJump, AppInfo appInfo, String downloadToken, Integer appInstDownload, Integer preInstallCapability, Integer channel, Integer apiSource, Integer adMode, String traceId, String shortTraceId, String transparent, Long creativeId, Float ecpm, Long showFlag, Integer countDown, Long beginTime, Long endTime, Boolean preloadAdInfo, Boolean advertorial, Boolean uploadSendTrackStatus, String wechatAppletId, String wechatAppletPath, AppointmentInfo appointmentInfo, EnhanceStyle enhanceStyle, Interactive interactive, LBSInfo lbsInfo, LiveInfo liveInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.typeCode = typeCode;
        this.styleCode = styleCode;
        this.globalSpec = globalSpec;
        this.title = title;
        this.subTitle = subTitle;
        this.adText = adText;
        this.btnText = btnText;
        this.oneWordDesc = oneWordDesc;
        this.targetUrl = targetUrl;
        this.dplUrl = dplUrl;
        this.instantUrl = instantUrl;
        this.urlType = urlType;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.mats = Internal.immutableCopyOf("mats", mats);
        this.adLogo = adLogo;
        this.tracks = Internal.immutableCopyOf("tracks", tracks);
        this.tags = Internal.immutableCopyOf("tags", tags);
        this.blockingTags = Internal.immutableCopyOf("blockingTags", blockingTags);
        this.subItem = Internal.immutableCopyOf("subItem", subItem);
        this.ext = Internal.immutableCopyOf("ext", ext);
        this.pkg = pkg;
        this.appName = appName;
        this.appSize = appSize;
        this.versionName = versionName;
        this.developer = developer;
        this.downloadCount = downloadCount;
        this.privacyJump = privacyJump;
        this.permissionJump = permissionJump;
        this.appInfo = appInfo;
        this.downloadToken = downloadToken;
        this.appInstDownload = appInstDownload;
        this.preInstallCapability = preInstallCapability;
        this.channel = channel;
        this.apiSource = apiSource;
        this.adMode = adMode;
        this.traceId = traceId;
        this.shortTraceId = shortTraceId;
        this.transparent = transparent;
        this.creativeId = creativeId;
        this.ecpm = ecpm;
        this.showFlag = showFlag;
        this.countDown = countDown;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.preloadAdInfo = preloadAdInfo;
        this.advertorial = advertorial;
        this.uploadSendTrackStatus = uploadSendTrackStatus;
        this.wechatAppletId = wechatAppletId;
        this.wechatAppletPath = wechatAppletPath;
        this.appointmentInfo = appointmentInfo;
        this.enhanceStyle = enhanceStyle;
        this.interactive = interactive;
        this.lbsInfo = lbsInfo;
        this.liveInfo = liveInfo;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.typeCode = typeCode;
        builder.styleCode = styleCode;
        builder.globalSpec = globalSpec;
        builder.title = title;
        builder.subTitle = subTitle;
        builder.adText = adText;
        builder.btnText = btnText;
        builder.oneWordDesc = oneWordDesc;
        builder.targetUrl = targetUrl;
        builder.dplUrl = dplUrl;
        builder.instantUrl = instantUrl;
        builder.urlType = urlType;
        builder.videoUrl = videoUrl;
        builder.videoDuration = videoDuration;
        builder.mats = Internal.copyOf("mats", mats);
        builder.adLogo = adLogo;
        builder.tracks = Internal.copyOf("tracks", tracks);
        builder.tags = Internal.copyOf("tags", tags);
        builder.blockingTags = Internal.copyOf("blockingTags", blockingTags);
        builder.subItem = Internal.copyOf("subItem", subItem);
        builder.ext = Internal.copyOf("ext", ext);
        builder.pkg = pkg;
        builder.appName = appName;
        builder.appSize = appSize;
        builder.versionName = versionName;
        builder.developer = developer;
        builder.downloadCount = downloadCount;
        builder.privacyJump = privacyJump;
        builder.permissionJump = permissionJump;
        builder.appInfo = appInfo;
        builder.downloadToken = downloadToken;
        builder.appInstDownload = appInstDownload;
        builder.preInstallCapability = preInstallCapability;
        builder.channel = channel;
        builder.apiSource = apiSource;
        builder.adMode = adMode;
        builder.traceId = traceId;
        builder.shortTraceId = shortTraceId;
        builder.transparent = transparent;
        builder.creativeId = creativeId;
        builder.ecpm = ecpm;
        builder.showFlag = showFlag;
        builder.countDown = countDown;
        builder.beginTime = beginTime;
        builder.endTime = endTime;
        builder.preloadAdInfo = preloadAdInfo;
        builder.advertorial = advertorial;
        builder.uploadSendTrackStatus = uploadSendTrackStatus;
        builder.wechatAppletId = wechatAppletId;
        builder.wechatAppletPath = wechatAppletPath;
        builder.appointmentInfo = appointmentInfo;
        builder.enhanceStyle = enhanceStyle;
        builder.interactive = interactive;
        builder.lbsInfo = lbsInfo;
        builder.liveInfo = liveInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Ad, Builder> {
        public String id;
        public String typeCode;
        public Integer styleCode;
        public Integer globalSpec;
        public String title;
        public String subTitle;
        public String adText;
        public String btnText;
        public String oneWordDesc;
        public String targetUrl;
        public String dplUrl;
        public String instantUrl;
        public Integer urlType;
        public String videoUrl;
        public Integer videoDuration;
        public List<Mat> mats = Internal.newMutableList();
        public Mat adLogo;
        public List<Track> tracks = Internal.newMutableList();
        public List<Tag> tags = Internal.newMutableList();
        public List<BlockingTag> blockingTags = Internal.newMutableList();
        public List<Item> subItem = Internal.newMutableList();
        public Map<String, String> ext = Internal.newMutableMap();
        public String pkg;
        public String appName;
        public Long appSize;
        public String versionName;
        public String developer;
        public Long downloadCount;
        public String privacyJump;
        public String permissionJump;
        public AppInfo appInfo;
        public String downloadToken;
        public Integer appInstDownload;
        public Integer preInstallCapability;
        public Integer channel;
        public Integer apiSource;
        public Integer adMode;
        public String traceId;
        public String shortTraceId;
        public String transparent;
        public Long creativeId;
        public Float ecpm;
        public Long showFlag;
        public Integer countDown;
        public Long beginTime;
        public Long endTime;
        public Boolean preloadAdInfo;
        public Boolean advertorial;
        public Boolean uploadSendTrackStatus;
        public String wechatAppletId;
        public String wechatAppletPath;
        public AppointmentInfo appointmentInfo;
        public EnhanceStyle enhanceStyle;
        public Interactive interactive;
        public LBSInfo lbsInfo;
        public LiveInfo liveInfo;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder typeCode(String typeCode) {
            this.typeCode = typeCode;
            return this;
        }

        public Builder styleCode(Integer styleCode) {
            this.styleCode = styleCode;
            return this;
        }

        public Builder globalSpec(Integer globalSpec) {
            this.globalSpec = globalSpec;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder adText(String adText) {
            this.adText = adText;
            return this;
        }

        public Builder btnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder oneWordDesc(String oneWordDesc) {
            this.oneWordDesc = oneWordDesc;
            return this;
        }

        public Builder targetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder dplUrl(String dplUrl) {
            this.dplUrl = dplUrl;
            return this;
        }

        public Builder instantUrl(String instantUrl) {
            this.instantUrl = instantUrl;
            return this;
        }

        public Builder urlType(Integer urlType) {
            this.urlType = urlType;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder videoDuration(Integer videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public Builder mats(List<Mat> mats) {
            Internal.checkElementsNotNull(mats);
            this.mats = mats;
            return this;
        }

        public Builder adLogo(Mat adLogo) {
            this.adLogo = adLogo;
            return this;
        }

        public Builder tracks(List<Track> tracks) {
            Internal.checkElementsNotNull(tracks);
            this.tracks = tracks;
            return this;
        }

        public Builder tags(List<Tag> tags) {
            Internal.checkElementsNotNull(tags);
            this.tags = tags;
            return this;
        }

        public Builder blockingTags(List<BlockingTag> blockingTags) {
            Internal.checkElementsNotNull(blockingTags);
            this.blockingTags = blockingTags;
            return this;
        }

        public Builder subItem(List<Item> subItem) {
            Internal.checkElementsNotNull(subItem);
            this.subItem = subItem;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        public Builder pkg(String pkg) {
            this.pkg = pkg;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appSize(Long appSize) {
            this.appSize = appSize;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder developer(String developer) {
            this.developer = developer;
            return this;
        }

        public Builder downloadCount(Long downloadCount) {
            this.downloadCount = downloadCount;
            return this;
        }

        public Builder privacyJump(String privacyJump) {
            this.privacyJump = privacyJump;
            return this;
        }

        public Builder permissionJump(String permissionJump) {
            this.permissionJump = permissionJump;
            return this;
        }

        public Builder appInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder downloadToken(String downloadToken) {
            this.downloadToken = downloadToken;
            return this;
        }

        public Builder appInstDownload(Integer appInstDownload) {
            this.appInstDownload = appInstDownload;
            return this;
        }

        public Builder preInstallCapability(Integer preInstallCapability) {
            this.preInstallCapability = preInstallCapability;
            return this;
        }

        public Builder channel(Integer channel) {
            this.channel = channel;
            return this;
        }

        public Builder apiSource(Integer apiSource) {
            this.apiSource = apiSource;
            return this;
        }

        public Builder adMode(Integer adMode) {
            this.adMode = adMode;
            return this;
        }

        public Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder shortTraceId(String shortTraceId) {
            this.shortTraceId = shortTraceId;
            return this;
        }

        public Builder transparent(String transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder creativeId(Long creativeId) {
            this.creativeId = creativeId;
            return this;
        }

        public Builder ecpm(Float ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public Builder showFlag(Long showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        public Builder countDown(Integer countDown) {
            this.countDown = countDown;
            return this;
        }

        public Builder beginTime(Long beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public Builder endTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder preloadAdInfo(Boolean preloadAdInfo) {
            this.preloadAdInfo = preloadAdInfo;
            return this;
        }

        public Builder advertorial(Boolean advertorial) {
            this.advertorial = advertorial;
            return this;
        }

        public Builder uploadSendTrackStatus(Boolean uploadSendTrackStatus) {
            this.uploadSendTrackStatus = uploadSendTrackStatus;
            return this;
        }

        public Builder wechatAppletId(String wechatAppletId) {
            this.wechatAppletId = wechatAppletId;
            return this;
        }

        public Builder wechatAppletPath(String wechatAppletPath) {
            this.wechatAppletPath = wechatAppletPath;
            return this;
        }

        public Builder appointmentInfo(AppointmentInfo appointmentInfo) {
            this.appointmentInfo = appointmentInfo;
            return this;
        }

        public Builder enhanceStyle(EnhanceStyle enhanceStyle) {
            this.enhanceStyle = enhanceStyle;
            return this;
        }

        public Builder interactive(Interactive interactive) {
            this.interactive = interactive;
            return this;
        }

        public Builder lbsInfo(LBSInfo lbsInfo) {
            this.lbsInfo = lbsInfo;
            return this;
        }

        public Builder liveInfo(LiveInfo liveInfo) {
            this.liveInfo = liveInfo;
            return this;
        }

        @Override
        public Ad build() {
            return new Ad(id, typeCode, styleCode, globalSpec, title, subTitle, adText, btnText, oneWordDesc, targetUrl, dplUrl, instantUrl, urlType, videoUrl, videoDuration, mats, adLogo, tracks, tags, blockingTags, subItem, ext, pkg, appName, appSize, versionName, developer, downloadCount, privacyJump, permissionJump, appInfo, downloadToken, appInstDownload, preInstallCapability, channel, apiSource, adMode, traceId, shortTraceId, transparent, creativeId, ecpm, showFlag, countDown, beginTime, endTime, preloadAdInfo, advertorial, uploadSendTrackStatus, wechatAppletId, wechatAppletPath, appointmentInfo, enhanceStyle, interactive, lbsInfo, liveInfo, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Ad extends ProtoAdapter<Ad> {
        private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_Ad() {
            super(FieldEncoding.LENGTH_DELIMITED, Ad.class, "type.googleapis.com/com.ixtavio.ca.mixadpb.proto.Ad", Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(Ad value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.typeCode)
                + ProtoAdapter.INT32.encodedSizeWithTag(3, value.styleCode)
                + ProtoAdapter.INT32.encodedSizeWithTag(4, value.globalSpec)
                + ProtoAdapter.STRING.encodedSizeWithTag(5, value.title)
                + ProtoAdapter.STRING.encodedSizeWithTag(6, value.subTitle)
                + ProtoAdapter.STRING.encodedSizeWithTag(7, value.adText)
                + ProtoAdapter.STRING.encodedSizeWithTag(8, value.btnText)
                + ProtoAdapter.STRING.encodedSizeWithTag(9, value.oneWordDesc)
                + ProtoAdapter.STRING.encodedSizeWithTag(10, value.targetUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(11, value.dplUrl)
                + ProtoAdapter.STRING.encodedSizeWithTag(12, value.instantUrl)
                + ProtoAdapter.INT32.encodedSizeWithTag(13, value.urlType)
                + ProtoAdapter.STRING.encodedSizeWithTag(14, value.videoUrl)
                + ProtoAdapter.INT32.encodedSizeWithTag(15, value.videoDuration)
                + Mat.ADAPTER.asRepeated().encodedSizeWithTag(16, value.mats)
                + Mat.ADAPTER.encodedSizeWithTag(17, value.adLogo)
                + Track.ADAPTER.asRepeated().encodedSizeWithTag(18, value.tracks)
                + Tag.ADAPTER.asRepeated().encodedSizeWithTag(19, value.tags)
                + BlockingTag.ADAPTER.asRepeated().encodedSizeWithTag(20, value.blockingTags)
                + Item.ADAPTER.asRepeated().encodedSizeWithTag(21, value.subItem)
                + ext.encodedSizeWithTag(22, value.ext)
                + ProtoAdapter.STRING.encodedSizeWithTag(23, value.pkg)
                + ProtoAdapter.STRING.encodedSizeWithTag(24, value.appName)
                + ProtoAdapter.INT64.encodedSizeWithTag(25, value.appSize)
                + ProtoAdapter.STRING.encodedSizeWithTag(26, value.versionName)
                + ProtoAdapter.STRING.encodedSizeWithTag(27, value.developer)
                + ProtoAdapter.INT64.encodedSizeWithTag(28, value.downloadCount)
                + ProtoAdapter.STRING.encodedSizeWithTag(29, value.privacyJump)
                + ProtoAdapter.STRING.encodedSizeWithTag(30, value.permissionJump)
                + AppInfo.ADAPTER.encodedSizeWithTag(31, value.appInfo)
                + ProtoAdapter.STRING.encodedSizeWithTag(32, value.downloadToken)
                + ProtoAdapter.INT32.encodedSizeWithTag(33, value.appInstDownload)
                + ProtoAdapter.INT32.encodedSizeWithTag(34, value.preInstallCapability)
                + ProtoAdapter.INT32.encodedSizeWithTag(35, value.channel)
                + ProtoAdapter.INT32.encodedSizeWithTag(36, value.apiSource)
                + ProtoAdapter.INT32.encodedSizeWithTag(37, value.adMode)
                + ProtoAdapter.STRING.encodedSizeWithTag(38, value.traceId)
                + ProtoAdapter.STRING.encodedSizeWithTag(39, value.shortTraceId)
                + ProtoAdapter.STRING.encodedSizeWithTag(40, value.transparent)
                + ProtoAdapter.INT64.encodedSizeWithTag(41, value.creativeId)
                + ProtoAdapter.FLOAT.encodedSizeWithTag(42, value.ecpm)
                + ProtoAdapter.INT64.encodedSizeWithTag(43, value.showFlag)
                + ProtoAdapter.INT32.encodedSizeWithTag(44, value.countDown)
                + ProtoAdapter.INT64.encodedSizeWithTag(45, value.beginTime)
                + ProtoAdapter.INT64.encodedSizeWithTag(46, value.endTime)
                + ProtoAdapter.BOOL.encodedSizeWithTag(47, value.preloadAdInfo)
                + ProtoAdapter.BOOL.encodedSizeWithTag(48, value.advertorial)
                + ProtoAdapter.BOOL.encodedSizeWithTag(49, value.uploadSendTrackStatus)
                + ProtoAdapter.STRING.encodedSizeWithTag(50, value.wechatAppletId)
                + ProtoAdapter.STRING.encodedSizeWithTag(51, value.wechatAppletPath)
                + AppointmentInfo.ADAPTER.encodedSizeWithTag(52, value.appointmentInfo)
                + EnhanceStyle.ADAPTER.encodedSizeWithTag(53, value.enhanceStyle)
                + Interactive.ADAPTER.encodedSizeWithTag(54, value.interactive)
                + LBSInfo.ADAPTER.encodedSizeWithTag(55, value.lbsInfo)
                + LiveInfo.ADAPTER.encodedSizeWithTag(56, value.liveInfo)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Ad value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.typeCode);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.styleCode);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.globalSpec);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.subTitle);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.adText);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.btnText);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.oneWordDesc);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.targetUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.dplUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.instantUrl);
            ProtoAdapter.INT32.encodeWithTag(writer, 13, value.urlType);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.videoUrl);
            ProtoAdapter.INT32.encodeWithTag(writer, 15, value.videoDuration);
            Mat.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.mats);
            Mat.ADAPTER.encodeWithTag(writer, 17, value.adLogo);
            Track.ADAPTER.asRepeated().encodeWithTag(writer, 18, value.tracks);
            Tag.ADAPTER.asRepeated().encodeWithTag(writer, 19, value.tags);
            BlockingTag.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.blockingTags);
            Item.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.subItem);
            ext.encodeWithTag(writer, 22, value.ext);
            ProtoAdapter.STRING.encodeWithTag(writer, 23, value.pkg);
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.appName);
            ProtoAdapter.INT64.encodeWithTag(writer, 25, value.appSize);
            ProtoAdapter.STRING.encodeWithTag(writer, 26, value.versionName);
            ProtoAdapter.STRING.encodeWithTag(writer, 27, value.developer);
            ProtoAdapter.INT64.encodeWithTag(writer, 28, value.downloadCount);
            ProtoAdapter.STRING.encodeWithTag(writer, 29, value.privacyJump);
            ProtoAdapter.STRING.encodeWithTag(writer, 30, value.permissionJump);
            AppInfo.ADAPTER.encodeWithTag(writer, 31, value.appInfo);
            ProtoAdapter.STRING.encodeWithTag(writer, 32, value.downloadToken);
            ProtoAdapter.INT32.encodeWithTag(writer, 33, value.appInstDownload);
            ProtoAdapter.INT32.encodeWithTag(writer, 34, value.preInstallCapability);
            ProtoAdapter.INT32.encodeWithTag(writer, 35, value.channel);
            ProtoAdapter.INT32.encodeWithTag(writer, 36, value.apiSource);
            ProtoAdapter.INT32.encodeWithTag(writer, 37, value.adMode);
            ProtoAdapter.STRING.encodeWithTag(writer, 38, value.traceId);
            ProtoAdapter.STRING.encodeWithTag(writer, 39, value.shortTraceId);
            ProtoAdapter.STRING.encodeWithTag(writer, 40, value.transparent);
            ProtoAdapter.INT64.encodeWithTag(writer, 41, value.creativeId);
            ProtoAdapter.FLOAT.encodeWithTag(writer, 42, value.ecpm);
            ProtoAdapter.INT64.encodeWithTag(writer, 43, value.showFlag);
            ProtoAdapter.INT32.encodeWithTag(writer, 44, value.countDown);
            ProtoAdapter.INT64.encodeWithTag(writer, 45, value.beginTime);
            ProtoAdapter.INT64.encodeWithTag(writer, 46, value.endTime);
            ProtoAdapter.BOOL.encodeWithTag(writer, 47, value.preloadAdInfo);
            ProtoAdapter.BOOL.encodeWithTag(writer, 48, value.advertorial);
            ProtoAdapter.BOOL.encodeWithTag(writer, 49, value.uploadSendTrackStatus);
            ProtoAdapter.STRING.encodeWithTag(writer, 50, value.wechatAppletId);
            ProtoAdapter.STRING.encodeWithTag(writer, 51, value.wechatAppletPath);
            AppointmentInfo.ADAPTER.encodeWithTag(writer, 52, value.appointmentInfo);
            EnhanceStyle.ADAPTER.encodeWithTag(writer, 53, value.enhanceStyle);
            Interactive.ADAPTER.encodeWithTag(writer, 54, value.interactive);
            LBSInfo.ADAPTER.encodeWithTag(writer, 55, value.lbsInfo);
            LiveInfo.ADAPTER.encodeWithTag(writer, 56, value.liveInfo);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Ad decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.typeCode(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.styleCode(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.globalSpec(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.subTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.adText(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.btnText(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.oneWordDesc(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.targetUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.dplUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.instantUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.urlType(ProtoAdapter.INT32.decode(reader)); break;
                    case 14: builder.videoUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.videoDuration(ProtoAdapter.INT32.decode(reader)); break;
                    case 16: builder.mats.add(Mat.ADAPTER.decode(reader)); break;
                    case 17: builder.adLogo(Mat.ADAPTER.decode(reader)); break;
                    case 18: builder.tracks.add(Track.ADAPTER.decode(reader)); break;
                    case 19: builder.tags.add(Tag.ADAPTER.decode(reader)); break;
                    case 20: builder.blockingTags.add(BlockingTag.ADAPTER.decode(reader)); break;
                    case 21: builder.subItem.add(Item.ADAPTER.decode(reader)); break;
                    case 22: builder.ext.putAll(ext.decode(reader)); break;
                    case 23: builder.pkg(ProtoAdapter.STRING.decode(reader)); break;
                    case 24: builder.appName(ProtoAdapter.STRING.decode(reader)); break;
                    case 25: builder.appSize(ProtoAdapter.INT64.decode(reader)); break;
                    case 26: builder.versionName(ProtoAdapter.STRING.decode(reader)); break;
                    case 27: builder.developer(ProtoAdapter.STRING.decode(reader)); break;
                    case 28: builder.downloadCount(ProtoAdapter.INT64.decode(reader)); break;
                    case 29: builder.privacyJump(ProtoAdapter.STRING.decode(reader)); break;
                    case 30: builder.permissionJump(ProtoAdapter.STRING.decode(reader)); break;
                    case 31: builder.appInfo(AppInfo.ADAPTER.decode(reader)); break;
                    case 32: builder.downloadToken(ProtoAdapter.STRING.decode(reader)); break;
                    case 33: builder.appInstDownload(ProtoAdapter.INT32.decode(reader)); break;
                    case 34: builder.preInstallCapability(ProtoAdapter.INT32.decode(reader)); break;
                    case 35: builder.channel(ProtoAdapter.INT32.decode(reader)); break;
                    case 36: builder.apiSource(ProtoAdapter.INT32.decode(reader)); break;
                    case 37: builder.adMode(ProtoAdapter.INT32.decode(reader)); break;
                    case 38: builder.traceId(ProtoAdapter.STRING.decode(reader)); break;
                    case 39: builder.shortTraceId(ProtoAdapter.STRING.decode(reader)); break;
                    case 40: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
                    case 41: builder.creativeId(ProtoAdapter.INT64.decode(reader)); break;
                    case 42: builder.ecpm(ProtoAdapter.FLOAT.decode(reader)); break;
                    case 43: builder.showFlag(ProtoAdapter.INT64.decode(reader)); break;
                    case 44: builder.countDown(ProtoAdapter.INT32.decode(reader)); break;
                    case 45: builder.beginTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 46: builder.endTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 47: builder.preloadAdInfo(ProtoAdapter.BOOL.decode(reader)); break;
                    case 48: builder.advertorial(ProtoAdapter.BOOL.decode(reader)); break;
                    case 49: builder.uploadSendTrackStatus(ProtoAdapter.BOOL.decode(reader)); break;
                    case 50: builder.wechatAppletId(ProtoAdapter.STRING.decode(reader)); break;
                    case 51: builder.wechatAppletPath(ProtoAdapter.STRING.decode(reader)); break;
                    case 52: builder.appointmentInfo(AppointmentInfo.ADAPTER.decode(reader)); break;
                    case 53: builder.enhanceStyle(EnhanceStyle.ADAPTER.decode(reader)); break;
                    case 54: builder.interactive(Interactive.ADAPTER.decode(reader)); break;
                    case 55: builder.lbsInfo(LBSInfo.ADAPTER.decode(reader)); break;
                    case 56: builder.liveInfo(LiveInfo.ADAPTER.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Ad redact(Ad value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
