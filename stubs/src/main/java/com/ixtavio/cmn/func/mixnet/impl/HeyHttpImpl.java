// Stands in for the ads SDK's backend on the heytap OkHttp build; the plain OkHttp backend does the work.
package com.ixtavio.cmn.func.mixnet.impl;

public class HeyHttpImpl extends DefaultHttpImpl {
}
