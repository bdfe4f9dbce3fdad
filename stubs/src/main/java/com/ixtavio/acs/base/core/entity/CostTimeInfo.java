// Stands in for the brand-ad SDK's timing of one ad load, in milliseconds.
package com.ixtavio.acs.base.core.entity;

public class CostTimeInfo {
    public long costTime;
    public long preCostTime;
    public long reqCostTime;
    public long parseCostTime;
}
