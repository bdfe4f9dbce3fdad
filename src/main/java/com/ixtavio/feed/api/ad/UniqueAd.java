package com.ixtavio.feed.api.ad;

import com.ixtavio.feed.nativead.AppInfo;
import com.ixtavio.feed.nativead.ExtraInfo;

import java.util.List;

/**
 * 唯一广告对象.
 *
 */
public abstract class UniqueAd {

    /**
     * ID.
     *
     * @return
     */
    public abstract String getId();

    /**
     * ad uid.
     *
     * @return
     */
    public abstract String getAdUid();

    /**
     * 标题.
     *
     * @return
     */
    public abstract String getTitle();

    /**
     * 素材列表.
     *
     * @return
     */
    public abstract List getMaterials();

    /**
     * 组合广告列表.
     *
     * @return
     */
    public abstract List getGroupAds();

    /**
     * 子显示的ad列表.
     *
     * @return
     */
    public abstract List getSubItems();

    /**
     * Returns this ad's extra information. This abstract declaration sets no null rule, so callers
     * must decide how to treat an ad without it.
     */
    public abstract ExtraInfo getExtraInfo();

    /**
     * 素材模式.
     *
     * @return
     */
    public abstract int getImageMode();

    /**
     * Returns this ad's app information. As with getExtraInfo, no rule is set here for ads that
     * carry no app.
     */
    public abstract AppInfo getAppInfo();

    /**
     * 是否为软文广告.
     *
     * @return
     */
    public abstract boolean isAdvertorial();

    /**
     * 是否为天幕广告.
     *
     * @return true为天幕广告，false不是天幕广告
     */
    public abstract boolean isSkyFullAd();
}
