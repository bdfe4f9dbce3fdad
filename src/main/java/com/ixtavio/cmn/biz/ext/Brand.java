/*
 * Holds three string constants decoded from Base64 once, when the class is first initialised.
 */
package com.ixtavio.cmn.biz.ext;

import com.ixtavio.cmn.an.crypt.Base64Tool;

public abstract class Brand {
    public final static String P = Base64Tool.decodeToString("T05FUExVUw==");
    public final static String R = Base64Tool.decodeToString("UkVBTE1F");
    public final static String O = Base64Tool.decodeToString("T1BQTw==");
}
