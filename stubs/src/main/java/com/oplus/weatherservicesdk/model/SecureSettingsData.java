// Stand-in for the weather service SDK's SecureSettingsData: the location settings the weather service app returns.
package com.oplus.weatherservicesdk.model;

public class SecureSettingsData {
}
