// Stand-in for the split framework's SplitConfiguration: how the app's plugin modules are confirmed, fetched,
// updated and loaded.
package com.oplus.oms.split.core;

import com.oplus.ocs.oms.downloader.OmsDownloader;
import com.oplus.oms.split.splitdownload.ISplitUpdateManager;

import java.util.List;

public class SplitConfiguration {
    public final Class<?> obtainUserConfirmationClass;
    public final OmsDownloader downloader;
    public final ISplitUpdateManager updateManager;
    public final int netWorkingType;
    public final boolean queryStartUp;
    public final int splitLoadMode;
    public final List<String> workProcesses;
    public final boolean localFirst;
    public final int updateTimeByHours;
    public final Object customProvider;

    private SplitConfiguration(Builder b) {
        obtainUserConfirmationClass = b.obtainUserConfirmationClass;
        downloader = b.downloader;
        updateManager = b.updateManager;
        netWorkingType = b.netWorkingType;
        queryStartUp = b.queryStartUp;
        splitLoadMode = b.splitLoadMode;
        workProcesses = b.workProcesses;
        localFirst = b.localFirst;
        updateTimeByHours = b.updateTimeByHours;
        customProvider = b.customProvider;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Class<?> obtainUserConfirmationClass;
        private OmsDownloader downloader;
        private ISplitUpdateManager updateManager;
        private int netWorkingType;
        private boolean queryStartUp;
        private int splitLoadMode;
        private List<String> workProcesses;
        private boolean localFirst;
        private int updateTimeByHours;
        private Object customProvider;

        public Builder obtainUserConfirmationClass(Class<?> c) {
            obtainUserConfirmationClass = c;
            return this;
        }

        public Builder downloader(OmsDownloader d) {
            downloader = d;
            return this;
        }

        public Builder updateManager(ISplitUpdateManager m) {
            updateManager = m;
            return this;
        }

        public Builder netWorkingType(int type) {
            netWorkingType = type;
            return this;
        }

        public Builder queryStartUp(boolean query) {
            queryStartUp = query;
            return this;
        }

        public Builder splitLoadMode(int mode) {
            splitLoadMode = mode;
            return this;
        }

        public Builder workProcesses(List<String> processes) {
            workProcesses = processes;
            return this;
        }

        public Builder localFirst(boolean first) {
            localFirst = first;
            return this;
        }

        public Builder updateTimeByHours(int hours) {
            updateTimeByHours = hours;
            return this;
        }

        public Builder customProvider(Object provider) {
            customProvider = provider;
            return this;
        }

        public SplitConfiguration build() {
            return new SplitConfiguration(this);
        }
    }
}
