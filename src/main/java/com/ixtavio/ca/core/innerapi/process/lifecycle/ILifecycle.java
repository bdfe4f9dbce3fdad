/*
 * Lets callers report pause and resume, each with a Context.
 */
package com.ixtavio.ca.core.innerapi.process.lifecycle;

import android.content.Context;

public interface ILifecycle {
    void pause(Context context);

    void resume(Context context);
}
