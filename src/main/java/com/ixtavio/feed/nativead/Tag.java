package com.ixtavio.feed.nativead;

/**
 * 该类描述了广告次标签信息
 */
public abstract class Tag {
}
