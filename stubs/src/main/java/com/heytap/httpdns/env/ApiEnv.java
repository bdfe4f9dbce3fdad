// Stand-in for the DNS library's ApiEnv: which server environment requests go to.
package com.heytap.httpdns.env;

public enum ApiEnv {
    RELEASE, TEST, DEV
}
