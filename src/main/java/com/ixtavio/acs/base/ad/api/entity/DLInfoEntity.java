/*
 * A mutable holder for one download job: source url, HTTP method, expected md5, save path, ad id,
 * picture id and a video caching flag, each with plain accessors. adId has only a setter. No
 * equals or hashCode is defined, so two instances match only when they are the same object.
 */
package com.ixtavio.acs.base.ad.api.entity;

public class DLInfoEntity {

	/** 下载的链接 */
	public String url;

	/** 下载的参数http方法 */
	public String httpMethod;

	/** 下载文件的md5 */
	public String md5;

	/** 保存下载文件的路径 */
	public String savePath;

	public String adId;

	/** 下载文件的图片id */
	public int picId = 0;

	/**
	 * 下载文件的视频lte缓存标识
	 */
	public int videoLteCacheable = 0;

	public String getHttpMethod() {
		return httpMethod;
	}

	public String getMd5() {
		return md5;
	}

	/**
	 * 获取下载文件的图片id
	 *
	 * @return
	 */
	public int getPicId() {
		return picId;
	}

	public String getSavePath() {
		return savePath;
	}

	public String getUrl() {
		return url;
	}

	public int getVideoLteCacheable() {
		return videoLteCacheable;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/**
	 * 设置下载文件的图片id
	 *
	 * @param picId
	 */
	public void setPicId(int picId) {
		this.picId = picId;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideoLteCacheable(int videoLteCacheable) {
		this.videoLteCacheable = videoLteCacheable;
	}

	@Override
	public String toString() {
		// url is printed both first and again after httpMethod; adId is not printed.
		return "DLInfoEntity{" + "url='" + url + '\'' + "picId='" + picId + '\''
				+ ", httpMethod=" + httpMethod + ", url='" + url + '\'' + ", md5='" + md5
				+ '\'' + ", savePath='" + savePath + '\'' + ", videoLteCacheable=" + "'" + videoLteCacheable + '\''
				+ '}';
	}
}
