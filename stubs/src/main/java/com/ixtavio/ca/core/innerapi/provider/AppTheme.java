// Stands in for the ads SDK's theme that a host may hand to the ad views; no host supplies one here.
package com.ixtavio.ca.core.innerapi.provider;

public class AppTheme {
}
