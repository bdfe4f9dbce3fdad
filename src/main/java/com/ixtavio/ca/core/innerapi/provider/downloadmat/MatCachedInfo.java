/*
 * Mutable record of one cached mat: numeric id, source url, size, md5 and a video LTE cache flag,
 * with toString quoting every field.
 */
package com.ixtavio.ca.core.innerapi.provider.downloadmat;

public class MatCachedInfo {
    /**
     * id defaults to 0 and videoLteCacheAble to false until they are set.
     */
    public int id=0;
    public String url;
    public long matSize;
    public String md5;
    public boolean videoLteCacheAble=false;

    @Override
    public String toString() {
        return "MatCachedInfo{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", matSize='" + matSize + '\'' +
                ", md5='" + md5 + '\'' +
                ", videoLteCacheAble='" + videoLteCacheAble + '\'' +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
