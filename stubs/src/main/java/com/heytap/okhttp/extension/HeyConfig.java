// Stands in for the heytap OkHttp extension's config; the ads SDK only builds it to see that the library is there.
package com.heytap.okhttp.extension;

public class HeyConfig {

    public static class Builder {
    }
}
