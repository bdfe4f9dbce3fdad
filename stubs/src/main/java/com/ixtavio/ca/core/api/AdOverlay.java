// Stands in for the ads SDK's overlay that an ad view factory may lay over its ads; none is used here.
package com.ixtavio.ca.core.api;

public class AdOverlay {
}
