// Stands in for the ads SDK's base of the interactive "super theme" of an ad.
package com.ixtavio.ca.core.nativead;

public abstract class InteractiveSuperTheme {
}
