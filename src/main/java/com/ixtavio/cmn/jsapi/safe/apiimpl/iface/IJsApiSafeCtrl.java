/*
 * Extends the permission checker with a whitelist setter, so JsApiSafeCtrl and its implementation
 * share one contract.
 */
package com.ixtavio.cmn.jsapi.safe.apiimpl.iface;

import com.ixtavio.cmn.jsapi.safe.base.api.IJsApiPermissionChecker;

import java.util.List;

public interface IJsApiSafeCtrl extends IJsApiPermissionChecker {

    /**
     * 设置临时白名单。
     * 白名单优先检测，命中则直接通过。
     * 已设置非空白名单后，再次调用无效。
     */
    void setWhiteHostList(List whiteHostList);

}
