// Stand-in for the older platform's ColorOshareDevice: a device found by the nearby-share service.
package com.calvofen.oshare;

public class ColorOshareDevice {
}
