/*
 * Interface that declares no methods, so implementing it requires no behaviour.
 */
package com.ixtavio.acs.cmn;

public interface STListener$ExitListener {
}
