/*
 * Holds the ads for one position, together with that position's template id, position type and a
 * list of rank strings. It is a plain holder: the getters return the stored references, and
 * nothing here checks for or replaces nulls.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity;

import java.util.ArrayList;
import java.util.List;

public class AdPosData {

    private String templateId;

    private int posType;

    /**
     * 数据
     */
    private List<AdData> ads;

    /**
     * Declared as ArrayList rather than List, so setRankDataList accepts only an ArrayList and
     * getRankDataList returns the same object.
     */
    private ArrayList<String> rankDataList;

    public List<AdData> getAds() {
        return ads;
    }

    public int getPosType() {
        return posType;
    }

    public ArrayList<String> getRankDataList() {
        return rankDataList;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setAds(List<AdData> ads) {
        this.ads = ads;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public void setRankDataList(ArrayList<String> rankDataList) {
        this.rankDataList = rankDataList;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
