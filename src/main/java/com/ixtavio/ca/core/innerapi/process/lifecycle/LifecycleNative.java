/*
 * Forwards pause and resume to the shared BackgroundStateManager for the context as one resumed
 * flag.
 */
package com.ixtavio.ca.core.innerapi.process.lifecycle;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.BackgroundStateManager;

public class LifecycleNative implements ILifecycle {

    @Override
    public void pause(Context context) {
        // Pausing is reported as the resume callback with false, not as a separate pause call.
        BackgroundStateManager.getInstance(context).onActivityResume(false);
    }

    @Override
    public void resume(Context context) {
        BackgroundStateManager.getInstance(context).onActivityResume(true);
    }
}
