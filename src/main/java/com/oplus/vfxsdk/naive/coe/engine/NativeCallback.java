/*
 * Defines callbacks for an ID, lifecycle, events, per-frame deltas and animation values. @Keep
 * stops code shrinking from removing or renaming them.
 */
package com.oplus.vfxsdk.naive.coe.engine;

import androidx.annotation.Keep;

import com.oplus.vfxsdk.naive.coe.engine.Event.Event;

@Keep
public interface NativeCallback {
	int getID();
	void onStart();
	void onEvent(Event event);
	void onUpdate(double delta);
	void onAnimStart(String somePath);
	void onAnimUpdate(String somePath, double curTime, float...values);
	void onAnimEnd(String somePath);
	default void onRenderStart() {
	};
	default void onRenderQuit() {
	};
}
