/*
 * Holds integer ids of the id resource type, the values matched by View.findViewById and assigned
 * through android:id. Each is a compile-time constant, copied into readers when they compile.
 */
package com.support.appcompat;

public abstract class R$id
{
    public static final int allSelected = 2131361892;
    public static final int circle = 2131362065;
    public static final int common = 2131362118;
    public static final int coui_global_theme = 2131362155;
    public static final int design_bottom_sheet = 2131362225;
    public static final int large = 2131362550;
    public static final int line = 2131362568;
    public static final int medium = 2131362648;
    public static final int noLine = 2131362733;
    public static final int none = 2131362740;
    public static final int parentPanel = 2131362810;
    public static final int partSelected = 2131362813;
    public static final int part_normal = 2131362814;
    public static final int part_normal_disabled = 2131362815;
    public static final int radio_off = 2131362869;
    public static final int radio_on = 2131362870;
    public static final int rectangle = 2131362877;
    public static final int round = 2131362912;
    public static final int selected = 2131362971;
    public static final int selected_normal = 2131362972;
    public static final int selected_normal_disabled = 2131362973;
    public static final int shadow = 2131362980;
    public static final int small = 2131362996;
    public static final int smooth = 2131363007;
    /**
     * unSelected and unselected differ only in letter case. Java treats them as two fields with
     * two ids, 2131363290 and 2131363295, so the exact spelling decides which one a caller gets.
     */
    public static final int unSelected = 2131363290;
    public static final int unselected = 2131363295;
    public static final int unselected_normal = 2131363296;
}
