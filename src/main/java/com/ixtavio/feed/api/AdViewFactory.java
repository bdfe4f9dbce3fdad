/*
 * Maps feed ads to list item view types, then builds and binds the views for them, leaving each
 * concrete layout to a subclass. setup must run first: it hands out a contiguous block of integer
 * view types from a start index, after an optional reserved block, and keeps the listener and
 * configs used later in binding. getItemViewType turns an ad's image mode plus its live or
 * interactive data into one of those types. createHolderView turns a type back into a view through
 * the create hooks and their fallbacks, and bindHolderView attaches the ad to that view. Any
 * Throwable raised while creating or binding is caught and ends in an empty or error view.
 */
package com.ixtavio.feed.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.play.EmptyNativeAdView;
import com.ixtavio.ca.core.play.PlayHelper;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.LiveInfo;
import com.ixtavio.feed.nativead.Material;

import java.util.List;

/**
 * Features:
 *
 * 最外层入口,负责对多样式广告view的实现进行提供
 *
 * Responsibilities:
 *
 * 实现具体的广告展现样式
 */
public abstract class AdViewFactory extends AbsAdViewFactory {

    /**
     * Start of this factory's view type block. Every type field below is set by setup relative to
     * it, and all of them stay zero until setup is called.
     */
    public int mItemViewTypeStartIndex;
    public int mItemViewTypeSmallImage;
    public int mItemViewTypeLargeImage16x9;
    public int mItemViewTypeLargeImage16x8;
    public int mItemViewTypeGroupImage;
    public int mItemViewTypeVideo;
    public int mItemViewTypeVerticalImage;
    public int mItemViewTypeVerticalVideo;
    public int mItemViewTypePatchVideo;
    public int mItemViewTypeAppSmallIcon;
    public int mItemViewTypeSmallVideo;
    public int mItemViewTypeBrokenWindowLargeImage;
    public int mItemViewTypeBrokenWindowVideo;
    public int mItemViewTypeTextLink;
    public int mItemViewTypeTkLive;
    public int mItemViewTypeVerticalTkLive;
    public int mItemViewTypeSplashImage;
    public int mItemViewTypeVerticalGroupImage;
    public int mItemViewTypeSplashVideo;
    public int mItemViewTypeTextList;
    public int mItemViewTypeImageTextList;
    public int mItemViewTypeLargeImageTextList;
    public int mItemIndeterminateSizeGroupImage;
    public int mItemViewTypeLargeImage21x9;
    public int mItemViewTypeBrandImage;
    public int mItemViewTypeBrandDialogImage;
    public int mItemViewTypeWeatherTransparentBg;
    /**
     * Gets the last value in the block, shared with mLastItemViewType, and is the catch-all type
     * for ads that match no style.
     */
    public int mItemViewTypeUnknown;
    /**
     * Inclusive upper end of the block, read by containsItemViewType and getItemViewTypeCount.
     */
    public int mLastItemViewType;

    /**
     * Both fields are kept from setup and passed into every bind; they are null until setup runs.
     */
    public AdConfigs mAdConfigs;
    public AdInteractionListener mAdInteractionListener;

    public AdViewFactory() {

    }

    @Override
    public void setup(FeedAdNative feedAdNative, AdInteractionListener adInteractionListener, AdConfigs adConfigs, int itemViewTypeStartIndex) {
        mItemViewTypeStartIndex = itemViewTypeStartIndex;
        // Reserved types take the first slots of the block, so the styled types start after them;
        // for example, start 10 with 2 reserved puts small image at 12.
        int index = itemViewTypeStartIndex + getReservedItemViewTypeCount();

        // The order of these assignments fixes each type's number, so reordering them changes the
        // values handed out. 27 types follow the reserved ones, so with start 10 and nothing
        // reserved, small image is 10 and unknown is 36.
        mItemViewTypeSmallImage = index++;
        mItemViewTypeLargeImage16x9 = index++;
        mItemViewTypeLargeImage16x8 = index++;
        mItemViewTypeGroupImage = index++;
        mItemViewTypeVideo = index++;
        mItemViewTypeVerticalImage = index++;
        mItemViewTypeVerticalVideo = index++;
        mItemViewTypePatchVideo = index++;
        mItemViewTypeAppSmallIcon = index++;
        mItemViewTypeSmallVideo = index++;
        mItemViewTypeBrokenWindowLargeImage = index++;
        mItemViewTypeBrokenWindowVideo = index++;
        // TkLive takes its number before TextLink, although the fields are declared the other way
        // round.
        mItemViewTypeTkLive = index++;
        mItemViewTypeTextLink = index++;
        mItemViewTypeVerticalTkLive = index++;
        mItemViewTypeSplashImage = index++;
        mItemViewTypeVerticalGroupImage = index++;
        mItemViewTypeSplashVideo = index++;
        mItemViewTypeTextList = index++;
        mItemViewTypeImageTextList = index++;
        mItemViewTypeLargeImageTextList = index++;
        mItemIndeterminateSizeGroupImage = index++;
        mItemViewTypeLargeImage21x9 = index++;
        mItemViewTypeBrandImage = index++;
        mItemViewTypeBrandDialogImage = index++;
        mItemViewTypeWeatherTransparentBg = index++;
        mItemViewTypeUnknown = mLastItemViewType = index++;

        mAdInteractionListener = adInteractionListener;
        mAdConfigs = adConfigs;
    }

