// Stand-in for the self-update SDK's InternalSauSelfUpdateAgent: holds the dialog theme the app chose for the
// self-update dialogs.
package com.valberen.sau.common.client;

public class InternalSauSelfUpdateAgent {
    private static int sDialogThemeStyle;

    public static int getDialogThemeStyle() {
        return sDialogThemeStyle;
    }

    public static void setDialogThemeStyle(int themeStyle) {
        sDialogThemeStyle = themeStyle;
    }
}
