// Stand-in for the reflection mirror of android.app.NotificationManager: its static cached sService.
package mirror.android.app;

import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefObject;

public class NotificationManager {
    public static Class<?> TYPE = RefClass.load(NotificationManager.class, android.app.NotificationManager.class);
    public static RefObject<Object> sService;
}
