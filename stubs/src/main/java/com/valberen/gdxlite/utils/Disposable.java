// Stand-in for the gdxlite renderer's Disposable: an object that frees what it holds.
package com.valberen.gdxlite.utils;

public interface Disposable {
    void dispose();
}
