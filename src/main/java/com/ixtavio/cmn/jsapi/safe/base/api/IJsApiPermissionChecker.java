/*
 * Declares how an implementation reports an int invoke type for one string and a permission
 * decision for two strings and a flag.
 */
package com.ixtavio.cmn.jsapi.safe.base.api;

public interface IJsApiPermissionChecker
{
  public abstract int getApiInvokeType(String paramString);

  public abstract boolean checkPermission(String paramString1, String paramString2, boolean paramBoolean);
}
