// Stands in for the ads SDK's backend on the nearx OkHttp build; the plain OkHttp backend does the work.
package com.ixtavio.cmn.func.mixnet.impl;

public class NearxHttpImpl extends DefaultHttpImpl {
}
