/*
 * Empty interface with no methods; implementers take on no obligations.
 */
package com.ixtavio.process.bridge.interceptor;

public interface ClientMethodInterceptor {
}
