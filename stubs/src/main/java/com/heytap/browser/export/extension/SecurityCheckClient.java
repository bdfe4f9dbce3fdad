// Stands in for the browser SDK's security-check client; the platform web view runs no such checks, so it has no callbacks.
package com.heytap.browser.export.extension;

public abstract class SecurityCheckClient {
}
