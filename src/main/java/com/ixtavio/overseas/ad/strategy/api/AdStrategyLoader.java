/*
 * Process-wide facade for ad strategy data: a single instance owns one StrategyLoaderImpl and
 * passes every query straight through to it, nullability included. init must run first. It
 * installs the frequency and strategy delegate implementations into their global holders and
 * initializes the loader. Then, on an IO thread, it loads the frequency disk cache and updates
 * cloud config for the device region. clearStrategy clears the loader's strategy and then resets
 * frequency data with null, through the delegate that init installed.
 */
package com.ixtavio.overseas.ad.strategy.api;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData;
import com.ixtavio.overseas.ad.strategy.interapi.AdStrategyDelegateImpl;
import com.ixtavio.overseas.ad.strategy.interapi.StrategyLoaderImpl;
import com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.CloudConfigUpdater;
import com.ixtavio.overseas.ad.strategy.interapi.frequency.AdFrequencyDelegateImpl;

import java.util.List;
import java.util.Map;

public class AdStrategyLoader implements IAdStrategyLoader {
    private final IAdStrategyLoader strategyLoader;

    /**
     * Holder idiom: the instance is built when this class is first initialized, which the JVM does
     * once and thread-safely on the first getInstance call; abstract only stops the holder itself
     * from being instantiated.
     */
    public static abstract class InstanceHolder {
        public static final AdStrategyLoader instance = new AdStrategyLoader();
    }

    /**
     * Private so the holder's instance is the only one; the wrapped loader is fixed for the life
     * of the process.
     */
    private AdStrategyLoader() {
        strategyLoader = new StrategyLoaderImpl();
    }
    
    public static AdStrategyLoader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The frequency delegate is set before the loader is initialized and the strategy delegate
     * only after it.
     */
    @Override
    public void init(final Context context) {
        // 设置代理
        AdFrequencyDelegate.INSTANCE.setDelegate(AdFrequencyDelegateImpl.INSTANCE);
        strategyLoader.init(context);
        AdStrategyDelegate.INSTANCE.setDelegate(AdStrategyDelegateImpl.INSTANCE);

        // The disk cache and cloud config work runs off the calling thread, so init returns before
        // it finishes and frequency data read right after init may not include the disk cache yet.
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                // 初始化广告频控文件
                AdFrequencyDelegate.INSTANCE.initDiskCache(context);

                // 初始化广告cloudConfig
                CloudConfigUpdater.update(context, RegionTool.getRegion(context));
            }
        });
    }

    @Override
    public void clearStrategy(Context context) {
        // The strategy is cleared first; passing null then resets the frequency settings derived
        // from it.
        strategyLoader.clearStrategy(context);
        AdFrequencyDelegate.INSTANCE.updateAdFrequencyFromStg(context, null);
    }

    @Override
    public StrategyResponseData obtainStrategyFromMemory() {
        return strategyLoader.obtainStrategyFromMemory();
    }

    @Override
    public PosIdInfoData getPosIdInfoData(String posId) {
        return strategyLoader.getPosIdInfoData(posId);
    }

    @Nullable
    @Override
    public String getPlacementId(@Nullable String posId) {
        return strategyLoader.getPlacementId(posId);
    }

    @Nullable
    @Override
    public PosIdInfoData getPosIdInfoDataIgnoreInvalid(@Nullable String posId) {
        return strategyLoader.getPosIdInfoDataIgnoreInvalid(posId);
    }

    @Override
    public String getExpIds(String posId) {
        return strategyLoader.getExpIds(posId);
    }

    @Override
    @Nullable
    public Integer getStType(@Nullable String posId) { return strategyLoader.getStType(posId); }

    @Override
    public String getStrategyId(String posId) {
        return strategyLoader.getStrategyId(posId);
    }

    @Nullable
    @Override
    public Map<String, PosIdInfoData> getAutoDisplayAdPosInfoSync() {
        return strategyLoader.getAutoDisplayAdPosInfoSync();
    }

    @Override
    public Map<Integer, ChannelAppInfoData> getChannelAppInfoDataMap() {
        return strategyLoader.getChannelAppInfoDataMap();
    }

    @Override
    public String getMarketToken() {
        return strategyLoader.getMarketToken();
    }

    @Override
    public boolean isApkInWhiteList(String packageName, String sign) {
        return strategyLoader.isApkInWhiteList(packageName, sign);
    }

    @Nullable
    @Override
    public PosIdInfoData getPosIdInfoDataSync(@Nullable Context context, @Nullable String posId) {
        // Single-position lookup; the overload below takes a list of position ids and returns a
        // list.
        return strategyLoader.getPosIdInfoDataSync(context, posId);
    }

    @Nullable
    @Override
    public List<PosIdInfoData> getPosIdInfoDataSync(@Nullable Context context, @Nullable List<String> posId) {
        return strategyLoader.getPosIdInfoDataSync(context, posId);
    }

    @Nullable
    @Override
    public Boolean getMarketAtd() {
        return strategyLoader.getMarketAtd();
    }

    @Nullable
    @Override
    public Integer getMarketGoback() {
        return strategyLoader.getMarketGoback();
    }

    @Nullable
    @Override
    public Integer getMarketShowStyle() {
        return strategyLoader.getMarketShowStyle();
    }

    @Nullable
    @Override
    public Long getUserProtectionPeriod(String posId) {
        return strategyLoader.getUserProtectionPeriod(posId);

    }
}
