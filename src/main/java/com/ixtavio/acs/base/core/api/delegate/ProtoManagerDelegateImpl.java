/*
 * An empty implementation of IProtoManagerDelegate that adds no members of its own.
 */
package com.ixtavio.acs.base.core.api.delegate;

import com.ixtavio.acs.base.ad.api.delegate.IProtoManagerDelegate;

public final class ProtoManagerDelegateImpl  implements IProtoManagerDelegate {
}
