/*
 * Int identifiers for the statement layouts. coui_component_full_page_function_privacy and
 * coui_component_layout_privacy_checkbox are constants, and the other eight are assigned in the
 * static block, so other classes read those at run time.
 */
package com.support.statement;

public abstract class R$layout {
    public static final int coui_component_full_page_function_privacy = 2131558554;
    public static final int coui_component_full_page_statement_with_protocol;
    public static final int coui_component_full_page_statement_with_protocol_small_land;
    public static final int coui_component_layout_privacy_checkbox = 2131558557;
    public static final int coui_component_statement_content_item;
    public static final int coui_component_statement_list_item;
    public static final int coui_component_statement_with_protocol_fixed;
    public static final int coui_component_statement_with_protocol_fixed_tiny;
    public static final int coui_full_page_statement;
    public static final int coui_full_page_statement_tiny;

    static {
        // The values rise with declaration order from 2131558554 to 2131558573. No field here uses
        // 2131558558 through 2131558560 or 2131558565 through 2131558571.
        coui_component_full_page_statement_with_protocol = 2131558555;
        coui_component_full_page_statement_with_protocol_small_land = 2131558556;
        coui_component_statement_content_item = 2131558561;
        coui_component_statement_list_item = 2131558562;
        coui_component_statement_with_protocol_fixed = 2131558563;
        coui_component_statement_with_protocol_fixed_tiny = 2131558564;
        coui_full_page_statement = 2131558572;
        coui_full_page_statement_tiny = 2131558573;
    }
}
