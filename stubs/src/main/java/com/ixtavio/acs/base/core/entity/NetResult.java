// Stands in for the brand-ad SDK's result of a strategy intercept; callers only pass it on.
package com.ixtavio.acs.base.core.entity;

public class NetResult {
}
