// Stand-in for the map library's OppoOnGetRouteResultListener: listener for a route planning result.
package com.coloros.maplib.mecp;

public interface OppoOnGetRouteResultListener {
}
