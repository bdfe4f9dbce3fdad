// Stands in for the ads SDK's row of a splash ad kept for later: id, show window and the encoded ad.
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db;

public class CachedAdEntity {
    public long rowId;
    public long adId;
    public long beginTime;
    public long endTime;
    public long createTime;
    public String adData;
}
