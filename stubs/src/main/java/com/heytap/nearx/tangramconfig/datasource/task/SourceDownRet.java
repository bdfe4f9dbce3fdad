// Stand-in for the cloud config library's SourceDownRet: the result of a download step (whether its data is usable, the
// temporary file it went to, and the config it belongs to).
package com.heytap.nearx.tangramconfig.datasource.task;

import com.heytap.nearx.tangramconfig.bean.ConfigData;

public class SourceDownRet {
    private final boolean dataValid;
    private final String tempConfigFile;
    private final ConfigData updateConfig;

    public SourceDownRet(boolean dataValid, String tempConfigFile, ConfigData updateConfig) {
        this.dataValid = dataValid;
        this.tempConfigFile = tempConfigFile;
        this.updateConfig = updateConfig;
    }

    public boolean isDataValid() {
        return dataValid;
    }

    public String getTempConfigFile() {
        return tempConfigFile;
    }

    public ConfigData getUpdateConfig() {
        return updateConfig;
    }
}
