// Stand-in for the platform's OplusTypeCastingHelper: casts an object to a vendor type, or gives null when it is not one.
package com.oplus.util;

public class OplusTypeCastingHelper {
    public static <T> T typeCasting(Class<T> type, Object object) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}
