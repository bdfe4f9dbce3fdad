// Stand-in for the weather SDK's ParamVO: one parameter of a server method, as the method list describes it.
package com.heytap.weather.vo;

public class ParamVO {
    private String name;
    private boolean required;

    public String getName() {
        return name;
    }

    public boolean getRequired() {
        return required;
    }
}
