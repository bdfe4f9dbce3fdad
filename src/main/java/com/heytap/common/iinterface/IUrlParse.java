/*
 * Turns a string into a UrlInfo through its single parse method.
 */
package com.heytap.common.iinterface;

import com.heytap.common.bean.UrlInfo;

public interface IUrlParse {
    UrlInfo parse(String str);
}
