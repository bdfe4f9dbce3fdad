// Stand-in for the reflection mirror of android.app.ActivityManager: its static IActivityManagerSingleton holder.
package mirror.android.app;

import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefObject;

public class ActivityManager {
    public static Class<?> TYPE = RefClass.load(ActivityManager.class, android.app.ActivityManager.class);
    public static RefObject<Object> IActivityManagerSingleton;
}