    @Override
    public boolean containsItemViewType(int itemViewType) {
        // Inclusive at both ends and covering the reserved slots too; with start 10 and unknown
        // 36, 36 is contained and 37 is not.
        return itemViewType >= mItemViewTypeStartIndex && itemViewType <= mLastItemViewType;
    }

    @Override
    public int getItemViewTypeStartIndex() {
        return mItemViewTypeStartIndex;
    }

    @Override
    public int getItemViewTypeCount() {
        // Counts reserved and styled types together: 36 - 10 + 1 gives 27 when nothing is
        // reserved.
        return mLastItemViewType - mItemViewTypeStartIndex + 1;
    }

    /**
     * A subclass that returns a positive count gets that many slots at the start of the block, and
     * createHolderView sends those types to createReservedHolderView; the default reserves none.
     */
    public int getReservedItemViewTypeCount() {
        return 0;
    }

    @Override
    public int getItemViewType(UniqueAd uniqueAd) {
        // Any ad that is not a FeedAd, null included, gets the unknown type.
        if (!(uniqueAd instanceof FeedAd)) {
            return mItemViewTypeUnknown;
        }
        FeedAd feedAd = (FeedAd) uniqueAd;
        // Read through an overridable hook, so a subclass can map an ad to another mode before the
        // switches below.
        int imageMode = getImageMode(feedAd);

        FeedNativeAd nativeAd = feedAd.getNativeAd();

        LiveInfo liveInfo = nativeAd.getLiveInfo();
        // A live style is chosen only when live type is 1, both ids are non-empty, position is
        // non-zero and the subclass allows live for this mode; when it applies, it takes priority
        // over every mode mapping below.
        if (liveInfo != null && liveInfo.getLiveType() == 1
                && !TextUtils.isEmpty(liveInfo.getOpenRoomId())
                && !TextUtils.isEmpty(liveInfo.getRequestId())
                && liveInfo.getPosition() != 0
                && supportTkLive(imageMode)) {
            // 竖版及小视频样式使用竖版直播样式
            switch (imageMode) {
                // With mode 16 and qualifying live info, the vertical live type wins over the
                // plain vertical image type.
                case 15:
                case 16:
                case 17:
                    return mItemViewTypeVerticalTkLive;
                default:
                    return mItemViewTypeTkLive;
            }
        }

        Interactive interactive = nativeAd.getInteractive();
        // Only modes 4 and 2 read this flag; every other mode ignores the interactive type.
        boolean isBrokenWindow = interactive != null && interactive.getType() == 2;
        switch (imageMode) {
            case 1:// 单图_横版
                return mItemViewTypeSmallImage;
            case 16:// 单图_竖版
                return mItemViewTypeVerticalImage;
            case 4:// 视频_横版
                return isBrokenWindow ? mItemViewTypeBrokenWindowVideo : mItemViewTypeVideo;
            case 17:// 视频_竖版
                return mItemViewTypeVerticalVideo;
            case 3:// 3图_横版
                return mItemViewTypeGroupImage;
            case 8:// 角标视频
                return mItemViewTypePatchVideo;
            case 5:// APP小图标
                return mItemViewTypeAppSmallIcon;
            case 15:// 小视频
                return mItemViewTypeSmallVideo;
            // Mode 2 chooses among three types: broken window large image when the flag is set,
            // the extra-wide 16x8 type when the first material is wider than 1.88, and 16x9
            // otherwise.
            case 2:
                if (isBrokenWindow) {
                    return mItemViewTypeBrokenWindowLargeImage;
                }
                int itemViewTypeLargeImage16x9 = mItemViewTypeLargeImage16x9;
                // 宽高比大于1.88，用超宽样式展示 单图_横版_大图
                List<Material> materials = nativeAd.getMaterials();
                // Only the first material decides: aspect ratio 2.0 gives 16x8, while 1.78, or a
                // null or empty list, keeps 16x9.
                if (materials != null && !materials.isEmpty() && materials.get(0).getAspectRatio() > 1.88F) {
                    itemViewTypeLargeImage16x9 = mItemViewTypeLargeImage16x8;
                }
                return itemViewTypeLargeImage16x9;
            case 12:// 单图_文字链接
                return mItemViewTypeTextLink;
            case 36:
                return mItemViewTypeSplashImage;
            case 37:// 3图_竖版
                return mItemViewTypeVerticalGroupImage;
            case 65:// 视频_开屏样式
                return mItemViewTypeSplashVideo;
            case 95:// 纯文本类型
                return mItemViewTypeTextList;
            case 97:// 文本+缩略图
                return mItemViewTypeImageTextList;
            case 98:// 文本+大图
                return mItemViewTypeLargeImageTextList;
            case 38:
                return mItemIndeterminateSizeGroupImage;
            case 86:// 超宽
                return mItemViewTypeLargeImage21x9;
            case 1036:// banner广告
                return mItemViewTypeBrandImage;
            case 1015:// 弹窗banner广告
                return mItemViewTypeBrandDialogImage;
            case 1031:
                return mItemViewTypeWeatherTransparentBg;
        }

        // Modes not listed above, such as 6, fall through to the unknown type.
        return mItemViewTypeUnknown;
    }

