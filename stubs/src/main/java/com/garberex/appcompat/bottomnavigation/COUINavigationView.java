// Stand-in for the UI toolkit's COUINavigationView: the bottom tool bar (material BottomNavigationView) whose items come from the couiNaviMenu attribute.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class COUINavigationView extends BottomNavigationView {
    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUINavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int menuAttr = getResources().getIdentifier("couiNaviMenu", "attr", context.getPackageName());
        if (menuAttr != 0 && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
            int menuRes = a.getResourceId(0, 0);
            a.recycle();
            if (menuRes != 0 && getMenu().size() == 0) {
                inflateMenu(menuRes);
            }
        }
    }
}
