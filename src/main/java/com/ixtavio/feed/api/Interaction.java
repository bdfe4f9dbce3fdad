/*
 * Abstract Interaction type with a nested listener that receives the Interaction whenever it
 * changes.
 */
package com.ixtavio.feed.api;

public abstract class Interaction {

  /** Interaction变化的监听 */
  public static abstract class InteractionListener {
    /**
     * interaction发生变化时调用此接口
     *
     */
    public abstract void onChange(Interaction interaction);
  }

}