    public int getImageMode(FeedAd feedAd) {
        return feedAd.getImageMode();
    }

    /**
     * Returning false for a mode makes live ads in that mode use the normal mode mapping instead.
     */
    public boolean supportTkLive(int imageMode) {
        return true;
    }

    /**
     * Create and return the holder view.
     */
    @Override
    public NativeAdTemplateView createHolderView(ViewGroup parent, int itemViewType, View reusedView) {
        // A reused template view is returned unchanged, and its item view type is not checked. Any
        // other reused view, null included, causes a fresh one to be built.
        NativeAdTemplateView templateView;
        if (!(reusedView instanceof NativeAdTemplateView)) {
            templateView = createHolderView(parent, itemViewType);
        } else {
            // 复用convertView
            templateView = (NativeAdTemplateView) reusedView;
        }
        return templateView;
    }

    /**
     * Never returns null: an unknown type, a null from every hook, or a thrown error all end in an
     * EmptyNativeAdView, which bindHolderView then treats as illegal.
     */
    public final NativeAdTemplateView createHolderView(ViewGroup parent, int itemViewType) {
        long currentTimeMillis = System.currentTimeMillis();

        Context context = parent.getContext();

        NativeAdTemplateView templateView = null;

        int reservedItemViewTypeCount = getReservedItemViewTypeCount();

        try {
            // Runs before any hook, so it precedes every view built below; if it throws, the catch
            // handles it like a hook failure.
            Providers.getInstance(context).initializeFresco();

            // Each hook may return null, which leaves templateView null for the fallbacks below.
            if (itemViewType == mItemViewTypeSmallImage) {
                templateView = createSmallImageAdView(parent);

            } else if (itemViewType == mItemViewTypeLargeImage16x9) {
                templateView = createLargeImageAdView16x9(parent);

            } else if (itemViewType == mItemViewTypeLargeImage16x8) {
                templateView = createLargeImageAdView16x8(parent);

            } else if (itemViewType == mItemViewTypeGroupImage) {
                templateView = createGroupImageAdView(parent);

            } else if (itemViewType == mItemViewTypeVideo) {
                templateView = createVideoAdView(parent);

            } else if (itemViewType == mItemViewTypeVerticalImage) {
                templateView = createVerticalImageAdView(parent);

            } else if (itemViewType == mItemViewTypeVerticalVideo) {
                templateView = createVerticalVideoAdView(parent);

            } else if (itemViewType == mItemViewTypePatchVideo) {
                templateView = createPatchVideoAdView(parent);

            }  else if (itemViewType == mItemViewTypeAppSmallIcon) {
                templateView = createAPPSmallIconAdView(parent);

            }  else if (itemViewType == mItemViewTypeSmallVideo) {
                templateView = createSmallVideoAdView(parent);

            } else if (itemViewType == mItemViewTypeBrokenWindowLargeImage) {
                templateView = createBrokenWindowLargeImageAdView(parent);

            } else if (itemViewType == mItemViewTypeBrokenWindowVideo) {
                templateView = createBrokenWindowVideoAdView(parent);

            } else if (itemViewType == mItemViewTypeTextLink) {
                templateView = createTextLinkAdView(parent);

            } else if (itemViewType == mItemViewTypeTkLive) {
                templateView = createTkLiveAdView(parent);

            } else if (itemViewType == mItemViewTypeVerticalTkLive) {
                templateView = createVerticalTkLiveAdView(parent);

            } else if (itemViewType == mItemViewTypeSplashImage) {
                templateView = createSplashImageAdView(parent);

            } else if (itemViewType == mItemViewTypeVerticalGroupImage) {
                templateView = createVerticalGroupImageAdView(parent);

            } else if (itemViewType == mItemViewTypeSplashVideo) {
                templateView = createSplashVideoAdView(parent);

            } else if (itemViewType == mItemViewTypeTextList) {
                templateView = createTextListAdView(parent);

            } else if (itemViewType == mItemViewTypeImageTextList) {
                templateView = createImageTextListAdView(parent);

            } else if (itemViewType == mItemViewTypeLargeImageTextList) {
                templateView = createLargeImageTextListAdView(parent);

            } else if (itemViewType == mItemIndeterminateSizeGroupImage) {
                templateView = createIndeterminateSizeGroupImageAdView(parent);

            } else if (itemViewType == mItemViewTypeLargeImage21x9) {
                templateView = createLargeImageAdView21x9(parent);

            } else if (itemViewType == mItemViewTypeBrandImage) {
                templateView = createBrandImage(parent);
            } else if (itemViewType == mItemViewTypeBrandDialogImage) {
                templateView = createDialogVerticalImageAdView(parent);
            } else if (itemViewType == mItemViewTypeWeatherTransparentBg) {
                templateView = createWeatherTransparentBgAdView(parent);
            }

            // Types that match no style reach the reserved hook only when slots were reserved; the
            // unknown type never does.
            if (templateView == null && itemViewType != mItemViewTypeUnknown && reservedItemViewTypeCount > 0) {
                templateView = createReservedHolderView(parent, itemViewType);
            }

            // The default view covers both style hooks that returned null and reserved types the
            // reserved hook did not build.
            if (templateView == null && itemViewType != mItemViewTypeUnknown) {
                templateView = createDefaultAdView(parent);
            }
        } catch (Throwable e) {
            // Any Throwable from initialization or the hooks is logged, shown as a developer toast
            // and reported through two stat channels; creation then goes on with the empty view.
            LogTool.e("AdViewFactory", "createHolderView: ", e);

            String errorMsg = FeedUtilities.getExceptionMessage(e);
            FeedUtilities.showDevExceptionToast("createHolderView error:" + errorMsg);
            Stat.newStat(context, 4).putStatMsg(errorMsg).setReportForce(true).fire();
            TecOBusStat.getInstance(context).track(new ErrorOBusStatObject.Builder().setOccurClass("AdViewFactory").setOccurMethod("createHolderView").setErrorMsg(errorMsg).setCallTrace(e).build());
        }

        if (templateView == null) {
            templateView = new EmptyNativeAdView(context);
        }

        // Set on every returned view, the empty one included, so each view is linked back to the
        // factory that made it.
        templateView.setAdViewFactory(this);

        // Timing starts before initialization, so the logged cost includes it.
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        LogTool.iArray("AdViewFactory","createHolderView: viewType = ", itemViewType, ", adView = ", templateView, ", startIndex = ", mItemViewTypeStartIndex,
                ", reservedItemViewTypeCount = ", reservedItemViewTypeCount, ", costTime = ", costTime);
        return templateView;
    }

