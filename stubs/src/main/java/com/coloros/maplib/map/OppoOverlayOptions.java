// Stand-in for the map library's OppoOverlayOptions: base of the options that describe a map overlay.
package com.coloros.maplib.map;

public abstract class OppoOverlayOptions {
}
