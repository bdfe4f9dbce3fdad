// Stands in for the ads SDK's host-supplied IFeature; no host supplies one here.
package com.ixtavio.ca.core.api.params;

public interface IFeature {
}
