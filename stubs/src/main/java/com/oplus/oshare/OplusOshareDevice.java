// Stand-in for the platform's OplusOshareDevice: a device found by the nearby-share service.
package com.oplus.oshare;

public class OplusOshareDevice {
}
