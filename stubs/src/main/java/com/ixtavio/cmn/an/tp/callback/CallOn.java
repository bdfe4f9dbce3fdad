// Stands in for the ads SDK's thread-pool callback target: where a task's callbacks run.
package com.ixtavio.cmn.an.tp.callback;

public enum CallOn {
    THREAD,
    MAIN
}
