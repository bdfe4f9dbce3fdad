/*
 * Stub API shape over android.view.SurfaceControl and its Builder and Transaction. Every
 * constructor and method throws a RuntimeException named "stub", so nothing here runs. The
 * signatures show which calls chain: most Transaction setters return the wrapper. getTransaction,
 * getBuilder, setEffectLayer and the deprecated setBackgroundBlurRadius instead hand back platform
 * types.
 */
package com.oplus.wrapper.view;

import android.graphics.Matrix;
import android.os.IBinder;

public class SurfaceControl {
    public int getHeight() {
        throw new RuntimeException("stub");
    }

    public int getWidth() {
        throw new RuntimeException("stub");
    }

    /**
     * Both constructors throw, so no instance can exist and getHeight and getWidth cannot be
     * reached.
     */
    public SurfaceControl(android.view.SurfaceControl t) {
        throw new RuntimeException("stub");
    }

    public SurfaceControl(android.view.SurfaceControl t, String name) {
        throw new RuntimeException("stub");
    }

    /**
     * The Builder is created either from a SurfaceSession or with no argument. setCallsite and
     * setContainerLayer return the wrapper for chaining, while setEffectLayer returns the platform
     * builder, which ends the wrapper chain.
     */
    public static class Builder {
        public Builder(SurfaceSession session) {
            throw new RuntimeException("stub");
        }

        public Builder() {
            throw new RuntimeException("stub");
        }

        public Builder setCallsite(String callsite) {
            throw new RuntimeException("stub");
        }

        public Builder setContainerLayer() {
            throw new RuntimeException("stub");
        }

        public android.view.SurfaceControl.Builder setEffectLayer() {
            throw new RuntimeException("stub");
        }

        public android.view.SurfaceControl.Builder getBuilder() {
            throw new RuntimeException("stub");
        }
    }

    /**
     * The Transaction takes a platform Transaction in its constructor; getTransaction is declared
     * to return a platform Transaction.
     */
    public static class Transaction {
        public Transaction(android.view.SurfaceControl.Transaction transaction) {
            throw new RuntimeException("stub");
        }

        public Transaction setColor(android.view.SurfaceControl sc, float[] color) {
            throw new RuntimeException("stub");
        }

        /**
         * One of two setMatrix overloads; this one takes four separate floats, and the other takes
         * a Matrix plus a float array.
         */
        public Transaction setMatrix(android.view.SurfaceControl sc, float dsdx, float dtdx, float dtdy, float dsdy) {
            throw new RuntimeException("stub");
        }

        /**
         * This form returns the platform Transaction, so calls cannot chain on the wrapper.
         * setBackgroundBlurRadiusNew takes the same arguments but returns the wrapper.
         */
        @Deprecated
        public android.view.SurfaceControl.Transaction setBackgroundBlurRadius(android.view.SurfaceControl sc,
                                                                               int radius) {
            throw new RuntimeException("stub");
        }

        public Transaction setBackgroundBlurRadiusNew(android.view.SurfaceControl sc,
                                                      int backgroundBlurRadius) {
            throw new RuntimeException("stub");
        }

        public android.view.SurfaceControl.Transaction getTransaction() {
            throw new RuntimeException("stub");
        }

        public Transaction remove(android.view.SurfaceControl sc) {
            throw new RuntimeException("stub");
        }

        public Transaction hide(android.view.SurfaceControl sc) {
            throw new RuntimeException("stub");
        }

        public Transaction show(android.view.SurfaceControl sc) {
            throw new RuntimeException("stub");
        }

        public Transaction setMatrix(android.view.SurfaceControl sc,
                                     Matrix matrix, float[] float9) {
            throw new RuntimeException("stub");
        }

        /**
         * The layer is given as z relative to the relativeTo surface, not as an absolute layer.
         */
        public Transaction setRelativeLayer(android.view.SurfaceControl sc,
                                            android.view.SurfaceControl relativeTo, int z) {
            throw new RuntimeException("stub");
        }

        public Transaction setCornerRadius(android.view.SurfaceControl sc,
                                           float cornerRadius) {
            throw new RuntimeException("stub");
        }

        public Transaction setShadowRadius(android.view.SurfaceControl sc,
                                           float shadowRadius) {
            throw new RuntimeException("stub");
        }

        public Transaction setBlurRegions(android.view.SurfaceControl sc,
                                          float[][] regions) {
            throw new RuntimeException("stub");
        }

        public Transaction setFrameTimelineVsync(long frameTimelineVsyncId) {
            throw new RuntimeException("stub");
        }

        public Transaction setEarlyWakeupStart(){
            throw new RuntimeException("stub");
        }

        public Transaction setEarlyWakeupEnd(){
            throw new RuntimeException("stub");
        }

        public Transaction setAnimationTransaction() {
            throw new RuntimeException("stub");
        }

        /**
         * This method and getDefaultApplyToken are static, so they are not tied to any one
         * Transaction instance.
         */
        public static void setDefaultApplyToken(IBinder appToken) {
            throw new RuntimeException("stub");
        }

        public static IBinder getDefaultApplyToken() {
            throw new RuntimeException("stub");
        }
    }
}
