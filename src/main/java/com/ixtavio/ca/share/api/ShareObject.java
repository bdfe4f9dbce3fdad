/*
 * Immutable share payload whose type string decides how WeChatShare.share sends it. The
 * constructor turns a null url into "" and a null or empty type into "link".
 */
package com.ixtavio.ca.share.api;

import android.text.TextUtils;

public abstract class ShareObject {

    public final String title;

    public final String description;

    public final String url;

    public final String imageUrl;

    public final String type;

    public final String dataUrl;

    /**
     * The two-argument form gives a link share with no summary, image or data URL.
     */
    public ShareObject(String title, String url) {
        this(title, url, null, null, "", null);
    }

    /**
     * The summary argument is stored as description; title, imageUrl and dataUrl may stay null.
     */
    public ShareObject(String title, String url, String summary, String imageUrl, String type, String dataUrl) {
        this.title = title;
        this.url = url != null ? url : "";
        this.description = summary;
        this.imageUrl = imageUrl;
        this.type = TextUtils.isEmpty(type) ? "link" : type;
        this.dataUrl = dataUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Used in the log lines of ShareManager and WeChatShare.
     */
    @Override
    public String toString() {
        return "ShareObject{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", type='" + type + '\'' +
                ", dataUrl='" + dataUrl + '\'' +
                '}';
    }
}
