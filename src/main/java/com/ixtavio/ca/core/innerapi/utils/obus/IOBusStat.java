/*
 * Contract shared by both reporters: an init hook, plus track, which takes one built
 * OBusStatObject event.
 */
package com.ixtavio.ca.core.innerapi.utils.obus;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

/**
 * OBUS统计上报接口
 *
 */
public interface IOBusStat {

    void init();

    /**
     * OBUS统计埋点
     *
     * @param object 统计数据
     */
    void track(OBusStatObject object);
}
