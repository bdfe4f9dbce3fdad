package com.ixtavio.overseas.ad.biz.mix.api;

import android.content.Context;

import com.ixtavio.overseas.ad.biz.mix.interapi.entity.Material;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.ExtVideoData;

import java.util.List;

/**
 * 广告实体
 *
 */
public interface IAdData {

	/** 信息类型-链接 **/
	String TYPE_LINK = "1";

	/** 信息类型-下载 **/
	String TYPE_APP = "2";

	/**
	 * These are int codes, unlike most codes here, which are strings.
	 */
	int URL_NORMAL = 0;
	int URL_DEEPLINK = 1;

	/**
	 * Success is "1", "0" means unknown, and each failed jump step has its own negative string
	 * code.
	 */
	String JUMP_SUCC = "1";
	String JUMP_ERR_UNKOWEN = "0";
	String JUMP_ERR_DEEPLINK = "-1";
	String JUMP_ERR_TARGETLINK = "-2";
	String JUMP_ERR_APP = "-3";

	/**
	 * Click areas are string codes "1" to "8". Compare them with equals, not by number.
	 */
	String CLICK_AREA_TITLE = "1";  //标题
	String CLICK_AREA_PIC = "2"; //图片
	String CLICK_AREA_CTA_BUTTON = "3"; //按钮
	String CLICK_AREA_AD_LOGO = "4"; //ad logo
	String CLICK_AREA_ADVERTISER = "5"; //广告主
	String CLICK_AREA_OTHER = "6"; //其他
	String CLICK_AREA_ICON = "7";    //ICON
	String CLICK_AREA_DESC = "8";   //DESC

	/**
	 * These ints share the values 1 and 2 with the string codes TYPE_LINK and TYPE_APP, but they
	 * are a different type.
	 */
	int UI_TYPE_LINK = 1;
	int UI_TYPE_DOWNLOAD = 2;


	/**
	 * Event types are string codes "1" to "6".
	 */
	String EVENT_TYPE_APP_DOWNLOAD = "1";    // 广告APP安装
	String EVENT_TYPE_DEEPLINK = "2";    // 广告DeepLink跳转
	String EVENT_TYPE_TARGET_LINK = "3";    // 广告targetURL跳转
	String EVENT_TYPE_OPEN_APP = "4";    // 广告app直接打开
	String EVENT_TYPE_OTHER = "5";    // 其他
	String EVENT_TYPE_GP_DOWNLOAD = "6";    // GP应用内下载

	/**
	 * 结果 ：反馈二方，跳转其他页面or直接下载
	 * 0:  其他
	 * 1:  Web url
	 * 2:  deep link
	 * 3:  应用主页
	 * 4:   QA
	 * 5：应用商店
	 * */
	String RESULT_OTHER = "0";    // 其他
	String RESULT_WEB_URL = "1";    // web url
	String RESULT_DEEP_LINK = "2";    //deep link
	String RESULT_APP_HOME = "3";    // 应用主页
	String RESULT_QA = "4";    //     QA
	String RESULT_APP_SHOP = "5";    //    应用商店

	/**
	 * 0 is the unknown or default state. The codes run from 0 to 7 with no gaps.
	 */
	int DOWNLOAD_STATE_NONE = 0;//未知
	int DOWNLOAD_STATE_DOWNLOADING = 1;//下载中
	int DOWNLOAD_STATE_PAUSE = 2;//暂停
	int DOWNLOAD_STATE_CANCEL = 3;//取消
	int DOWNLOAD_STATE_FINISH = 4;//完成
	int DOWNLOAD_STATE_FAIL = 5;//失败
	int DOWNLOAD_STATE_INSTALLING = 6;//安装中
	int DOWNLOAD_STATE_INSTALLED = 7;//已安装

	/**
	 * Style codes have gaps ("3", "6", "7", "9" and "10" are not defined here) and are strings, so
	 * "11" must be matched as text.
	 */
	String STYLE_CODE_NATIVE_LARGE = "1";    //large  图片模式
	String STYLE_CODE_NATIVE_SMALL = "2";    //small  图文模式
	String STYLE_CODE_VIDEO = "4";    //视频模式
	String STYLE_CODE_NATIVE_BANNER = "5";    //banner
	String STYLE_CODE_REWARD = "8";    //激励视频
	String STYLE_CODE_BANNER_SMALL = "11";    //BANNER小图模式
	String STYLE_CODE_BANNER_LARGE = "12";    //BANNER大图模式
	String STYLE_CODE_BANNER_MEDIUM = "13";    //BANNER中图模式

	/**
	 * 是否是视频广告
	 *
	 * @return
	 */
	boolean isVideo();

	/**
	 * 获取广告ID
	 *
	 * @return
	 */
	String getId();

