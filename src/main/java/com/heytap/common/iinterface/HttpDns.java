/*
 * Interface with no methods, so implementing it requires no behavior.
 */
package com.heytap.common.iinterface;

public interface HttpDns {
}
