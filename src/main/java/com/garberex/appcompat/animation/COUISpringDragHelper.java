/*
 * An abstract holder class whose only member is an empty nested abstract Vec2 type.
 */
package com.garberex.appcompat.animation;

public abstract class COUISpringDragHelper {
    public static abstract class Vec2 {
    }


}
