/*
 * Carries one server-side call's data: the calling package, a Context, the inbound Bundle and an
 * output Map. Its fields are public and mutable, and are set through the constructor or via
 * Builder.
 */
package com.ixtavio.process.bridge.interceptor;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public class ServerInterceptorContext {
    public String callingPackage;
    public Context context;
    public Bundle inBundle;
    public Map outData;

    public static class Builder {
        /**
         * Builder defaults are empty strings for the package and target class name and null for
         * the rest, so build() with no setters yields null context, bundle and map.
         */
        public String callingPackage = "";
        public Context context = null;
        public Bundle inBundle = null;
        public Map outData = null;
        public String targetClassName = "";

        public ServerInterceptorContext build() {
            return new ServerInterceptorContext(this.context, this.callingPackage, this.inBundle, this.outData);
        }

        /**
         * Each setter returns this, so calls can be chained before build().
         */
        public Builder callingPackage(String callingPackage) {
            this.callingPackage = callingPackage;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder inBundle(Bundle inBundle) {
            this.inBundle = inBundle;
            return this;
        }

        public Builder outData(Map outData) {
            this.outData = outData;
            return this;
        }

        public Builder targetClassName(String targetClassName) {
            this.targetClassName = targetClassName;
            return this;
        }
    }

    public ServerInterceptorContext(Context context, String callingPackage, Bundle inBundle, Map outData) {
        this.context = context;
        this.callingPackage = callingPackage;
        this.inBundle = inBundle;
        this.outData = outData;
    }
}
