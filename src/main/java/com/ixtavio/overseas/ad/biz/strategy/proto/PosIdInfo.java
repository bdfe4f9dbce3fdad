/*
 * Models one ad-position strategy record as an immutable protocol-buffer message, serialized with
 * the Wire library. It has 29 tagged fields, one of which is a repeated list. Values are gathered
 * in the mutable Builder and frozen by the constructor. ProtoAdapter_PosIdInfo turns a message
 * into bytes, writing tags 1 to 29 in ascending order, or descending through ReverseProtoWriter,
 * and decodes by feeding each tag into a fresh Builder. Unrecognized tags and enum numbers the
 * enum adapters reject are kept as unknown fields, so a decode-then-encode round trip keeps them.
 * Tag numbers in the annotations, encodedSize, both encode methods and decode must stay in step.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Equality, hashing and the string form cover every field plus the unknown-field bytes, so two
 * messages that differ only in unrecognized tags are not equal.
 */
public final class PosIdInfo extends Message<PosIdInfo, PosIdInfo.Builder> {
	/**
	 * Single shared adapter, handed to the superclass in the constructor, so Message's own
	 * encoding helpers route through it. Its encodedSize must agree byte for byte with its encode
	 * methods.
	 */
	public static final ProtoAdapter<PosIdInfo> ADAPTER = new ProtoAdapter_PosIdInfo();

	private static final long serialVersionUID = 0L;

	/**
	 * These DEFAULT_ constants are plain values for callers. Neither the constructor nor decode
	 * substitutes them, so a field missing from the bytes or from the builder stays null.
	 */
	public static final String DEFAULT_MEDIAPOSFLAG = "";

	public static final String DEFAULT_ADPOSID = "";

	/**
	 * Wire value 0; Status.fromValue(0) returns this same constant.
	 */
	public static final Status DEFAULT_STATUS = Status.UNKNOWN;

	public static final String DEFAULT_STRATEGYID = "";

	public static final String DEFAULT_TRANSPARENT = "";

	public static final StrategyType DEFAULT_STRATEGYTYPE = StrategyType.PERCENT;

	/**
	 * Written as 0L so the boxed constant is a Long, matching the INT64 field at tag 7.
	 */
	public static final Long DEFAULT_INVALIDTIME = 0L;

	public static final Integer DEFAULT_ADCACHENUMS = 0;

	public static final Boolean DEFAULT_VIDEOSWITCH = false;

	public static final String DEFAULT_SELFPOSID = "";

	/**
	 * Every default from here on is chained to an earlier one. The Boolean ones resolve to false
	 * through DEFAULT_VIDEOSWITCH, and the Integer ones to 0 through DEFAULT_ADCACHENUMS. For
	 * example, DEFAULT_FREQUENCYINTERVAL leads back through DEFAULT_EXPOSEDURATION,
	 * DEFAULT_EXPOSEAREAPERCENT and the rest to DEFAULT_ADCACHENUMS, so editing that one constant
	 * shifts all thirteen Integer defaults below it.
	 */
	public static final Boolean DEFAULT_FBBIDSWITCH = DEFAULT_VIDEOSWITCH;
	public static final Integer DEFAULT_REAL_REQUEST_TIME_OUT = DEFAULT_ADCACHENUMS;
	public static final Integer DEFAULT_REAL_REQUEST_POLLING_TIME = DEFAULT_REAL_REQUEST_TIME_OUT;
	public static final Boolean DEFAULT_SELFSWITCH = DEFAULT_FBBIDSWITCH;
	public static final String DEFAULT_EXPIDS = "";
	public static final Integer DEFAULT_STTYPE = DEFAULT_REAL_REQUEST_POLLING_TIME;
	public static final Integer DEFAULT_USERPROTECTIONPERIOD = DEFAULT_STTYPE;
	public static final Integer DEFAULT_ISSHOWCORNERMARK = DEFAULT_USERPROTECTIONPERIOD;
	public static final Integer DEFAULT_ADFREQUENCY = DEFAULT_ISSHOWCORNERMARK;
	/**
	 * FREQUENCY_UNKNOWN is value 0, the same constant the FrequencyType adapter uses as its
	 * identity.
	 */
	public static final FrequencyType DEFAULT_FREQUENCYTYPE = FrequencyType.FREQUENCY_UNKNOWN;
	public static final Integer DEFAULT_ISSHOWINSTALLBUTTON = DEFAULT_ADFREQUENCY;
	public static final Integer DEFAULT_ADBIDPRIORITY = DEFAULT_ISSHOWINSTALLBUTTON;
	public static final Integer DEFAULT_CACHESTRATEGYTYPE = DEFAULT_ADBIDPRIORITY;
	public static final Integer DEFAULT_EXPOSESWITCH = DEFAULT_CACHESTRATEGYTYPE;
	public static final Integer DEFAULT_EXPOSEAREAPERCENT = DEFAULT_EXPOSESWITCH;
	public static final Integer DEFAULT_EXPOSEDURATION = DEFAULT_EXPOSEAREAPERCENT;
	public static final Integer DEFAULT_FREQUENCYINTERVAL = DEFAULT_EXPOSEDURATION;
	/**
	 * 端上统计标记
	 */
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String mediaPosFlag;

	/**
	 * 展示位ID
	 */
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String adPosId;

	/**
	 * 当前的状态
	 */
	@WireField(
			tag = 3,
			adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo$Status#ADAPTER"
	)
	public final Status status;

