// Stands in for the ads SDK's string helper.
package com.ixtavio.cmn.an.ext;

public abstract class StringTool {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
