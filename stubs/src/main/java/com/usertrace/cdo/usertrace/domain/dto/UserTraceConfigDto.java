// Stand-in for the log service's UserTraceConfigDto: a pending log upload request for this device.
package com.usertrace.cdo.usertrace.domain.dto;

public class UserTraceConfigDto {
    public long traceId;
    public String imei;
    public long beginTime;
    public long endTime;
    public int force;
    public String tracePkg;
    public String openId;
    public String registrationId;
}