    @Override
    public boolean bindHolderView(View holder, UniqueAd uniqueAd) {
        LogTool.i("AdViewFactory", "bindHolderView: view = " + holder + ", uniqueAd = " + uniqueAd);
        long currentTimeMillis = System.currentTimeMillis();

        FeedAdImpl feedAd = null;
        try {
            // The listener is attached before the view is checked, so an ad shown with the error
            // view still carries it.
            if (uniqueAd instanceof FeedAdImpl) {
                feedAd = (FeedAdImpl) uniqueAd;
                feedAd.setAdInteractionListener(mAdInteractionListener);
                getFactoryConfig();
            }

            // Binding goes ahead only for a real template view that is not the empty placeholder,
            // paired with a FeedAdImpl; otherwise the error view gets code 3, with feedAd null
            // when the ad is not a FeedAdImpl. On success the ad is bound to the view before the
            // view's data is filled from it.
            if (!(holder instanceof NativeAdTemplateView) || holder instanceof EmptyNativeAdView || !(uniqueAd instanceof FeedAdImpl)) {
                String errorMsg = "bindHolderView: illegal view = " + holder + ", uniqueAd = " + uniqueAd;
                LogTool.w("AdViewFactory","FeedWarn " + errorMsg);
                PlayHelper.showErrorView(holder, feedAd, null, mAdInteractionListener, 3, errorMsg);
            } else {
                ((FeedAdImpl) uniqueAd).bindView((NativeAdTemplateView) holder);

                ((NativeAdTemplateView) holder).bindData(feedAd, mAdConfigs);

                LogTool.dArray("AdViewFactory","bindHolderView: costTime = ", System.currentTimeMillis() - currentTimeMillis, ", uniqueAd = ", uniqueAd);
            }

        } catch (Throwable t) {
            // An error thrown while binding shows the error view with code 5 instead.
            LogTool.e("AdViewFactory","FeedWarn bindHolderView: " , t);
            String errMsg = FeedUtilities.getExceptionMessage(t);
            PlayHelper.showErrorView(holder, feedAd, null, mAdInteractionListener, 5, errMsg);
        }
        // True in every path, the error ones included.
        return true;
    }

