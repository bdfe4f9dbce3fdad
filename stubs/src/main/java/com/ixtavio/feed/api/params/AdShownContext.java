// Stands in for the ads SDK's context of a shown ad, handed to the host listener.
package com.ixtavio.feed.api.params;

public class AdShownContext {
}
