// Stands in for the ads SDK's server-bidding injection entry; no bidding partner supplies any.
package com.ixtavio.ca.core.innerapi.provider;

public class MixAdInjection {
}
