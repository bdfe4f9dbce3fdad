/*
 * Holds which mini program to open. It is built through the nested Builder, whose setters return
 * the builder so calls can be chained. build copies the three values into final fields, so later
 * builder changes leave built instances untouched. Any value that is never set stays null, and
 * nothing is validated.
 */
package com.ixtavio.cmn.tp.wx.api;

public class MiniProgramParams {

    public final String appId;

    public final String miniProgramId;

    public final String miniProgramPath;

    @Override
    public String toString() {
        return "MiniProgramParams{" +
                "appId='" + appId + '\'' +
                ", miniProgramId='" + miniProgramId + '\'' +
                ", miniProgramPath='" + miniProgramPath + '\'' +
                '}';
    }

    /*-------------------------------- Builder 信息构造类 -----------------------------------*/

    public static class Builder {

        public String appId;
        public String miniProgramId;
        public String miniProgramPath;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
            return this;
        }

        public Builder setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several objects.
         */
        public MiniProgramParams build() {
            return new MiniProgramParams(this);
        }
    }

    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private MiniProgramParams(Builder builder) {
        appId = builder.appId;
        miniProgramId = builder.miniProgramId;
        miniProgramPath = builder.miniProgramPath;
    }
}
