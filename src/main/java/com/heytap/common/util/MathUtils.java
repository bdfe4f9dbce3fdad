/*
 * Weighted random selection over IWeight items, plus an integer max helper and constants for
 * converting between degrees and radians.
 */
package com.heytap.common.util;

import com.heytap.common.iinterface.IWeight;

import java.util.List;
import java.util.Random;

public final class MathUtils {
    public static final float DEG_TO_RAD = 0.017453292f;
    public static final MathUtils INSTANCE = new MathUtils();
    public static final float RAD_TO_DEG = 57.295784f;
    public static final Random sRandom = new Random();

    /**
     * Builds running weight totals, counting negative weights as 0, draws an integer from 0 to the
     * total inclusive, and returns the first item whose running total is at least the draw. For
     * weights 2 and 3 the totals are 2 and 5, so draws 0–2 pick the first item and 3–5 the second.
     * Null or empty input returns null, and if every weight is 0 the first item is returned.
     */
    public static <T extends IWeight> T randomByWeight(List<? extends T> weightObjects) {
        if (weightObjects == null || weightObjects.isEmpty()) {
            return null;
        }
        int maxCount = weightObjects.size();
        int[][] tempMap = new int[maxCount][];
        for (int i = 0; i < maxCount; i++) {
            tempMap[i] = new int[2];
        }

        int curWeightMin = 0;
        int curWeightMax = 0;

        for (int i = 0; i < maxCount; i++) {
            curWeightMax += max(0, weightObjects.get(i).weight());
            tempMap[i][0] = i;
            tempMap[i][1] = curWeightMax;
        }

        int randomWeight = new Random().nextInt(curWeightMax + 1);
        int location = 0;

        for (int i = 0; i < maxCount; i++) {
            curWeightMin = tempMap[i][1];
            if (randomWeight <= curWeightMin) {
                location = tempMap[i][0];
                break;
            }
        }

        return weightObjects.get(location);
    }

    public static int max(int a, int b) {
        return a <= b ? b : a;
    }
}
