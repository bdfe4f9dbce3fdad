// Stand-in for the split framework's OplusOnCompleteListener: told when a task finishes either way.
package com.oplus.oms.split.core.tasks;

public interface OplusOnCompleteListener<T> {
    void onComplete(OplusTask<T> task);
}