    @Override
    public AdFilter getAdFilter() {
        // No filter is provided by default.
        return null;
    }

    /**
     * These seven abstract hooks are the styles every subclass must build; the other hooks have
     * defaults.
     */
    public abstract NativeAdTemplateView createSmallImageAdView(ViewGroup parent);

    public abstract NativeAdTemplateView createLargeImageAdView16x9(ViewGroup parent);

    public abstract NativeAdTemplateView createLargeImageAdView16x8(ViewGroup parent);

    public abstract NativeAdTemplateView createGroupImageAdView(ViewGroup parent);

    public abstract NativeAdTemplateView createVideoAdView(ViewGroup parent);

    public abstract NativeAdTemplateView createVerticalImageAdView(ViewGroup parent);

    public abstract NativeAdTemplateView createVerticalVideoAdView(ViewGroup parent);

    /**
     * Patch video falls back to the plain video view unless overridden.
     */
    public NativeAdTemplateView createPatchVideoAdView(ViewGroup parent) {
        return createVideoAdView(parent);
    }

    /**
     * Hooks that return null by default make createHolderView fall back to createDefaultAdView and
     * then to an EmptyNativeAdView.
     */
    public NativeAdTemplateView createAPPSmallIconAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createSmallVideoAdView(ViewGroup parent) {
        return null;
    }

    /**
     * Broken window large image falls back to the 16x9 large image view.
     */
    public NativeAdTemplateView createBrokenWindowLargeImageAdView(ViewGroup parent) {
        return createLargeImageAdView16x9(parent);
    }

    /**
     * Broken window video falls back to the plain video view.
     */
    public NativeAdTemplateView createBrokenWindowVideoAdView(ViewGroup parent) {
        return createVideoAdView(parent);
    }

    public NativeAdTemplateView createTextLinkAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createTkLiveAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createVerticalTkLiveAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createSplashImageAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createVerticalGroupImageAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createSplashVideoAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createTextListAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createImageTextListAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createLargeImageTextListAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createIndeterminateSizeGroupImageAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createLargeImageAdView21x9(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createBrandImage(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createDialogVerticalImageAdView(ViewGroup parent) {
        return null;
    }

    public NativeAdTemplateView createWeatherTransparentBgAdView(ViewGroup parent) {
        return null;
    }

    /**
     * Reached only for unmatched types when getReservedItemViewTypeCount is positive; returning
     * null moves on to createDefaultAdView.
     */
    public NativeAdTemplateView createReservedHolderView(ViewGroup parent, int itemViewType) {
        return null;
    }

    /**
     * Returning null, as here, leaves the empty view as the final fallback.
     */
    public NativeAdTemplateView createDefaultAdView(ViewGroup parent) {
        return null;
    }
}
