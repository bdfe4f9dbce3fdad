// Stand-in for the split framework's OplusTask: a pending result of a plugin install call, with listeners.
package com.oplus.oms.split.core.tasks;

import java.util.concurrent.Executor;

public abstract class OplusTask<T> {
    public abstract OplusTask<T> addOnCompleteListener(OplusOnCompleteListener<T> listener);

    public abstract OplusTask<T> addOnCompleteListener(Executor executor, OplusOnCompleteListener<T> listener);

    public abstract OplusTask<T> addOnFailureListener(OplusOnFailureListener listener);

    public abstract OplusTask<T> addOnFailureListener(Executor executor, OplusOnFailureListener listener);

    public abstract OplusTask<T> addOnSuccessListener(OplusOnSuccessListener<? super T> listener);

    public abstract OplusTask<T> addOnSuccessListener(Executor executor, OplusOnSuccessListener<? super T> listener);

    public abstract Exception getException();

    public abstract T getResult();

    public abstract <X extends Throwable> T getResult(Class<X> exceptionType) throws X;

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
