// Stands in for the nearx OkHttp extension's config; the ads SDK only builds it to see that the library is there.
package com.heytap.nearx.okhttp.extension;

public class HeyConfig {

    public static class Builder {
    }
}
