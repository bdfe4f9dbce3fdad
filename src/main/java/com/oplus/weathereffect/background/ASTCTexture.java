/*
 * Reads an ASTC image from the assets into memory in prepare, taking its block footprint and size
 * from the 16-byte header. consumeCustomData then uploads the compressed blocks as level 0 with
 * glCompressedTexImage2D. If the read fails or the first word is wrong, the data stays unprepared
 * and empty, the upload is skipped and the width and height read 0.
 */
package com.oplus.weathereffect.background;

import android.graphics.Bitmap;
import android.opengl.GLES30;

import com.oplus.weathereffect.Debugger;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureData;
import com.valberen.gdxlite.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A texture read from an ASTC file in the assets and uploaded still compressed.
 */
public class ASTCTexture extends Texture {

    public ASTCTexture(String assetPath) {
        super(new ASTCTextureData(assetPath));
    }

    static class ASTCTextureData implements TextureData {
        private static final String TAG = "ASTCTexture";
        private static final int HEADER_SIZE = 16;
        private static final int MAGIC = 0x5CA1AB13;
        /**
         * Block footprints in the order of the GL_COMPRESSED_RGBA_ASTC_*_KHR formats from 0x93B0.
         */
        private static final int[][] BLOCKS = {
                {4, 4}, {5, 4}, {5, 5}, {6, 5}, {6, 6}, {8, 5}, {8, 6}, {8, 8},
                {10, 5}, {10, 6}, {10, 8}, {10, 10}, {12, 10}, {12, 12}
        };
        /**
         * formatOf adds a footprint's index in BLOCKS to this base, so 6x6, at index 4, gives
         * 0x93B4.
         */
        private static final int GL_COMPRESSED_RGBA_ASTC_4x4_KHR = 0x93B0;

        private final String mPath;
        private ByteBuffer mData;
        private int mFormat;
        private int mWidth;
        private int mHeight;
        private boolean mPrepared;

        ASTCTextureData(String path) {
            mPath = path;
        }

        @Override
        public TextureDataType getType() {
            return TextureDataType.CUSTOM;
        }

        @Override
        public void prepare() {
            try (InputStream in = FileUtil.getAssetManager().open(mPath)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                ByteBuffer file = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                // The header is read little-endian at absolute offsets. The first int must equal
                // MAGIC, bytes 4 and 5 hold the block footprint, and the 24-bit width and height
                // start at 7 and 10.
                if (file.getInt(0) != MAGIC) {
                    Debugger.e(TAG, "not an astc file: " + mPath);
                    return;
                }
                mFormat = formatOf(file.get(4), file.get(5));
                mWidth = readUInt24(file, 7);
                mHeight = readUInt24(file, 10);
                file.position(HEADER_SIZE);
                // GL calls need a direct buffer. It holds everything after the header, so its
                // capacity is the image size passed to the upload.
                mData = ByteBuffer.allocateDirect(file.remaining()).order(ByteOrder.nativeOrder());
                mData.put(file).position(0);
                mPrepared = true;
            } catch (IOException e) {
                Debugger.e(TAG, "load " + mPath + " failed: " + e.getMessage());
            }
        }

        private static int readUInt24(ByteBuffer file, int offset) {
            // Assembles three bytes, low byte first, each masked so it stays unsigned: bytes 0x00,
            // 0x04, 0x00 give 1024.
            return (file.get(offset) & 0xFF) | ((file.get(offset + 1) & 0xFF) << 8)
                    | ((file.get(offset + 2) & 0xFF) << 16);
        }

        private static int formatOf(int blockX, int blockY) {
            for (int i = 0; i < BLOCKS.length; i++) {
                if (BLOCKS[i][0] == blockX && BLOCKS[i][1] == blockY) {
                    return GL_COMPRESSED_RGBA_ASTC_4x4_KHR + i;
                }
            }
            // A footprint not in the table falls back to the 4x4 format.
            return GL_COMPRESSED_RGBA_ASTC_4x4_KHR;
        }

        @Override
        public Bitmap consumeBitmap() {
            throw new UnsupportedOperationException("astc data is not a bitmap");
        }

        @Override
        public boolean disposeBitmap() {
            return false;
        }

        @Override
        public void consumeCustomData(int target) {
            if (mData == null) {
                return;
            }
            // Only level 0 is uploaded, matching useMipMaps returning false.
            GLES30.glCompressedTexImage2D(target, 0, mFormat, mWidth, mHeight, 0, mData.capacity(), mData);
        }

        @Override
        public int getWidth() {
            return mWidth;
        }

        @Override
        public int getHeight() {
            return mHeight;
        }

        @Override
        public boolean useMipMaps() {
            return false;
        }

        @Override
        public boolean isPrepared() {
            return mPrepared;
        }

        @Override
        public void dispose() {
            // Dropping the buffer turns any later upload into a no-op until prepare runs again.
            mData = null;
        }
    }
}
