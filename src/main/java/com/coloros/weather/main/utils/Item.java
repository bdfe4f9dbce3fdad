/*
 * Plain data holder for a typed entry with a name, a description and a nested list of Param lists;
 * every field is public and mutable, and each constructor leaves the fields it does not take as
 * null.
 */
package com.coloros.weather.main.utils;

import java.util.List;

public class Item {
    public String name;
    public String desc;
    public String type;
    public List<List<Param>> repeatParamValue;

    public Item() {

    }

    public Item(String name, String desc, String type, List<List<Param>> repeatParamValue) {
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.repeatParamValue = repeatParamValue;
    }

    public Item(String type) {
        this.type = type;
    }

    public Item(String type, List<List<Param>> repeatParamValue) {
        this.type = type;
        this.repeatParamValue = repeatParamValue;
    }
}
