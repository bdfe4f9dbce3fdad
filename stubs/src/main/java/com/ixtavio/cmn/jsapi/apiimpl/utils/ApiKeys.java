// Stands in for the ads SDK's JS bridge key of an api: "category.name".
package com.ixtavio.cmn.jsapi.apiimpl.utils;

public abstract class ApiKeys {

    public static String build(String category, String name) {
        return category + "." + name;
    }
}
