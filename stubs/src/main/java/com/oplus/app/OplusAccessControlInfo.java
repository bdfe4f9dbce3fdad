// Stand-in for the platform's OplusAccessControlInfo: the app whose access control state changed.
package com.oplus.app;

public class OplusAccessControlInfo {
}
