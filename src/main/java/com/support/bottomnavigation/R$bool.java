/*
 * Boolean resource IDs for Resources.getBoolean; the booleans themselves live in the resources.
 */
package com.support.bottomnavigation;

public abstract class R$bool {

    public static final int is_big_layout = 0x7f05000b;
    public static final int is_land_layout = 0x7f050011;
    public static final int is_normal_layout = 0x7f050012;
    public static final int is_small_layout = 0x7f050013;
}
