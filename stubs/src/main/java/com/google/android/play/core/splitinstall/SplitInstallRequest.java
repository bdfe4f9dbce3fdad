// Stand-in for Play Core's SplitInstallRequest: the modules one install asks for.
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplitInstallRequest {
    /**
     * Module names only; Play Core's request also carries languages from Builder.addLanguage,
     * absent here.
     */
    private final List<String> mModuleNames;

    private SplitInstallRequest(List<String> moduleNames) {
        mModuleNames = Collections.unmodifiableList(moduleNames);
    }

    public List<String> getModuleNames() {
        return mModuleNames;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<String> mModuleNames = new ArrayList<>();

        public Builder addModule(String moduleName) {
            mModuleNames.add(moduleName);
            return this;
        }

        public SplitInstallRequest build() {
            return new SplitInstallRequest(new ArrayList<>(mModuleNames));
        }
    }
}
