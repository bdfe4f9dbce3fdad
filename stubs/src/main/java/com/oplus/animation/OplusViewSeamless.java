// Stand-in for the platform's OplusViewSeamless (seamless view-to-activity transitions); a plain Android system has none, so no seamless view is taken.
package com.oplus.animation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class OplusViewSeamless {
    public static boolean setSeamlessView(View view, Context context, Bundle bundle, AnimationCallback callback) {
        return false;
    }

    public static void setSkipViewSeamless(Activity activity) {
    }

    public static void finishCurrentAnimation() {
    }

    public abstract static class AnimationCallback {
        public void onAnimationStart(boolean isOpen) {
        }

        public void onAnimationEnd(boolean isOpen) {
        }

        public void animationProgress(float progress) {
        }
    }
}
