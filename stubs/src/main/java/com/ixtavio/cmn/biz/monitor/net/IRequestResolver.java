// Stands in for the ads SDK's pluggable sender of monitor requests.
package com.ixtavio.cmn.biz.monitor.net;

public interface IRequestResolver {

    NetResponse resolve(NetRequest request);
}
