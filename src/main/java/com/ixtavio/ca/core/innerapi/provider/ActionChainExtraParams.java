/*
 * Carries optional values through an action interceptor chain. They are the minor-mode check flag,
 * a click trace id for linking tracking events, and a callback for ads without their own click
 * interceptor. Callers fill a Builder and call build(), which copies the values into final fields.
 */
package com.ixtavio.ca.core.innerapi.provider;

/**
 * action chain 拦截器的额外参数
 */
public class ActionChainExtraParams {
    /**
     * 给未做点击拦截器的广告添加点击拦截的回调
     */
    public static abstract class UnInterceptorCallBack{
    }

    /**
     * 是否需要check 分级模式
     */
    public final boolean needCheckMinorMode;
    /**
     * 点击id,用来做埋点关联的
     */
    public final String clickTraceId;

    /**
     * 给未做过拦截器的广告进行点击拦截
     */
    public final UnInterceptorCallBack unInterceptorCallBack;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ActionChainExtraParams(Builder builder) {
        needCheckMinorMode = builder.needCheckMinorMode;
        clickTraceId = builder.clickTraceId;
        unInterceptorCallBack = builder.unInterceptorCallBack;
    }

    /**
     * Defaults are no minor-mode check, an empty trace id and no callback, so a plain new
     * Builder().build() gives usable values that are not null, apart from the callback.
     */
    public static final class Builder {
        /**
         * 是否需要检测分级模式
         */
        public boolean needCheckMinorMode = false;
        /**
         * 点击id
         */
        public String clickTraceId = "";

        public UnInterceptorCallBack unInterceptorCallBack = null;

        public Builder() {
        }

        public ActionChainExtraParams build() {
            return new ActionChainExtraParams(this);
        }

        public Builder setNeedCheckMinorMode(boolean val) {
            needCheckMinorMode = val;
            return this;
        }

        public Builder setClickTraceId(String val) {
            clickTraceId = val;
            return this;
        }

        public Builder setUnInterceptorCallBack(UnInterceptorCallBack val) {
            unInterceptorCallBack = val;
            return this;
        }
    }

    /**
     * Leaves out the callback and prints only the flag and the trace id, quoting the id.
     */
    @Override
    public String toString() {
        return "ActionChainExtraParams{" +
                "needCheckMinorMode=" + needCheckMinorMode +
                ", clickTraceId='" + clickTraceId + '\'' +
                '}';
    }
}
