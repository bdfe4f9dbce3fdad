// Stands in for the ads SDK's console-level message.
package com.ixtavio.cmn.an.logan.apiimpl.msg;

public class ConsoleLevelMessage {
    public final int level;

    private ConsoleLevelMessage(int level) {
        this.level = level;
    }

    public static class ConsoleLevelBuilder {
        private int level;

        public ConsoleLevelBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public ConsoleLevelMessage build() {
            return new ConsoleLevelMessage(level);
        }
    }
}
