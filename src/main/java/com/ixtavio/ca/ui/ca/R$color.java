package com.ixtavio.ca.ui.ca;

/**
 * Holds int identifiers for colour resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$color {
    public static final int ca_ui_color_accent_text_on_popup_day = 2131102227;
    public static final int ca_ui_color_accent_text_on_popup_night = 2131102228;
    public static final int ca_ui_color_text_primary_day = 2131102229;
    public static final int ca_ui_color_text_primary_night = 2131102230;
}
