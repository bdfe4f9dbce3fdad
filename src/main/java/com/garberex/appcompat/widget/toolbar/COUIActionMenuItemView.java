/*
 * Adjusts a toolbar menu item's height, background and padding after the base class binds it,
 * depending on whether the item has an icon. The constructor reads the four padding sizes from
 * dimension resources once, and every later initialize call reuses them.
 */
package com.garberex.appcompat.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;

public class COUIActionMenuItemView extends ActionMenuItemView {
    private int menuPaddingHorizontal;
    private int textMenuPaddingHorizontal;
    private int menuPaddingVertical;
    private int textMenuPaddingVertical;

    public COUIActionMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All four paddings are read in pixels here, so initialize can apply them without touching
     * resources again.
     */
    public COUIActionMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        menuPaddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.coui_toolbar_menu_bg_padding_horizontal);
        menuPaddingVertical = context.getResources().getDimensionPixelSize(R.dimen.coui_toolbar_menu_bg_padding_vertical);
        textMenuPaddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.coui_toolbar_text_menu_bg_padding_horizontal);
        textMenuPaddingVertical = context.getResources().getDimensionPixelSize(R.dimen.coui_toolbar_text_menu_bg_padding_vertical);
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        super.initialize(itemData, menuType);

        // textAndIcon is true exactly when the item has no icon: such items wrap their height and
        // use the text background and text paddings, while icon items fill the parent's height.
        final boolean textAndIcon = itemData.getIcon() == null;

        // Layout params must already be set when initialize runs, because their height field is
        // written directly.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = textAndIcon ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);

        setBackgroundResource(textAndIcon ? R.drawable.coui_toolbar_text_menu_bg : R.drawable.coui_toolbar_menu_bg);

        // Padding is applied after the background because setting a background drawable can
        // replace the view's padding with the drawable's own.
        if (!textAndIcon) {
            setPadding(menuPaddingHorizontal, menuPaddingVertical, menuPaddingHorizontal, menuPaddingVertical);
        } else {
            setPadding(textMenuPaddingHorizontal, textMenuPaddingVertical, textMenuPaddingHorizontal, textMenuPaddingVertical);
        }
    }
}
