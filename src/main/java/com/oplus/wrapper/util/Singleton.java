/*
 * Stub base class whose constructor and get always throw.
 */
package com.oplus.wrapper.util;

public abstract class Singleton<T> {

    public final T get(){throw  new RuntimeException("stub");}

    public abstract T create();

    public Singleton(){throw  new RuntimeException("stub");}
}
