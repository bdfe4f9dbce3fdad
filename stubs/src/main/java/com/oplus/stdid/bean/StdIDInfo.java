// Stand-in for the device ID SDK's StdIDInfo: the IDs and OUID status the system ID service returned.
package com.oplus.stdid.bean;

public class StdIDInfo {
    public static final int Type_OUID = 1;

    public String OUID;
    public boolean OUIDStatus;
}
