/*
 * A mutable holder that describes one material to download: its id, URL, expected size, MD5 and
 * whether it may be cached off Wi-Fi. SplashBaseAdLoader.toDLInfoEntity fills it from a response
 * Mat and hands it to SplashMatManager.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity;

/**
 * @Desc 下载物料所需的实体类信息
 */
public class DLInfoEntity {
    /**
     * The id defaults to 0 and the Wi-Fi flag to false until the setters run. Url and md5 stay
     * null until they are set.
     */
    public int id = 0;
    public String url;
    public long matSize; //物料大小
    public String md5; //物料的MD5
    public boolean videoLteCacheAble = false; //非wifi下是否允许缓存

    @Override
    public String toString() {
        // Every field is wrapped in single quotes, numbers and booleans included, which gives a
        // form such as id='3'.
        return "DLInfoEntity{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", matSize='" + matSize + '\'' +
                ", md5='" + md5 + '\'' +
                ", videoLteCacheAble='" + videoLteCacheAble + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public long getMatSize() {
        return matSize;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public boolean getVideoLteCacheAble() {
        return videoLteCacheAble;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatSize(long matSize) {
        this.matSize = matSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoLteCacheAble(boolean videoLteCacheAble) {
        this.videoLteCacheAble = videoLteCacheAble;
    }
}
