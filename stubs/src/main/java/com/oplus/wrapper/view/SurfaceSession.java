// Stand-in for the platform wrapper SDK's SurfaceSession: a connection to the surface compositor that a SurfaceControl.Builder is made for.
package com.oplus.wrapper.view;

public class SurfaceSession {
}
