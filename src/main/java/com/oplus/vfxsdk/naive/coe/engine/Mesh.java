/*
 * Wraps a native mesh created under the engine's lock from a ByteBuffer and registers it with the
 * engine. A shared static buffer holds a prebuilt unit quad in native byte order, laid out as
 * counted sections of positions, texcoords, normals and indices.
 */
package com.oplus.vfxsdk.naive.coe.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Mesh extends NativeObject{

	public static ByteBuffer quadMesh = ByteBuffer
			.allocateDirect(1024)
			.order(ByteOrder.nativeOrder());

	/**
	 * A null engine leaves the handle unset, and updateMesh then does nothing. The mesh registers
	 * with the engine even when CheckHandle fails.
	 */
	public Mesh(NativeEngine engine, ByteBuffer data) {
		if(engine == null) {
			return;
		}
		synchronized (engine.mLock) {
			mEngine = engine;
			if(mEngine.CheckHandle()) {
				mNativeHandle = nativeInit(mEngine.mNativeHandle, data);
			}
			mEngine.setNativeObjectLocked(this);
		}
	}

	public void updateMesh(ByteBuffer data) {
		synchronized (mLock) {
			if(mNativeHandle != 0) {
				nativeUpdateMesh(mNativeHandle, data);
			}
		}
	}

	private static native long nativeInit(long engineHandle, ByteBuffer data);

	private static native void nativeUpdateMesh(long textureHandle, ByteBuffer data);

	static {
		float[] positions = new float[] {
				-1f, -1f, 0f,	//1
				1f, -1f, 0f,	//2
				1f, 1f, 0f,	//3
				-1f, 1f, 0f,	//4
		};
		float[] texcoord = new float[] {
				0f, 0f,
				1f, 0f,
				1f, 1f,
				0f, 1f,
		};
		float[] normals = new float[] {
				0f, 0f, 1f
		};
		// Six rows of three ints. The first two values match in each row, and the third is always
		// 0.
		int[] indices = new int[] {
				0, 0, 0,
				1, 1, 0,
				2, 2, 0,
				2, 2, 0,
				3, 3, 0,
				0, 0, 0,
		};
		// The sections take 4+48, 4+32, 4+12 and 4+72 bytes, 180 in all, so they fit in 1024. flip
		// then sets the limit to 180 and the position to 0.
		quadMesh.limit(1024);
		// each section is prefixed with its element count, not its float/int count
		quadMesh.putInt(positions.length / 3);
		for(float item : positions) {
			quadMesh.putFloat(item);
		}
		quadMesh.putInt(texcoord.length / 2);
		for(float item : texcoord) {
			quadMesh.putFloat(item);
		}
		quadMesh.putInt(normals.length / 3);
		for(float item : normals) {
			quadMesh.putFloat(item);
		}
		// two triangles, nine indices each
		quadMesh.putInt(indices.length / 9);
		for(int item : indices) {
			quadMesh.putInt(item);
		}
		quadMesh.flip();
	}
}
