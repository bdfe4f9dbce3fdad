/*
 * Sends the full current text to the search bar listener as the query on every edit, while the
 * before- and after-change hooks do nothing.
 */
package com.oplus.weather.locationfeedback.ui

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val searchBarActionListener: LocationFeedBackPanel.SearchBarActionListener) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        searchBarActionListener.onQueryTextChange(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
