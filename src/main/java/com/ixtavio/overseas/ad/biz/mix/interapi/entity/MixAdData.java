/*
 * Holds the top-level mixed-ad response, which is a single AdPosData plus an id, an imei and an
 * expiry time, and exposes them through IMixAdData. The setters store values as given. This class
 * checks no expiry, and each AdData carries its own separate expiry field.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity;

import com.ixtavio.overseas.ad.biz.mix.api.IMixAdData;

public class MixAdData implements IMixAdData {

    private String id;

    private String imei;

    private long expireTimeMillis;

    private AdPosData posData;

    @Override
    public String toString() {
        // The label says posDataMap but prints the single AdPosData. That class has no toString of
        // its own, so this part shows Object's default class-and-hash text.
        return "MixAdData{"
                + "id='" + id + '\''
                + ", imei='" + imei + '\''
                + ", expireTimeMillis=" + expireTimeMillis
                + ", posDataMap=" + posData
                + '}';
    }

    @Override
    public long getExpireTimeMillis() {
        return expireTimeMillis;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImei() {
        return imei;
    }

    @Override
    public AdPosData getPosData() {
        return posData;
    }

    public void setExpireTimeMillis(long expireTimeMillis) {
        this.expireTimeMillis = expireTimeMillis;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPosData(AdPosData posData) {
        this.posData = posData;
    }

}
