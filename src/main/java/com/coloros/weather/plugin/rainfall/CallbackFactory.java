/*
 * Supplies the lazy initializer for the rain chart's animator update listener: each invoke builds
 * a new RainAnimatorUpdateListener, and a Kotlin lazy holder runs it only once.
 */
package com.coloros.weather.plugin.rainfall;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
final class CallbackFactory
  extends Lambda
  implements Function0
{
  public static final CallbackFactory instance = new CallbackFactory();

  public Object invoke()
  {
    return (Object)this.createCallback();
  }

  public final RainAnimatorUpdateListener createCallback()
  {
    return new RainAnimatorUpdateListener(null, 1, null);
  }

  CallbackFactory()
  {
    super(0);
  }
}
