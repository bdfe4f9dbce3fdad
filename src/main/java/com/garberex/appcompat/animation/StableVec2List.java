package com.garberex.appcompat.animation;

import java.util.ArrayList;

class StableVec2List extends ArrayList<COUISpringDragHelper.Vec2> {

    COUISpringDragHelper helper;

    COUISpringDragHelper.Vec2 stable;

    public StableVec2List(COUISpringDragHelper helper, COUISpringDragHelper.Vec2 stable) {
        super();
        this.helper = helper;
        this.stable = stable;
        // The list always starts with the stable vector at index 0.
        add(stable);
    }
}
