// Stand-in for the map library's OppoMapUpdateListener: the listener handed to the map plugin's initializer.
package com.coloros.maplib.map;

public interface OppoMapUpdateListener {
}
