// Stands in for the ads SDK's base of the item info of an ad.
package com.ixtavio.ca.core.nativead;

public abstract class ItemInfo {
}
