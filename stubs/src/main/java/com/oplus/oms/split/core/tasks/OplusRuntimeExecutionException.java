// Stand-in for the split framework's OplusRuntimeExecutionException: thrown by getResult() of a failed task,
// carrying the failure as its cause.
package com.oplus.oms.split.core.tasks;

public class OplusRuntimeExecutionException extends RuntimeException {
    public OplusRuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
