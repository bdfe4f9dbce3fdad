// Stands in for the ads SDK's host builder of the mobile-data download confirmation; no host supplies one here.
package com.ixtavio.ca.ui.web.web.js;

public interface IMobileDownloadDialogBuilder {
}
