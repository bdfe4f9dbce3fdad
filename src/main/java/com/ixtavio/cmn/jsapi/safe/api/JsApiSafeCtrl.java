/*
 * Gives callers a permission check for JavaScript API calls made by web pages, built only through
 * the nested Builder and backed by JsApiSafeCtrlImpl, to which every interface method is forwarded
 * unchanged. The Builder collects the context, cloud-config product ID and config code,
 * environment, stat reporter and an optional host whitelist. build validates these and hands the
 * Builder itself to the implementation, which reads them through its getters.
 */
package com.ixtavio.cmn.jsapi.safe.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.jsapi.safe.apiimpl.JsApiSafeCtrlImpl;
import com.ixtavio.cmn.jsapi.safe.apiimpl.iface.IJsApiSafeCtrl;

import java.util.List;

public class JsApiSafeCtrl implements IJsApiSafeCtrl {


    public IJsApiSafeCtrl mIJsApiSafeCtrl;
    /**
     * Private, so instances come only from Builder.build, which has already checked the context
     * and both IDs.
     */
    private JsApiSafeCtrl(Builder builder){
        mIJsApiSafeCtrl = new JsApiSafeCtrlImpl(builder);
    }

    @Override
    public boolean checkPermission(String pageUrl, String methodName, boolean isOnline) {
        // The answer comes entirely from the implementation, which checks the whitelist first and
        // then the cloud-config rules.
        return mIJsApiSafeCtrl.checkPermission(pageUrl, methodName,isOnline);
    }

    @Override
    public int getApiInvokeType(String methodName) {
        return mIJsApiSafeCtrl.getApiInvokeType(methodName);
    }

    @Override
    public void setWhiteHostList(List whiteHostList) {
        mIJsApiSafeCtrl.setWhiteHostList(whiteHostList);
    }

    /**
     * 创建JsApiSafeCtrl的Builder
     */
    public static class Builder{

        /**
         * 上下文
         */
        public Context context;

        /**
         * 云控productId
         */
        public String productId;

        /**
         * 云控configCode
         */
        public String configCode;

        /**
         * 环境
         */
        public JsApiSafeCtrlEnv jsApiSafeCtrlEnv = JsApiSafeCtrlEnv.RELEASE;

        /**
         * 统计上报
         */
        public StatReporter statReporter;

        /**
         * Has no fluent setter here, so assign it directly before build; the implementation copies
         * it in as its initial whitelist.
         */
        public List whiteHostList;

        /**
         * The argument is checked, not the context field, and the stored value is the application
         * context. A null or empty productId or configCode fails with a plain Exception before
         * anything is created.
         */
        public JsApiSafeCtrl build(Context context) throws Exception{
            if (context == null){
                throw new Exception("context cannot be null!");
            }

            if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(configCode)){
                throw new Exception("productId or configCode cannot be null!");
            }
            this.context = context.getApplicationContext();
            return new JsApiSafeCtrl(this);
        }

        public String getConfigCode() {
            return configCode;
        }

        public Context getContext() {
            return context;
        }

        public JsApiSafeCtrlEnv getJsApiSafeCtrlEnv() {
            return jsApiSafeCtrlEnv;
        }

        public String getProductId() {
            return productId;
        }

        public StatReporter getStatReporter() {
            return statReporter;
        }

        public List getWhiteHostList() {
            return whiteHostList;
        }

        public Builder setConfigCode(String configCode) {
            this.configCode = configCode;
            return this;
        }

        public Builder setJsApiSafeCtrlEnv(JsApiSafeCtrlEnv jsApiSafeCtrlEnv) {
            this.jsApiSafeCtrlEnv = jsApiSafeCtrlEnv;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setStatReporter(StatReporter statReporter) {
            this.statReporter = statReporter;
            return this;
        }
    }


}
