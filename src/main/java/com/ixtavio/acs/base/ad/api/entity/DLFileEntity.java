/*
 * Describes one file to fetch by url, md5 and picture id, plus an ad id and a video caching flag.
 * equals and hashCode use only url, md5 and picId, so two entries that differ only in adId or
 * videoLteCacheable count as the same in sets and as map keys.
 */
package com.ixtavio.acs.base.ad.api.entity;

public class DLFileEntity {
	
	/** 下载文件的链接 */
	public String url;

	/**
	 * Has a getter but no setter; it is set by direct assignment.
	 */
	public String adId;

	/** 下载文件的md5 */
	public String md5;

	/** 下载文件的图片id */
	public int picId = 0;

	/**
	 * 下载文件的视频lte缓存标识
	 */
	public int videoLteCacheable = 0;

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof DLFileEntity) {
			DLFileEntity other = (DLFileEntity) obj;
			// This object's url and md5 must be non-null or the call throws NullPointerException;
			// a null value on the other side simply gives false.
			if (url.equals(other.getUrl()) && md5.equals(other.getMd5()) && picId == other.picId) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null url or md5 adds 0; for example, both null with picId 5 gives 31 * (31 * 0 + 0) +
		// 5 = 5.
		int result = url != null ? url.hashCode() : 0;
		result = 31 * result + (md5 != null ? md5.hashCode() : 0);
		return 31 * result + picId;
	}

	public String getAdId() {
		return adId;
	}

	/**
	 * @return the md5
	 */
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

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	public int getVideoLteCacheable() {
		return videoLteCacheable;
	}

	/**
	 * @param md5
	 *            the md5 to set
	 */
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

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideoLteCacheable(int videoLteCacheable) {
		this.videoLteCacheable = videoLteCacheable;
	}

	@Override
	public String toString() {
		return "DLFileEntity{" + "url='" + url + '\'' + ", md5='" + md5 + '\'' + ", picId='" + picId + '\''
				+ ", videoLteCacheable='" + videoLteCacheable + '\'' +  '}';
	}
}
