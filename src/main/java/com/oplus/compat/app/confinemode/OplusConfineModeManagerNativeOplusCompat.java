package com.oplus.compat.app.confinemode;

import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefMethod;

public class OplusConfineModeManagerNativeOplusCompat {

    public static Object getInstanceForQ() {
        // The null receiver means getInstance is invoked without an instance, as a static method.
        return ReflectInfoForQ.getInstance.call(null);
    }

    public static Object getConfineModeForQ(Object manager) {
        // manager should be the object returned by getInstanceForQ; the Integer result comes back as
        // Object.
        return ReflectInfoForQ.getConfineMode.call(manager);
    }

    public static class ReflectInfoForQ {

        private static RefMethod<Object> getInstance;

        private static RefMethod<Integer> getConfineMode;

        // Binds the fields above to the same-named methods of the framework class
        static {
            RefClass.load(ReflectInfoForQ.class,"com.calvofen.confinemode.ColorConfineModeManager");
        }

        private ReflectInfoForQ() {
        }
    }
}
