// Stand-in for the map library's OppoOnGetCityLimitCarnoListener: listener for a city's licence-plate restriction result.
package com.coloros.maplib.mecp;

public interface OppoOnGetCityLimitCarnoListener {
}
