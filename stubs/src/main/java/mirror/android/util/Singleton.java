// Stand-in for the reflection mirror of android.util.Singleton: its cached instance field.
package mirror.android.util;

import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefObject;

public class Singleton {
    public static Class<?> TYPE = RefClass.load(Singleton.class, "android.util.Singleton");
    public static RefObject<Object> mInstance;
}
