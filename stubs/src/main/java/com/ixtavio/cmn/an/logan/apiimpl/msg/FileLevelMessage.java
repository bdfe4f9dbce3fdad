// Stands in for the ads SDK's file-level message.
package com.ixtavio.cmn.an.logan.apiimpl.msg;

public class FileLevelMessage {
    public final int level;

    private FileLevelMessage(int level) {
        this.level = level;
    }

    public static class FileLevelBuilder {
        private int level;

        public FileLevelBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public FileLevelMessage build() {
            return new FileLevelMessage(level);
        }
    }
}
