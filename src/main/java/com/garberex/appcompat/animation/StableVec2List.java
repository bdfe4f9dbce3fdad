package com.garberex.appcompat.animation;

import java.util.ArrayList;

class StableVec2List extends ArrayList<COUISpringDragHelper.Vec2> {

    COUISpringDragHelper helper;

    COUISpringDragHelper.Vec2 stable;

    public StableVec2List(COUISpringDragHelper helper, COUISpringDragHelper.Vec2 stable) {
        super();
        // The list always starts with one null element at index 0.
        add(null);
    }
}
