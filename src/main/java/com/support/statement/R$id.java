/*
 * Int identifiers for the views in the statement layouts, one public static final field per name.
 * Only nine of the 46 fields have constant initializers, and the other 37 are blank finals set in
 * the static block, so only those nine are compile-time constants that other classes can inline or
 * use as switch case labels. Declaration order is alphabetical, and the numbers rise with it from
 * 2131361964 to 2131363285.
 */
package com.support.statement;

public abstract class R$id {
    public static final int btn_confirm;
    public static final int btn_confirm_land;
    public static final int btn_confirm_tiny;
    public static final int btn_exit_land;
    public static final int button_layout_land;
    public static final int button_layout_normal;
    /**
     * The checkbox ids run from 2131362055 to 2131362060 but skip 2131362058, so they do not form
     * a contiguous block. Reach each one through its own field, not by adding an offset to
     * checkbox.
     */
    public static final int checkbox = 2131362055;
    public static final int checkbox_layout = 2131362056;
    public static final int checkbox_line = 2131362057;
    public static final int checkbox_summary = 2131362059;
    public static final int checkbox_title = 2131362060;
    public static final int custom_functional_area;
    public static final int custom_functional_area_wrapper;
    public static final int iv_logo;
    public static final int iv_statement_list_icon;
    public static final int layout_scroll_text = 2131362560;
    public static final int ll_list_layout;
    public static final int ll_statement_content_layout;
    /**
     * This field is a constant (2131362591), while ll_statement_content_layout, one below at
     * 2131362590, is a blank final. So only the child can appear in a switch case label.
     */
    public static final int ll_statement_content_layout_child = 2131362591;
    public static final int rl_custom_layout;
    public static final int rl_custom_parent_layout;
    public static final int rl_text_tiny;
    public static final int scroll_button;
    public static final int scroll_button_tiny;
    public static final int scroll_custom_layout;
    public static final int scroll_text;
    public static final int scroll_text_statement_protocol;
    public static final int sl_statement_content_layout;
    public static final int small_land_btn_confirm;
    public static final int small_land_btn_exit;
    public static final int small_land_button_layout;
    /**
     * Both content wrapper ids are constants, but statement_protocol, which directly follows at
     * 2131363040, is assigned in the static block.
     */
    public static final int statement_content_wrapper = 2131363038;
    public static final int statement_content_wrapper_tiny = 2131363039;
    public static final int statement_protocol;
    public static final int title_scroll_view;
    public static final int tv_logo_message;
    public static final int tv_logo_name;
    public static final int tv_logo_sub_title;
    public static final int tv_statement_list_message;
    public static final int tv_statement_list_title;
    public static final int txt_exit;
    public static final int txt_exit_tiny;
    public static final int txt_statement;
    public static final int txt_statement_tiny;
    public static final int txt_title;
    public static final int txt_title_tiny;

    static {
        // Assigns the 37 blank finals in declaration order. Each must be set exactly once here, or
        // the class does not compile.
        btn_confirm = 2131361964;
        btn_confirm_land = 2131361965;
        btn_confirm_tiny = 2131361966;
        btn_exit_land = 2131361967;
        button_layout_land = 2131361972;
        button_layout_normal = 2131361973;
        custom_functional_area = 2131362199;
        custom_functional_area_wrapper = 2131362200;
        iv_logo = 2131362520;
        iv_statement_list_icon = 2131362530;
        ll_list_layout = 2131362585;
        ll_statement_content_layout = 2131362590;
        rl_custom_layout = 2131362902;
        rl_custom_parent_layout = 2131362903;
        rl_text_tiny = 2131362908;
        scroll_button = 2131362933;
        scroll_button_tiny = 2131362934;
        scroll_custom_layout = 2131362935;
        scroll_text = 2131362936;
        scroll_text_statement_protocol = 2131362937;
        sl_statement_content_layout = 2131362992;
        small_land_btn_confirm = 2131363003;
        small_land_btn_exit = 2131363004;
        small_land_button_layout = 2131363005;
        statement_protocol = 2131363040;
        title_scroll_view = 2131363159;
        tv_logo_message = 2131363221;
        tv_logo_name = 2131363222;
        tv_logo_sub_title = 2131363223;
        tv_statement_list_message = 2131363247;
        tv_statement_list_title = 2131363248;
        txt_exit = 2131363279;
        txt_exit_tiny = 2131363280;
        txt_statement = 2131363282;
        txt_statement_tiny = 2131363283;
        txt_title = 2131363284;
        txt_title_tiny = 2131363285;
    }
}
