// Stand-in for the split framework's OplusOnFailureListener: told when a task fails.
package com.oplus.oms.split.core.tasks;

public interface OplusOnFailureListener {
    void onFailure(Exception exception);
}
