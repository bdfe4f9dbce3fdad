// Stand-in for Play Core's RuntimeExecutionException: thrown by getResult of a failed task, with the failure as cause.
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
