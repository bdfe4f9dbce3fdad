// Stands in for the ads SDK's host-supplied IServerBidding; no host supplies one here.
package com.ixtavio.ca.core.api.params;

public interface IServerBidding {
}
