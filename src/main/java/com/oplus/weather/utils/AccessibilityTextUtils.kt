/*
 * Returns a copy of the text with Unicode bidirectional marks, embeddings and isolates removed,
 * keeping every other character.
 */
package com.oplus.weather.utils

fun stripBidiFormattingChars(text: String): String = buildString(text.length) {
    for (c in text) {
        when (c) {
            '\u200e', '\u200f', '\u061C',
            '\u2066', '\u2067', '\u2068', '\u2069' -> {
                // ignore direction marks
            }
            else -> append(c)
        }
    }
}
