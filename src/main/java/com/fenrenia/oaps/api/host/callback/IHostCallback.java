/*
 * Empty serializable base type, so that callbacks can be read from a Bundle with getSerializable
 * under "cb".
 */
package com.fenrenia.oaps.api.host.callback;

import java.io.Serializable;

public abstract class IHostCallback implements Serializable {
}
