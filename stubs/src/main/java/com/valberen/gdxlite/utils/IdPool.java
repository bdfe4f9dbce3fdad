// Stand-in for the gdxlite renderer's IdPool: reusable one-element arrays for GL object names.
package com.valberen.gdxlite.utils;

import java.util.ArrayDeque;

public abstract class IdPool {
    private static final ArrayDeque<int[]> sPool = new ArrayDeque<>();

    /** Element 0 starts at -1, the value GLTool reads as "no buffer generated". */
    public static int[] getBufferId() {
        return obtain(-1);
    }

    /** Element 0 starts at 0, the value GLTool reads as "no texture generated". */
    public static int[] getTextureId() {
        return obtain(0);
    }

    public static void recycleId(int[] ids) {
        synchronized (sPool) {
            sPool.push(ids);
        }
    }

    private static int[] obtain(int initial) {
        int[] ids;
        synchronized (sPool) {
            ids = sPool.poll();
        }
        if (ids == null) ids = new int[1];
        ids[0] = initial;
        return ids;
    }
}
