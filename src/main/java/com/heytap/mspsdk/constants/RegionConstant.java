/*
 * Holds, as the class's only member, a shared array of eight strings written as hex digits; the
 * class is abstract, so it cannot be instantiated directly and the array is reached through the
 * class name.
 */
package com.heytap.mspsdk.constants;

public abstract class RegionConstant {
    public static final String[] REGION_ARRAY = {"726f2e76656e646f722e6f706c75732e726567696f6e6d61726b"
                                ,"726f2e76656e646f722e6f70706f2e726567696f6e6d61726b"
                                ,"726f2e6f706c75732e706970656c696e652e726567696f6e"
                                ,"726f2e6f70706f2e726567696f6e6d61726b"
                                ,"726f2e6f706c75732e726567696f6e6d61726b"
                                ,"706572736973742e7379732e6f656d2e726567696f6e"
                                ,"706572736973742e7379732e6f70706f2e726567696f6e"
                                ,"706572736973742e7379732e6f706c75732e726567696f6e"};
}
