/*
 * Callback that receives the result object of a task that succeeded.
 */
package com.ixtavio.cmn.an.tp.callback;

public interface ISucess {

    void onSucess(Object object);
}
