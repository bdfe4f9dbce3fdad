// Stand-in for the UI toolkit's COUISearchView: the AppCompat SearchView with its text field reachable.
package com.garberex.appcompat.searchview;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

public class COUISearchView extends SearchView {
    public COUISearchView(Context context) {
        super(context);
    }

    public SearchAutoComplete getSearchAutoComplete() {
        return findViewById(androidx.appcompat.R.id.search_src_text);
    }
}
