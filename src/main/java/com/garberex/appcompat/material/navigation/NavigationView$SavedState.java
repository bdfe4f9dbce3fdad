/*
 * Carries a navigation view's saved menu state through a Parcel. The parent AbsSavedState data is
 * written first and the nullable menuState Bundle second. The parcel constructor reads them back
 * in that same order.
 */
package com.garberex.appcompat.material.navigation;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.view.AbsSavedState;

public class NavigationView$SavedState extends AbsSavedState {

    /**
     * The class-loader variant unparcels the Bundle with the caller's loader, while the plain
     * variant passes null.
     */
    public static final Parcelable.Creator<NavigationView$SavedState>  CREATOR
    = new ClassLoaderCreator<NavigationView$SavedState>() {

        @Override
        public NavigationView$SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new NavigationView$SavedState(parcel, classLoader);
        }

        @Override
        public NavigationView$SavedState createFromParcel(Parcel parcel) {
            return new NavigationView$SavedState(parcel, null);
        }

        @Override
        public NavigationView$SavedState[] newArray(int size) {
            return new NavigationView$SavedState[size];
        }
    };
    @Nullable
    public Bundle menuState;

    public NavigationView$SavedState(@NonNull Parcel readParcel, @Nullable ClassLoader loader) {
        super(readParcel, loader);
        // This must run after super so the read position matches writeToParcel, where the bundle
        // follows the parent state.
        menuState = readParcel.readBundle(loader);
    }

    /**
     * When saving, menuState stays null until the caller assigns it, and a null bundle is written
     * and read back as null.
     */
    public NavigationView$SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeBundle(menuState);
    }
}
