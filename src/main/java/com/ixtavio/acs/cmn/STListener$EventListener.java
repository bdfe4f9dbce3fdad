/*
 * Callback interface that receives an integer result through onEventReturn.
 */
package com.ixtavio.acs.cmn;

public interface STListener$EventListener {
    void onEventReturn(int i);
}
