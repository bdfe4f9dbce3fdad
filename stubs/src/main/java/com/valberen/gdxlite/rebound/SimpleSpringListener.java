// Stand-in for the gdxlite renderer's SimpleSpringListener: told each time its spring moves.
package com.valberen.gdxlite.rebound;

public class SimpleSpringListener {
    public void onSpringUpdate(Spring spring) {
    }
}
