/*
 * Reads and writes vendor-specific job settings on an android.app.job.JobInfo.Builder through
 * reflection rather than public API calls. Each public static method hands the builder to a handle
 * held in the nested ReflectInfoForQ class, and that handle either invokes a hidden method or gets
 * or sets a hidden field. The handles are static and shared by all calls. They are set up by the
 * nested class's static initializer the first time any of these methods touches ReflectInfoForQ.
 */
package com.oplus.compat.app.job;

import android.app.job.JobInfo;

import com.oplus.utils.reflect.MethodName;
import com.oplus.utils.reflect.RefBoolean;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefInt;
import com.oplus.utils.reflect.RefMethod;
import com.oplus.utils.reflect.RefObject;

public class JobInfoNativeOplusCompat {
    public static void setRequiresBattIdleForQ(JobInfo.Builder builder, boolean z, int timeLimit) {
        ReflectInfoForQ.setRequiresBattIdle.call(builder, z, timeLimit);
    }

    /**
     * The result is typed Object, so callers must cast it to the field's actual type before using
     * it.
     */
    public static Object getRequiresBattIdleForQ(JobInfo.Builder builder) {
        return ReflectInfoForQ.mRequiresBattIdle.get(builder);
    }

    public static void setOplusJobForQ(JobInfo.Builder builder, boolean isOplusJob) {
        ReflectInfoForQ.mIsOppoJob.set(builder, isOplusJob);
    }

    public static Object getOplusJobForQ(JobInfo.Builder builder) {
        return ReflectInfoForQ.mIsOppoJob.get(builder);
    }

    /**
     * Sets the flag first, then the type, as two separate reflective writes on the same builder.
     */
    public static void setRequiresProtectForeForQ(JobInfo.Builder builder, boolean requiresProtectFore, int type) {
        ReflectInfoForQ.mRequiresProtectFore.set(builder, requiresProtectFore);
        ReflectInfoForQ.mProtectForeType.set(builder, type);
    }

    /**
     * Writes only the flag, so any type set earlier on this builder is left as it was.
     */
    public static void setRequiresProtectForeForQ(JobInfo.Builder builder, boolean requiresProtectFore) {
        ReflectInfoForQ.mRequiresProtectFore.set(builder, requiresProtectFore);
    }

    public static Object getRequiresProtectForeForQ(JobInfo.Builder builder) {
        return ReflectInfoForQ.mRequiresProtectFore.get(builder);
    }

    public static void setHasCpuConstraintForQ(JobInfo.Builder builder, boolean hasCpuConstraint) {
        ReflectInfoForQ.mHasCpuConstraint.set(builder, hasCpuConstraint);
    }

    public static Object getHasCpuConstraintForQ(JobInfo.Builder builder) {
        return ReflectInfoForQ.mHasCpuConstraint.get(builder);
    }

    public static void setOplusExtraStrForQ(JobInfo.Builder builder, String extraStr) {
        ReflectInfoForQ.mOppoExtraStr.set(builder, extraStr);
    }

    public static Object getOplusExtraStrForQ(JobInfo.Builder builder) {
        return ReflectInfoForQ.mOppoExtraStr.get(builder);
    }

    public static void setHasTemperatureConstraintForQ(JobInfo.Builder builder, boolean hasTemperatureConstraint) {
        ReflectInfoForQ.mHasTemperatureConstraint.set(builder, hasTemperatureConstraint);
    }

    /**
     * Writes the scene-constraint flag and then the scene value.
     */
    public static void setRequiresProtectSceneForQ(JobInfo.Builder builder, boolean requiresProtectScene, int protectScene) {
        ReflectInfoForQ.mHasProtectSceneConstraint.set(builder, requiresProtectScene);
        ReflectInfoForQ.mProtectScene.set(builder, protectScene);
    }

    /**
     * Returns 0 boxed as an Integer, so callers must unbox it before passing it where an int is
     * expected.
     */
    public static Object initTypeProtectForeFrame() {
        return 0;
    }

    public static Object initTypeProtectForeNet() {
        return 1;
    }

    // Reflective handles bound to the hidden base builder of JobInfo.Builder.
    public static class ReflectInfoForQ {
        /**
         * The name and parameter list select the exact hidden method that call() invokes.
         */
        @MethodName(name = "setRequiresBattIdle", params = {boolean.class, int.class})
        private static RefMethod<Void> setRequiresBattIdle;
        private static RefBoolean mHasCpuConstraint;
        private static RefBoolean mHasProtectSceneConstraint;
        private static RefBoolean mHasTemperatureConstraint;
        private static RefBoolean mIsOplusJob;
        private static RefBoolean mIsOppoJob;
        private static RefObject<String> mOplusExtraStr;
        private static RefObject<String> mOppoExtraStr;
        private static RefInt mProtectForeType;
        private static RefInt mProtectScene;
        private static RefBoolean mRequiresBattIdle;
        private static RefBoolean mRequiresProtectFore;

        private ReflectInfoForQ() {
        }

        static {
            // Because this runs in the static initializer, the load happens once, on the first use
            // of any handle and before that handle is read.
            RefClass.load(ReflectInfoForQ.class, "android.app.job.OppoBaseJobInfo$BaseBuilder");
        }
    }
}
