// Stand-in for the split framework's OplusOnSuccessListener: told a task's result when it succeeds.
package com.oplus.oms.split.core.tasks;

public interface OplusOnSuccessListener<T> {
    void onSuccess(T result);
}
