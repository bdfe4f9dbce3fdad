package com.ixtavio.feed.nativead;

import java.util.List;

/**
 * 该类描述了广告标签信息
 */
public abstract class BlockingTag {
    /**
     * 得到标签ID
     * @return String 标签ID
     */
    public abstract String getId();

    /**
     * 得到顶标签名字
     * @return String 标签名字
     */
    public abstract String getName();

    /**
     * 得到顶标签下的子标签
     * @return List 顶标签下的子标签
     */
    public abstract List getSubTags();

    /**
     * 得到标签跳转的url
     * @return String 标签跳转的url
     */
    public abstract String getUrl();
}
