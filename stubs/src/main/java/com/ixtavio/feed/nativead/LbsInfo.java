// Stands in for the ads SDK's base of the location info of an ad.
package com.ixtavio.feed.nativead;

public abstract class LbsInfo {
}
