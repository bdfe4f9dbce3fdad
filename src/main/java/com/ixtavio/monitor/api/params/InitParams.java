/*
 * Holds immutable init options for the monitor manager, built through Builder. Only the
 * multi-process flag exists, and it defaults to false both here and in the builder.
 */
package com.ixtavio.monitor.api.params;

public class InitParams {

    private boolean supportMultiProcess = false;

    /**
     * Copies the builder's flag, so later changes to the builder do not affect an instance that
     * was already built.
     */
    private InitParams(Builder builder) {
        this.supportMultiProcess = builder.supportMultiProcess;
    }

    @Override
    public String toString() {
        return "InitParams{" +
                "supportMultiProcess=" + supportMultiProcess +
                '}';
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public static class Builder {
        private boolean supportMultiProcess = false;


        public Builder() {

        }


        public InitParams build() {
            return new InitParams(this);
        }

        /**
         * 是否支持多进程同发监播 默 false
         */
        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

    }
}
