/*
 * Callback that receives an error object reported for a task.
 */
package com.ixtavio.cmn.an.tp.callback;

public interface IError {

    void onError(Object object);
}