	/**
	 * 获取广告类型
	 *
	 * @return
	 */
	String getTypeCode();

	/**
	 * 获取计费广告id
	 *
	 * @return
	 */
	String getBidPlacementId();

	/**
	 * 获取请求id
	 *
	 * @return
	 */
	String getReqId();

	/**
	 * 获取trace id
	 *
	 * @return
	 */
	String getTraceId();

	/**
	 * 获取ext id
	 *
	 * @return
	 */
	String getExtId();

	/**
	 * 获取跳转信息
	 *
	 * @return
	 */
	String getTargetUrl();


	/**
	 * 获取deeplink信息
	 *
	 * @return
	 */
	String getDplUrl();

	/**
	 * 获取edl url
	 *
	 * @return
	 */
	String getEdlUrl();

	/**
	 * 获取instant信息
	 *
	 * @return
	 */
	String getInstantUrl();

	/**
	 * 包名
	 *
	 * @return
	 */
	String getPkg();

	/**
	 * 标题
	 *
	 * @return
	 */
	String getTitle();

	/**
	 * 副标题
	 *
	 * @return
	 */
	String getSubTitle();

	/**
	 * 描述
	 *
	 * @return
	 */
	String getAdDesc();

	/**
	 * 获取赞助商
	 *
	 * @return
	 */
	String getAdvertiser();


	/**
	 * 获取加载耗时
	 *
	 * @return
	 */
	long getCostTime();

	/**
	 * 下载样式
	 *
	 * @return
	 */
	int getDownloadStyle();

	/**
	 * 应用大小
	 *
	 * @return
	 */
	int getAppSize();

	/**
	 * 获取placement id
	 *
	 * @return
	 */
	String getPlacementId();

	/**
	 * 获取pos id
	 *
	 * @return
	 */
	String getPosId();

	/**
	 * 获取广告投放渠道
	 *
	 * @return
	 */
	String getChannel();

	/**
	 * 获取chain id
	 *
	 * @return
	 */
	String getChainId();

	/**
	 * 获取广告ecpm
	 *
	 * @return
	 */
	long getEcpm();


	/**
	 * creative
	 *
	 * @return
	 */
	int getCreative();

	/**
	 * store_type
	 *
	 * @return
	 */
	int getStoreType();

	/**
	 * biz_type
	 *
	 * @return
	 */
	int getBizType();


	/**
	 * style_code
	 *
	 * @return
	 */
	String getStyleCode();

	/**
	 * admsource
	 *
	 * @return
	 */
	int getAdmSource();

	/**
	 * adm
	 *
	 * @return
	 */
	String getAdm();

	/**
	 * btn_txt
	 *
	 * @return
	 */
	String getBtnText();

	/**
	 * adText
	 *
	 * @return
	 */
	String getAdText();

	/**
	 * mats
	 *
	 * @return
	 */
	Material[] getMats();

	/**
	 * adlogo
	 *
	 * @return
	 */
	Material getAdLogo();

	/**
	 * video
	 *
	 * @return
	 */
	ExtVideoData getExtVideoData();

	/**
	 * video url
	 *
	 * @return
	 */
	String getVideoUrl();

	/**
	 * video时长
	 *
	 * @return
	 */
	int getVideoDuration();


	/**
	 * 预缓存视频标志
	 *
	 * @return
	 */
	boolean isCacheVideo();

	/**
	 * 展示控制标志
	 *
	 * @return
	 */
	long getShowFlag();

	/**
	 * 扩展信息
	 *
	 * @return
	 */
	Object getExt();


	/**
	 * 获取对应事件的url列表
	 *
	 * @return
	 */
	List<String> getEventUrlList(int interfaceType);


	/**
	 * 验证广告是否和法有效
	 *
	 * @return
	 */
	boolean isAdValid();

	/**
	 * 上报曝光
	 * @param context
	 */
	void reportExpose(Context context);

	/**
	 * 上报点击，二方操作+上报
	 * @param context
	 */
	void reportClickArea(Context context,String clickType, String activityLabel);

	/**
	 * 上报结果，用于开始下载和打开应用
	 * @param context
	 * @param result
	 * @param isTargetUrlActive
	 * @param isDownload
	 */
	void reportDownload(Context context, String result, boolean isTargetUrlActive, boolean isDownload);

	/**
	 * 上报安装
	 * @param context
	 */
	void reportInstall(Context context);


	/**
	 * 上报关闭
	 * @param context
	 */
	void reportClose(Context context);

	/**
	 * 释放广告对象
	 *
	 */
	void destroy();

	/**
	 * 曝光
	 */
	void onExpose();
	
	/**
	* 点击区域
	* @param area
	*/
	void onClickArea(String area);

}
