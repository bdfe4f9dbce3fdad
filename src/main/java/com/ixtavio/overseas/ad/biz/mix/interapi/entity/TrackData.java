/*
 * Pairs one event type code with the URLs to report for it. AdData.getEventUrlList compares event
 * with the requested type and collects the non-empty entries of urls.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity;

import java.util.Arrays;

public class TrackData {

    @Override
    public String toString() {
        return "TrackData{"
                + "event=" + event +", urls=" + Arrays.toString(urls) +
                '}';
    }

    /**
     * 事件
     */
    private int event;

    /**
     * urls
     */
    private String[] urls;

    public int getEvent() {
        return event;
    }

    /**
     * Returns the stored array itself, which may be null.
     */
    public String[] getUrls() {
        return urls;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

}
