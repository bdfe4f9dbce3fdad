// Stand-in for the platform's android.app.OppoActivityManager (older name of OplusActivityManager): background restriction records, which a plain Android system does not keep.
package android.app;

import java.util.List;

public class OppoActivityManager {
    public void addBackgroundRestrictedInfo(String packageName, List restrictedAbilities) {
    }
}