	/**
	 * 策略号
	 */
	@WireField(
			tag = 4,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String strategyId;

	/**
	 * 透传字段
	 */
	@WireField(
			tag = 5,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String transparent;

	/**
	 * 填充策略
	 */
	@WireField(
			tag = 6,
			adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.StrategyType#ADAPTER"
	)
	public final StrategyType strategyType;

	/**
	 * 广告缓存失效时间
	 */
	@WireField(
			tag = 7,
			adapter = "com.squareup.wire.ProtoAdapter#INT64"
	)
	public final Long invalidTime;

	/**
	 * 某个posId在某个时间内，广告最大缓存量
	 */
	@WireField(
			tag = 8,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer adCacheNums;

	/**
	 * 是否支持视频广告：true-支持，false-不支持
	 */
	@WireField(
			tag = 9,
			adapter = "com.squareup.wire.ProtoAdapter#BOOL"
	)
	public final Boolean videoSwitch;

	/**
	 * Tag 10, read and written as a length-delimited string. Like the other scalar fields, it is
	 * null unless set on the builder or present in the decoded bytes.
	 */
	@WireField(
			tag = 10,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String selfPosId;

	/**
	 * fb竞价开关：false-不竞价true-竞价
	 */
	@WireField(
			tag = 11,
			adapter = "com.squareup.wire.ProtoAdapter#BOOL"
	)
	public final Boolean fbBidSwitch;

	/**
	 * 广告拉取超时时间
	 */
	@WireField(
			tag = 12,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer real_request_time_out;

	/**
	 * 广告拉取轮询间隔
	 */
	@WireField(
			tag = 13,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer real_request_polling_time;

	/**
	 * 打底广告信息
	 */
	@WireField(
			tag = 14,
			adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement#ADAPTER",
			label = WireField.Label.REPEATED
	)
	public final List<ChannelPlacement> channelPlacementList;

	/**
	 * Tag 15, a bool on the wire. Null and false are distinct here, because Wire writes nothing
	 * for a null value but does write false.
	 */
	@WireField(
			tag = 15,
			adapter = "com.squareup.wire.ProtoAdapter#BOOL"
	)
	public final Boolean selfSwitch;

	/**
	 * 实验号序列 多个以","隔开
	 */
	@WireField(
			tag = 16,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String expIds;

	/**
	 * 播放时长限制标识
	 * 1：基于广告时长
	 * 2：无限制
	 */
	@WireField(
			tag = 17,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer sttype;

	/**
	 * 用户保护期时长
	 */
	@WireField(
			tag = 18,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer userProtectionPeriod;

	/**
	 * 是否展示角标
	 * 1：展示
	 * 2：不展示
	 */
	@WireField(
			tag = 19,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer isShowCornerMark;

	/**
	 * 针对某一个posId下帧次数限制参数
	 */
	@WireField(
			tag = 20,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer adFrequency;

	/**
	 * 针对某一个posId下帧类型（小时，天）
	 */
	@WireField(
			tag = 21,
			adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo$FrequencyType#ADAPTER"
	)
	public final FrequencyType frequencyType;

	/**
	 * 是否展示安装按钮
	 * 1:是
	 * 2:否
	 */
	@WireField(
			tag = 22,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer isShowInstallButton;

	/**
	 * 广告竞价优先级
	 */
	@WireField(
			tag = 23,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer adBidPriority;

	/**
	 * 策略类型优先级
	 */
	@WireField(
			tag = 24,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer cacheStrategyType;

	/**
	 * 曝光功能开关 1 打开   2 关闭
	 */
	@WireField(
			tag = 25,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer exposeSwitch;

	/**
	 * 广告容器达到多少面积时,才认为他曝光了
	 */
	@WireField(
			tag = 26,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer exposeAreaPercent;

	/**
	 * 广告曝光达到静止时间  达到expose_area_percent 时间后才认为广告正式曝光
	 */
	@WireField(
			tag = 27,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer exposeDuration;

	/**
	 * 默认值：0
	 */
	@WireField(
			tag = 28,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer frequencyInterval;

	/**
	 * Tag 29, a nested message; redact() swaps it for AutoDisplayPage's redacted form when it is
	 * set. Its key takes two bytes in encodedSize, since (29 << 3) | 2 = 234 exceeds 127.
	 */
	@WireField(
			tag = 29,
			adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.AutoDisplayPage#ADAPTER"
	)
	public final AutoDisplayPage autoDisplayPage;

	/**
	 * Freezes a Builder's state into the final fields. Each reference is assigned as-is, except
	 * the placement list, which Internal.immutableCopyOf turns into an unmodifiable list so later
	 * edits to the builder's list cannot reach this message.
	 */
	public PosIdInfo(Builder builder, ByteString unknownFields) {
		// The adapter and unknown-field bytes are stored in Message. unknownFields() reads them
		// back there in equals, hashCode, newBuilder and both encoders.
		super(ADAPTER, unknownFields);
		this.mediaPosFlag = builder.mediaPosFlag;
		this.adPosId = builder.adPosId;
		this.status = builder.status;
		this.strategyId = builder.strategyId;
		this.transparent = builder.transparent;
		this.strategyType = builder.strategyType;
		this.invalidTime = builder.invalidTime;
		this.adCacheNums = builder.adCacheNums;
		this.videoSwitch = builder.videoSwitch;
		this.selfPosId = builder.selfPosId;
		this.fbBidSwitch = builder.fbBidSwitch;
		this.real_request_time_out = builder.real_request_time_out;
		this.real_request_polling_time = builder.real_request_polling_time;
		// The result is never null, which is why equals, hashCode and toString use the list
		// without a null check.
		this.channelPlacementList = Internal.immutableCopyOf("channelPlacementList", builder.channelPlacementList);
		this.selfSwitch = builder.selfSwitch;
		this.expIds = builder.expIds;
		this.sttype= builder.sttype;
		this.userProtectionPeriod = builder.userProtectionPeriod;
		this.isShowCornerMark = builder.isShowCornerMark;
		this.adFrequency = builder.adFrequency;
		this.frequencyType = builder.frequencyType;
		this.isShowInstallButton = builder.isShowInstallButton;
		this.adBidPriority = builder.adBidPriority;
		this.cacheStrategyType = builder.cacheStrategyType;
		this.exposeSwitch = builder.exposeSwitch;
		this.exposeAreaPercent = builder.exposeAreaPercent;
		this.exposeDuration = builder.exposeDuration;
		this.frequencyInterval = builder.frequencyInterval;
		this.autoDisplayPage = builder.autoDisplayPage;
	}

	/**
	 * Returns a Builder preloaded with every field and the unknown-field bytes, so calling build()
	 * with no changes gives a message equal to this one.
	 */
	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.mediaPosFlag = mediaPosFlag;
		builder.adPosId = adPosId;
		builder.status = status;
		builder.strategyId = strategyId;
		builder.transparent = transparent;
		builder.strategyType = strategyType;
		builder.invalidTime = invalidTime;
		builder.adCacheNums = adCacheNums;
		builder.videoSwitch = videoSwitch;
		builder.selfPosId = selfPosId;
		builder.fbBidSwitch = fbBidSwitch;
		builder.real_request_time_out = real_request_time_out;
		builder.real_request_polling_time = real_request_polling_time;
		// Internal.copyOf gives the builder its own mutable list. Appending to
		// builder.channelPlacementList, as redact does through redactElements, would otherwise try
		// to modify this message's unmodifiable list.
		builder.channelPlacementList = Internal.copyOf(channelPlacementList);
		builder.selfSwitch = selfSwitch;
		builder.expIds = expIds;
		builder.sttype = sttype;
		builder.userProtectionPeriod = userProtectionPeriod;
		builder.isShowCornerMark = isShowCornerMark;
		builder.adFrequency = adFrequency;
		builder.frequencyType = frequencyType;
		builder.isShowInstallButton = isShowInstallButton;
		builder.adBidPriority = adBidPriority;
		builder.cacheStrategyType = cacheStrategyType;
		builder.exposeSwitch = exposeSwitch;
		builder.exposeAreaPercent = exposeAreaPercent;
		builder.exposeDuration = exposeDuration;
		builder.frequencyInterval = frequencyInterval;
		builder.autoDisplayPage = autoDisplayPage;
		// Without this the rebuilt message would lose tags preserved from decoding, and would no
		// longer equal this one.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof PosIdInfo)) return false;
		PosIdInfo o = (PosIdInfo) other;
		// Unknown-field bytes are compared first, then each field with the null-safe
		// Internal.equals. The list is compared directly because the constructor never leaves it
		// null.
		return unknownFields().equals(o.unknownFields())
				&& Internal.equals(mediaPosFlag, o.mediaPosFlag)
				&& Internal.equals(adPosId, o.adPosId)
				&& Internal.equals(status, o.status)
				&& Internal.equals(strategyId, o.strategyId)
				&& Internal.equals(transparent, o.transparent)
				&& Internal.equals(strategyType, o.strategyType)
				&& Internal.equals(invalidTime, o.invalidTime)
				&& Internal.equals(adCacheNums, o.adCacheNums)
				&& Internal.equals(videoSwitch, o.videoSwitch)
				&& Internal.equals(selfPosId, o.selfPosId)
				&& Internal.equals(fbBidSwitch, o.fbBidSwitch)
				&& Internal.equals(real_request_time_out, o.real_request_time_out)
				&& Internal.equals(real_request_polling_time, o.real_request_polling_time)
				&& channelPlacementList.equals(o.channelPlacementList)
				&& Internal.equals(selfSwitch, o.selfSwitch)
				&& Internal.equals(expIds, o.expIds)
				&& Internal.equals(sttype, o.sttype)
				&& Internal.equals(userProtectionPeriod, o.userProtectionPeriod)
				&& Internal.equals(isShowCornerMark, o.isShowCornerMark)
				&& Internal.equals(adFrequency, o.adFrequency)
				&& Internal.equals(frequencyType, o.frequencyType)
				&& Internal.equals(isShowInstallButton, o.isShowInstallButton)
				&& Internal.equals(adBidPriority, o.adBidPriority)
				&& Internal.equals(cacheStrategyType, o.cacheStrategyType)
				&& Internal.equals(exposeSwitch, o.exposeSwitch)
				&& Internal.equals(exposeAreaPercent, o.exposeAreaPercent)
				&& Internal.equals(exposeDuration, o.exposeDuration)
				&& Internal.equals(frequencyInterval, o.frequencyInterval)
				&& Internal.equals(autoDisplayPage, o.autoDisplayPage);
	}

	@Override
	public int hashCode() {
		// hashCode is the cache field inherited from Message, where 0 means not yet computed. A
		// message whose real hash is 0 is simply recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Each step multiplies by 37 and adds the next field's hash, or 0 for null, and int
			// overflow wraps silently. Example: if unknownFields() hashes to 5, mediaPosFlag is
			// null and adPosId is "a" (hash 97), this line gives 5*37+0 = 185 and the next
			// 185*37+97 = 6942.
			result = result * 37 + (mediaPosFlag != null ? mediaPosFlag.hashCode() : 0);
			result = result * 37 + (adPosId != null ? adPosId.hashCode() : 0);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37 + (strategyId != null ? strategyId.hashCode() : 0);
			result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
			result = result * 37 + (strategyType != null ? strategyType.hashCode() : 0);
			result = result * 37 + (invalidTime != null ? invalidTime.hashCode() : 0);
			result = result * 37 + (adCacheNums != null ? adCacheNums.hashCode() : 0);
			result = result * 37 + (videoSwitch != null ? videoSwitch.hashCode() : 0);
			result = result * 37 + (selfPosId != null ? selfPosId.hashCode() : 0);
			result = result * 37 + (fbBidSwitch != null ? fbBidSwitch.hashCode() : 0);
			result = result * 37 + (real_request_time_out != null ? real_request_time_out.hashCode() : 0);
			result = result * 37 + (real_request_polling_time != null ? real_request_polling_time.hashCode() : 0);
			result = result * 37 + channelPlacementList.hashCode();
			result = result * 37 + (selfSwitch != null ? selfSwitch.hashCode() : 0);
			result = result * 37 + (expIds != null ? expIds.hashCode() : 0);
			result = result * 37 + (sttype != null ? sttype.hashCode() : 0);
			result = result * 37 + (userProtectionPeriod != null ? userProtectionPeriod.hashCode() : 0);
			result = result * 37 + (isShowCornerMark != null ? isShowCornerMark.hashCode() : 0);
			result = result * 37 + (adFrequency != null ? adFrequency.hashCode() : 0);
			result = result * 37 + (frequencyType != null ? frequencyType.hashCode() : 0);
			result = result * 37 + (isShowInstallButton != null ? isShowInstallButton.hashCode() : 0);
			result = result * 37 + (adBidPriority != null ? adBidPriority.hashCode() : 0);
			result = result * 37 + (cacheStrategyType != null ? cacheStrategyType.hashCode() : 0);
			result = result * 37 + (exposeSwitch != null ? exposeSwitch.hashCode() : 0);
			result = result * 37 + (exposeAreaPercent != null ? exposeAreaPercent.hashCode() : 0);
			result = result * 37 + (exposeDuration != null ? exposeDuration.hashCode() : 0);
			result = result * 37 + (frequencyInterval != null ? frequencyInterval.hashCode() : 0);
			result = result * 37 + (autoDisplayPage != null ? autoDisplayPage.hashCode() : 0);
			// Cached only after every field is folded in; the fields are final, so the cached
			// value stays valid for the message's lifetime.
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		// Each non-null field, and the list only when non-empty, is appended with a leading ", ".
		// String fields go through Internal.sanitize, while enums, numbers and booleans are
		// appended as they are.
		StringBuilder builder = new StringBuilder();
		if (mediaPosFlag != null) builder.append(", mediaPosFlag=").append(Internal.sanitize(mediaPosFlag));
		if (adPosId != null) builder.append(", adPosId=").append(Internal.sanitize(adPosId));
		if (status != null) builder.append(", status=").append(status);
		if (strategyId != null) builder.append(", strategyId=").append(Internal.sanitize(strategyId));
		if (transparent != null) builder.append(", transparent=").append(Internal.sanitize(transparent));
		if (strategyType != null) builder.append(", strategyType=").append(strategyType);
		if (invalidTime != null) builder.append(", invalidTime=").append(invalidTime);
		if (adCacheNums != null) builder.append(", adCacheNums=").append(adCacheNums);
		if (videoSwitch != null) builder.append(", videoSwitch=").append(videoSwitch);
		if (selfPosId != null) builder.append(", selfPosId=").append(Internal.sanitize(selfPosId));
		if (fbBidSwitch != null) builder.append(", fbBidSwitch=").append(fbBidSwitch);
		if (real_request_time_out != null) builder.append(", real_request_time_out=").append(real_request_time_out);
		if (real_request_polling_time != null) builder.append(", real_request_polling_time=").append(real_request_polling_time);
		if (!channelPlacementList.isEmpty()) builder.append(", channelPlacementList=").append(channelPlacementList);
		if (selfSwitch != null) builder.append(", selfSwitch=").append(selfSwitch);
		if (expIds != null) builder.append(", expIds=").append(Internal.sanitize(expIds));
		if (sttype != null) builder.append(", sttype=").append(sttype);
		if (userProtectionPeriod != null) builder.append(", userProtectionPeriod=").append(userProtectionPeriod);
		if (isShowCornerMark != null) builder.append(", isShowCornerMark=").append(isShowCornerMark);
		if (adFrequency != null) builder.append(", adFrequency=").append(adFrequency);
		if (frequencyType != null) builder.append(", frequencyType=").append(frequencyType);
		if (isShowInstallButton != null) builder.append(", isShowInstallButton=").append(isShowInstallButton);
		if (adBidPriority != null) builder.append(", adBidPriority=").append(adBidPriority);
		if (cacheStrategyType != null) builder.append(", cacheStrategyType=").append(cacheStrategyType);
		if (exposeSwitch != null) builder.append(", exposeSwitch=").append(exposeSwitch);
		if (exposeAreaPercent != null) builder.append(", exposeAreaPercent=").append(exposeAreaPercent);
		if (exposeDuration != null) builder.append(", exposeDuration=").append(exposeDuration);
		if (frequencyInterval != null) builder.append(", frequencyInterval=").append(frequencyInterval);
		if (autoDisplayPage != null) builder.append(", autoDisplayPage=").append(autoDisplayPage);
		// replace(0, 2, ...) overwrites the first field's leading ", " with the type name. With
		// every field null and an empty list the buffer is empty. StringBuilder.replace then
		// clamps the end index to the length 0, so the result is "PosIdInfo{}".
		return builder.replace(0, 2, "PosIdInfo{").append('}').toString();
	}

	/**
	 * Wire enum stored at tag 3, numbered 0 to 2; each constant carries its wire number rather
	 * than relying on ordinal().
	 */
	public enum Status implements WireEnum {
		UNKNOWN(0),

		OK(1),

		PAUSED(2);

		/**
		 * Named in the status field's annotation and used by encodedSize, both encoders and decode
		 * for tag 3.
		 */
		public static final ProtoAdapter<Status> ADAPTER = new ProtoAdapter_Status();

		private final int value;

		Status(int value) {
			this.value = value;
		}

		/**
		 * Return the constant for {@code value} or null.
		 */
		public static Status fromValue(int value) {
			// Any number other than 0, 1 or 2 yields null. The EnumAdapter then raises
			// EnumConstantNotFoundException, which decode turns into an unknown field instead of
			// failing the whole message.
			switch (value) {
				case 0: return UNKNOWN;
				case 1: return OK;
				case 2: return PAUSED;
				default: return null;
			}
		}

		/**
		 * Part of the WireEnum contract: the adapter writes this number, so reordering the
		 * constants does not change the encoding.
		 */
		@Override
		public int getValue() {
			return value;
		}

		public static final class ProtoAdapter_Status extends EnumAdapter<Status> {
			public ProtoAdapter_Status() {
				// Declared with proto2 syntax and UNKNOWN as the adapter's identity constant.
				super(Status.class, Syntax.PROTO_2, UNKNOWN);
			}

			@Override
			public Status fromValue(int value) {
				// Delegates to the static lookup, so adding a constant needs both a new enum entry
				// and a new case in that switch.
				return Status.fromValue(value);
			}
		}
	}
	/**
	 * Wire enum stored at tag 21, numbered 0 to 3, following the same lookup and adapter pattern
	 * as Status.
	 */
	public enum FrequencyType implements WireEnum {
		FREQUENCY_UNKNOWN(0),

		HOUR(1),

		DAY(2),

		MONTH(3);

		public static final ProtoAdapter<FrequencyType> ADAPTER = new ProtoAdapter_FrequencyType();

		private final int value;

		FrequencyType(int value) {
			this.value = value;
		}

		/**
		 * Return the constant for {@code value} or null.
		 */
		public static FrequencyType fromValue(int value) {
			// For example 3 maps to MONTH, while 4 or any negative number returns null. Decode
			// keeps such a number as an unknown field under tag 21.
			switch (value) {
				case 0: return FREQUENCY_UNKNOWN;
				case 1: return HOUR;
				case 2: return DAY;
				case 3: return MONTH;
				default: return null;
			}
		}

		@Override
		public int getValue() {
			return value;
		}

		public static final class ProtoAdapter_FrequencyType extends EnumAdapter<FrequencyType> {
			public ProtoAdapter_FrequencyType() {
				// Proto2 syntax, with FREQUENCY_UNKNOWN (value 0) as the identity constant.
				super(FrequencyType.class, Syntax.PROTO_2, FREQUENCY_UNKNOWN);
			}

			@Override
			public FrequencyType fromValue(int value) {
				return FrequencyType.fromValue(value);
			}
		}
	}
	/**
	 * Mutable collector for one PosIdInfo. Fields are public and may be set directly or through
	 * the setters, each of which stores its argument and returns this for chaining. Nothing is
	 * validated until build() runs the constructor.
	 */
	public static final class Builder extends Message.Builder<PosIdInfo, Builder> {
		public String mediaPosFlag;

		public String adPosId;

		public Status status;

		public String strategyId;

		public String transparent;

		public StrategyType strategyType;

		public Long invalidTime;

		public Integer adCacheNums;

		public Boolean videoSwitch;

		public String selfPosId;

		public Boolean fbBidSwitch;

		public Integer real_request_time_out;

		public Integer real_request_polling_time;

		/**
		 * Starts as an empty mutable list. Decode appends to it directly, and the
		 * channelPlacementList setter replaces it with the caller's own list object.
		 */
		public List<ChannelPlacement> channelPlacementList;

		public Boolean selfSwitch;
		/**
		 * 实验号序列 多个以","隔开
		 */
		public String expIds;
		/**
		 * 播放时长限制标识
		 * 1：基于广告时长
		 * 2：无限制
		 */
		public Integer sttype;
		/**
		 * 用户保护期时长
		 */
		public Integer userProtectionPeriod;
		/**
		 * 是否展示角标
		 * 1：展示
		 * 2：不展示
		 */
		public Integer isShowCornerMark;
		/**
		 * 针对某一个posId下帧次数限制参数
		 */
		public Integer adFrequency;
		/**
		 * 针对某一个posId下帧类型（小时，天）
		 */
		public FrequencyType frequencyType;
		/**
		 * 是否展示安装按钮
		 * 1:是
		 * 2:否
		 */
		public Integer isShowInstallButton;
		/**
		 * 广告竞价优先级
		 */
		public Integer adBidPriority;
		/**
		 * 策略类型优先级
		 */
		public Integer cacheStrategyType;
		/**
		 * 曝光功能开关 1 打开   2 关闭
		 */
		public Integer exposeSwitch;
		/**
		 * 广告容器达到多少面积时,才认为他曝光了
		 */
		public Integer exposeAreaPercent;

		/**
		 * 广告曝光达到静止时间  达到expose_area_percent 时间后才认为广告正式曝光
		 */
		public Integer exposeDuration;

		/**
		 * 默认值：0
		 */
		public Integer frequencyInterval;

		public AutoDisplayPage autoDisplayPage;

		public Builder() {
			// Ensures decode's builder.channelPlacementList.add and the constructor's immutable
			// copy start from an existing empty list.
			channelPlacementList = Internal.newMutableList();
		}

		/**
		 * 端上统计标记
		 */
		public Builder mediaPosFlag(String mediaPosFlag) {
			this.mediaPosFlag = mediaPosFlag;
			return this;
		}

		/**
		 * 展示位ID
		 */
		public Builder adPosId(String adPosId) {
			this.adPosId = adPosId;
			return this;
		}

		/**
		 * 当前的状态
		 */
		public Builder status(Status status) {
			this.status = status;
			return this;
		}

		/**
		 * 策略号
		 */
		public Builder strategyId(String strategyId) {
			this.strategyId = strategyId;
			return this;
		}

		/**
		 * 透传字段
		 */
		public Builder transparent(String transparent) {
			this.transparent = transparent;
			return this;
		}

		/**
		 * 填充策略
		 */
		public Builder strategyType(StrategyType strategyType) {
			this.strategyType = strategyType;
			return this;
		}

		/**
		 * 广告缓存失效时间
		 */
		public Builder invalidTime(Long invalidTime) {
			this.invalidTime = invalidTime;
			return this;
		}

		/**
		 * 某个posId在某个时间内，广告最大缓存量
		 */
		public Builder adCacheNums(Integer adCacheNums) {
			this.adCacheNums = adCacheNums;
			return this;
		}

		/**
		 * 是否支持视频广告：true-支持，false-不支持
		 */
		public Builder videoSwitch(Boolean videoSwitch) {
			this.videoSwitch = videoSwitch;
			return this;
		}

		public Builder selfPosId(String selfPosId) {
			this.selfPosId = selfPosId;
			return this;
		}

		/**
		 * fb竞价开关：false-不竞价true-竞价
		 */
		public Builder fbBidSwitch(Boolean fbBidSwitch) {
			this.fbBidSwitch = fbBidSwitch;
			return this;
		}

		/**
		 * 广告拉取超时时间
		 */
		public Builder real_request_time_out(Integer real_request_time_out) {
			this.real_request_time_out = real_request_time_out;
			return this;
		}

		/**
		 * 广告拉取轮询间隔
		 */
		public Builder real_request_polling_time(Integer real_request_polling_time) {
			this.real_request_polling_time = real_request_polling_time;
			return this;
		}

		/**
		 * 打底广告信息
		 */
		public Builder channelPlacementList(List<ChannelPlacement> channelPlacementList) {
			// Internal.checkElementsNotNull rejects a list containing null before it is stored.
			// The list itself is kept, not copied, so changes the caller makes to it before
			// build() still appear in the built message.
			Internal.checkElementsNotNull(channelPlacementList);
			this.channelPlacementList = channelPlacementList;
			return this;
		}

		public Builder selfSwitch(Boolean selfSwitch) {
			this.selfSwitch = selfSwitch;
			return this;
		}

		/**
		 * 实验号序列 多个以","隔开
		 */
		public Builder expIds(String expIds) {
			this.expIds = expIds;
			return this;
		}

		/**
		 * 播放时长限制标识
		 * 1：基于广告时长
		 * 2：无限制
		 */
		public Builder sttype(Integer sttype) {
			this.sttype = sttype;
			return this;
		}

		/**
		 * 用户保护期时长
		 */
		public Builder userProtectionPeriod(Integer userProtectionPeriod) {
			this.userProtectionPeriod = userProtectionPeriod;
			return this;
		}

		/**
		 * 是否展示角标
		 * 1：展示
		 * 2：不展示
		 */
		public Builder isShowCornerMark(Integer isShowCornerMark) {
			this.isShowCornerMark = isShowCornerMark;
			return this;
		}

		/**
		 * 针对某一个posId下帧次数限制参数
		 */
		public Builder adFrequency(Integer adFrequency) {
			this.adFrequency = adFrequency;
			return this;
		}

		/**
		 * 针对某一个posId下帧类型（小时，天）
		 */
		public Builder frequencyType(FrequencyType frequencyType) {
			this.frequencyType = frequencyType;
			return this;
		}

		/**
		 * 是否展示安装按钮
		 * 1:是
		 * 2:否
		 */
		public Builder isShowInstallButton(Integer isShowInstallButton) {
			this.isShowInstallButton = isShowInstallButton;
			return this;
		}

		/**
		 * 广告竞价优先级
		 */
		public Builder adBidPriority(Integer adBidPriority) {
			this.adBidPriority = adBidPriority;
			return this;
		}

		/**
		 * 策略类型优先级
		 */
		public Builder cacheStrategyType(Integer cacheStrategyType) {
			this.cacheStrategyType = cacheStrategyType;
			return this;
		}

		/**
		 * 曝光功能开关 1 打开   2 关闭
		 */
		public Builder exposeSwitch(Integer exposeSwitch) {
			this.exposeSwitch = exposeSwitch;
			return this;
		}

		/**
		 * 广告容器达到多少面积时,才认为他曝光了
		 */
		public Builder exposeAreaPercent(Integer exposeAreaPercent) {
			this.exposeAreaPercent = exposeAreaPercent;
			return this;
		}

		/**
		 * 广告曝光达到静止时间  达到expose_area_percent 时间后才认为广告正式曝光
		 */
		public Builder exposeDuration(Integer exposeDuration) {
			this.exposeDuration = exposeDuration;
			return this;
		}

		/**
		 * 默认值：0
		 */
		public Builder frequencyInterval(Integer frequencyInterval) {
			this.frequencyInterval = frequencyInterval;
			return this;
		}

		public Builder autoDisplayPage(AutoDisplayPage autoDisplayPage) {
			this.autoDisplayPage = autoDisplayPage;
			return this;
		}

		@Override
		public PosIdInfo build() {
			// buildUnknownFields returns the bytes added through addUnknownField or
			// addUnknownFields, such as the unrecognized tags and out-of-range enum numbers
			// gathered by decode.
			return new PosIdInfo(this, super.buildUnknownFields());
		}
	}
	/**
	 * Holds no state of its own, so the single ADAPTER instance can serve every size, encode,
	 * decode and redact call.
	 */
	public static final class ProtoAdapter_PosIdInfo extends ProtoAdapter<PosIdInfo> {
		public ProtoAdapter_PosIdInfo() {
			// LENGTH_DELIMITED because a PosIdInfo nested in another message is written as a
			// length prefix followed by its bytes. The remaining arguments give the type URL,
			// proto2 syntax, no identity value and the schema file name.
			super(FieldEncoding.LENGTH_DELIMITED, PosIdInfo.class, "type.googleapis.com/PosIdInfo", Syntax.PROTO_2, null, "adstrategy.proto");
		}

		@Override
		public int encodedSize(PosIdInfo value) {
			// Sums each field's size including its key; encodedSizeWithTag counts 0 for a null
			// field, just as encode writes nothing for it. Example: mediaPosFlag "ab" costs 4
			// bytes (one key byte for tag 1, one length byte, two data bytes). Tags 16 to 29 need
			// two key bytes because 16 << 3 is already 128. The bare STRING at tag 10 is the
			// ProtoAdapter.STRING this subclass inherits.
			return ProtoAdapter.STRING.encodedSizeWithTag(1, value.mediaPosFlag)
					+ ProtoAdapter.STRING.encodedSizeWithTag(2, value.adPosId)
					+ PosIdInfo.Status.ADAPTER.encodedSizeWithTag(3, value.status)
					+ ProtoAdapter.STRING.encodedSizeWithTag(4, value.strategyId)
					+ ProtoAdapter.STRING.encodedSizeWithTag(5, value.transparent)
					+ StrategyType.ADAPTER.encodedSizeWithTag(6, value.strategyType)
					+ ProtoAdapter.INT64.encodedSizeWithTag(7, value.invalidTime)
					+ ProtoAdapter.INT32.encodedSizeWithTag(8, value.adCacheNums)
					+ ProtoAdapter.BOOL.encodedSizeWithTag(9, value.videoSwitch)
					+ STRING.encodedSizeWithTag(10, value.selfPosId)
					+ ProtoAdapter.BOOL.encodedSizeWithTag(11, value.fbBidSwitch)
					+ ProtoAdapter.INT32.encodedSizeWithTag(12, value.real_request_time_out)
					+ ProtoAdapter.INT32.encodedSizeWithTag(13, value.real_request_polling_time)
					+ ChannelPlacement.ADAPTER.asRepeated().encodedSizeWithTag(14, value.channelPlacementList)
					+ ProtoAdapter.BOOL.encodedSizeWithTag(15, value.selfSwitch)
					+ ProtoAdapter.STRING.encodedSizeWithTag(16, value.expIds)
					+ ProtoAdapter.INT32.encodedSizeWithTag(17,value.sttype)
					+ ProtoAdapter.INT32.encodedSizeWithTag(18,value.userProtectionPeriod)
					+ ProtoAdapter.INT32.encodedSizeWithTag(19,value.isShowCornerMark)
					+ ProtoAdapter.INT32.encodedSizeWithTag(20,value.adFrequency)
					+ FrequencyType.ADAPTER.encodedSizeWithTag(21,value.frequencyType)
					+ ProtoAdapter.INT32.encodedSizeWithTag(22,value.isShowInstallButton)
					+ ProtoAdapter.INT32.encodedSizeWithTag(23,value.adBidPriority)
					+ ProtoAdapter.INT32.encodedSizeWithTag(24,value.cacheStrategyType)
					+ ProtoAdapter.INT32.encodedSizeWithTag(25,value.exposeSwitch)
					+ ProtoAdapter.INT32.encodedSizeWithTag(26,value.exposeAreaPercent)
					+ ProtoAdapter.INT32.encodedSizeWithTag(27,value.exposeDuration)
					+ ProtoAdapter.INT32.encodedSizeWithTag(28,value.frequencyInterval)
					+ AutoDisplayPage.ADAPTER.encodedSizeWithTag(29,value.autoDisplayPage)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, PosIdInfo value) throws IOException {
			// Fields are written in ascending tag order. Any change to a field must be mirrored
			// here, in encodedSize, in the reverse encoder and in decode.
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mediaPosFlag);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.adPosId);
			PosIdInfo.Status.ADAPTER.encodeWithTag(writer, 3, value.status);
			ProtoAdapter.STRING.encodeWithTag(writer, 4, value.strategyId);
			ProtoAdapter.STRING.encodeWithTag(writer, 5, value.transparent);
			StrategyType.ADAPTER.encodeWithTag(writer, 6, value.strategyType);
			ProtoAdapter.INT64.encodeWithTag(writer, 7, value.invalidTime);
			ProtoAdapter.INT32.encodeWithTag(writer, 8, value.adCacheNums);
			ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.videoSwitch);
			STRING.encodeWithTag(writer, 10, value.selfPosId);
			ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.fbBidSwitch);
			ProtoAdapter.INT32.encodeWithTag(writer, 12, value.real_request_time_out);
			ProtoAdapter.INT32.encodeWithTag(writer, 13, value.real_request_polling_time);
			// asRepeated writes one tag-14 entry per element, each length-prefixed; an empty list
			// writes nothing.
			ChannelPlacement.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.channelPlacementList);
			ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.selfSwitch);
			ProtoAdapter.STRING.encodeWithTag(writer, 16, value.expIds);
			ProtoAdapter.INT32.encodeWithTag(writer, 17, value.sttype);
			ProtoAdapter.INT32.encodeWithTag(writer, 18, value.userProtectionPeriod);
			ProtoAdapter.INT32.encodeWithTag(writer, 19, value.isShowCornerMark);
			ProtoAdapter.INT32.encodeWithTag(writer, 20, value.adFrequency);
			FrequencyType.ADAPTER.encodeWithTag(writer, 21, value.frequencyType);
			ProtoAdapter.INT32.encodeWithTag(writer, 22, value.isShowInstallButton);
			ProtoAdapter.INT32.encodeWithTag(writer, 23, value.adBidPriority);
			ProtoAdapter.INT32.encodeWithTag(writer, 24, value.cacheStrategyType);
			ProtoAdapter.INT32.encodeWithTag(writer, 25, value.exposeSwitch);
			ProtoAdapter.INT32.encodeWithTag(writer, 26, value.exposeAreaPercent);
			ProtoAdapter.INT32.encodeWithTag(writer, 27, value.exposeDuration);
			ProtoAdapter.INT32.encodeWithTag(writer, 28,value.frequencyInterval);
			AutoDisplayPage.ADAPTER.encodeWithTag(writer, 29, value.autoDisplayPage);
			// Unknown bytes go last, after every known field, so output from a decoded message
			// still carries them.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public void encode(ReverseProtoWriter writer, PosIdInfo value) throws IOException {
			// ReverseProtoWriter fills its buffer from the end backwards, so calls here run from
			// unknown fields down to tag 1. The finished bytes come out in the same order as the
			// forward encoder's.
			writer.writeBytes(value.unknownFields());
			AutoDisplayPage.ADAPTER.encodeWithTag(writer, 29, value.autoDisplayPage);
			ProtoAdapter.INT32.encodeWithTag(writer, 28,value.frequencyInterval);
			ProtoAdapter.INT32.encodeWithTag(writer, 27, value.exposeDuration);
			ProtoAdapter.INT32.encodeWithTag(writer, 26, value.exposeAreaPercent);
			ProtoAdapter.INT32.encodeWithTag(writer, 25, value.exposeSwitch);
			ProtoAdapter.INT32.encodeWithTag(writer, 24, value.cacheStrategyType);
			ProtoAdapter.INT32.encodeWithTag(writer, 23, value.adBidPriority);
			ProtoAdapter.INT32.encodeWithTag(writer, 22, value.isShowInstallButton);
			FrequencyType.ADAPTER.encodeWithTag(writer, 21, value.frequencyType);
			ProtoAdapter.INT32.encodeWithTag(writer, 20, value.adFrequency);
			ProtoAdapter.INT32.encodeWithTag(writer, 19, value.isShowCornerMark);
			ProtoAdapter.INT32.encodeWithTag(writer, 18, value.userProtectionPeriod);
			ProtoAdapter.INT32.encodeWithTag(writer, 17, value.sttype);
			ProtoAdapter.STRING.encodeWithTag(writer, 16, value.expIds);
			ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.selfSwitch);
			ChannelPlacement.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.channelPlacementList);
			ProtoAdapter.INT32.encodeWithTag(writer, 13, value.real_request_polling_time);
			ProtoAdapter.INT32.encodeWithTag(writer, 12, value.real_request_time_out);
			ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.fbBidSwitch);
			STRING.encodeWithTag(writer, 10, value.selfPosId);
			ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.videoSwitch);
			ProtoAdapter.INT32.encodeWithTag(writer, 8, value.adCacheNums);
			ProtoAdapter.INT64.encodeWithTag(writer, 7, value.invalidTime);
			StrategyType.ADAPTER.encodeWithTag(writer, 6, value.strategyType);
			ProtoAdapter.STRING.encodeWithTag(writer, 5, value.transparent);
			ProtoAdapter.STRING.encodeWithTag(writer, 4, value.strategyId);
			PosIdInfo.Status.ADAPTER.encodeWithTag(writer, 3, value.status);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.adPosId);
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mediaPosFlag);
		}

		@Override
		public PosIdInfo decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			// beginMessage returns a token that endMessageAndGetUnknownFields needs to close this
			// message's scope and return the unknown tags read inside it.
			long token = reader.beginMessage();
			// nextTag returns -1 at the end of this message. A scalar tag seen twice overwrites
			// the earlier value through its setter, so the last occurrence wins.
			for (int tag; (tag = reader.nextTag()) != -1;) {
				switch (tag) {
					case 1: builder.mediaPosFlag(ProtoAdapter.STRING.decode(reader)); break;
					case 2: builder.adPosId(ProtoAdapter.STRING.decode(reader)); break;
					// An enum number outside Status, for example 7, leaves status null and stores
					// 7 as a VARINT unknown field under tag 3, so re-encoding writes it back out.
					case 3: {
						try {
							builder.status(PosIdInfo.Status.ADAPTER.decode(reader));
						} catch (ProtoAdapter.EnumConstantNotFoundException e) {
							builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
						}
						break;
					}
					case 4: builder.strategyId(ProtoAdapter.STRING.decode(reader)); break;
					case 5: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
					// Same fallback for StrategyType: a number its adapter rejects is kept as an
					// unknown VARINT field under tag 6.
					case 6: {
						try {
							builder.strategyType(StrategyType.ADAPTER.decode(reader));
						} catch (ProtoAdapter.EnumConstantNotFoundException e) {
							builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
						}
						break;
					}
					case 7: builder.invalidTime(ProtoAdapter.INT64.decode(reader)); break;
					case 8: builder.adCacheNums(ProtoAdapter.INT32.decode(reader)); break;
					case 9: builder.videoSwitch(ProtoAdapter.BOOL.decode(reader)); break;
					case 10: builder.selfPosId(ProtoAdapter.STRING.decode(reader));break;
					case 11: builder.fbBidSwitch(ProtoAdapter.BOOL.decode(reader)); break;
					case 12: builder.real_request_time_out(ProtoAdapter.INT32.decode(reader));break;
					case 13: builder.real_request_polling_time(ProtoAdapter.INT32.decode(reader));break;
					// Each tag-14 entry appends one decoded ChannelPlacement, keeping the order in
					// which they arrive.
					case 14: builder.channelPlacementList.add(ChannelPlacement.ADAPTER.decode(reader)); break;
					case 15: builder.selfSwitch(ProtoAdapter.BOOL.decode(reader)); break;
					case 16: builder.expIds(ProtoAdapter.STRING.decode(reader)); break;
					case 17: builder.sttype(ProtoAdapter.INT32.decode(reader));break;
					case 18: builder.userProtectionPeriod(ProtoAdapter.INT32.decode(reader));break;
					case 19: builder.isShowCornerMark(ProtoAdapter.INT32.decode(reader));break;
					case 20: builder.adFrequency(ProtoAdapter.INT32.decode(reader));break;
					case 21: {
						try {
							builder.frequencyType(FrequencyType.ADAPTER.decode(reader));
						} catch (ProtoAdapter.EnumConstantNotFoundException e) {
							builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
						}
						break;
					}
					case 22: builder.isShowInstallButton(ProtoAdapter.INT32.decode(reader));break;
					case 23: builder.adBidPriority(ProtoAdapter.INT32.decode(reader));break;
					case 24: builder.cacheStrategyType(ProtoAdapter.INT32.decode(reader));break;
					case 25: builder.exposeSwitch(ProtoAdapter.INT32.decode(reader));break;
					case 26: builder.exposeAreaPercent(ProtoAdapter.INT32.decode(reader));break;
					case 27: builder.exposeDuration(ProtoAdapter.INT32.decode(reader));break;
					case 28: builder.frequencyInterval(ProtoAdapter.INT32.decode(reader));break;
					// The nested AutoDisplayPage is decoded within its own length-delimited scope
					// on the same reader.
					case 29: builder.autoDisplayPage(AutoDisplayPage.ADAPTER.decode(reader)); break;
					// Skips any tag outside 1 to 29 while recording it, so it comes back in the
					// bytes returned for this message's token.
					default: reader.readUnknownField(tag);
				}
			}
			// Merges the recorded unknown fields into the builder before build(), so they land in
			// the message's unknownFields().
			builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
			return builder.build();
		}

		@Override
		public PosIdInfo redact(PosIdInfo value) {
			// Works on a copy from newBuilder, so the list edits below touch the builder's own
			// mutable list and never the original message. The scalar fields carry no redaction
			// flag and pass through unchanged.
			Builder builder = value.newBuilder();
			// Internal.redactElements replaces each list element in place with the form
			// ChannelPlacement.ADAPTER.redact returns.
			Internal.redactElements(builder.channelPlacementList, ChannelPlacement.ADAPTER);
			if (builder.autoDisplayPage != null) {
				builder.autoDisplayPage = AutoDisplayPage.ADAPTER.redact(builder.autoDisplayPage);
			}
			// Dropping unknown fields leaves the redacted message with only the fields declared
			// here.
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
