/*
 * Turns decoded frames, handed over one at a time through onCurrentFrameExtracted by
 * FrameExtractor's decode loop, into in-memory bitmaps in one of four layouts: one alpha bitmap
 * per frame, one ARGB bitmap per frame, per-channel ALPHA_8 arrays in a list, or two frames packed
 * into each ARGB bitmap. readCount is the index of the next frame, and frameAvailable marks each
 * frame that was stored. mSyncBitmaps guards the stored bitmaps and mDisposedBitmaps, so
 * deleteBitmaps (which FrameExtractor calls when its thread is interrupted) and later frames can't
 * interleave; after disposal, new frames are dropped.
 */
package com.oplus.weathereffect.holographic.decoder;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoFrameExtractor {

    //number of images (frames) to extract from the video
    public int mNumImages;
    //lock guarding processing of the currently extracted frame
    public final Object mSyncFrame=new Object();
    public final Object mSyncAllFramesAvailable=new Object();
    public final Object mSyncBitmaps = new Object();
    /**
     * One flag per frame index, set only once that frame's pixels are stored; a frame dropped
     * after disposal leaves its flag false.
     */
    public AtomicBoolean[] frameAvailable;
    //set true when all target frames has been extracted
    public boolean allFramesAvailable = false;
    //counts how many images has been saved to memory (background)
    public int readCount = 0;
    //holds the all extracted and saved bitmaps
    public Bitmap[] bitmaps = null;
    /**
     * Holds one Bitmap[] per frame in the merged ALPHA_8 mode; it is a raw List, so deleteBitmaps
     * casts each element back to Bitmap[].
     */
    public List mBitmapsList = new ArrayList();

    public boolean mMergeBitmaps;
    public boolean mUseAlpha8;
    public int mNumChannels;
    public int[] mChannels=null;

    /**
     * Read and written only while holding mSyncBitmaps; once true, no further frame data is
     * stored.
     */
    public boolean mDisposedBitmaps= false;

    public boolean mNoAlpha;

    public VideoFrameExtractor(int numImages, boolean useAlpha8, boolean mergeBitmaps, boolean noAlpha)
    {
        mNumImages = numImages;
        frameAvailable = new AtomicBoolean[numImages];
        for(int i=0;i<numImages;i++)
        {
            frameAvailable[i]=new AtomicBoolean(false);
        }
        mMergeBitmaps=mergeBitmaps;
        if(mergeBitmaps && !noAlpha)
        {
            // Two frames share one bitmap, so this is the number of frames halved and rounded up,
            // e.g. 5 images give (5-1)/2+1 = 3 slots.
            bitmaps = new Bitmap[(numImages-1)/ 2+1];
        }else
        {
            bitmaps=new Bitmap[numImages];
        }
        mUseAlpha8=useAlpha8;
        mNoAlpha=noAlpha;
    }

    /*
     * Called after a frame is extracted. Should set the bitmaps and set the frameAvailable to true
     */
    public void onCurrentFrameExtracted(Frame frame) {
        // Serializes frame handling so that readCount is read, used as an index and incremented by
        // one call at a time.
        synchronized (mSyncFrame) {
            if (mNoAlpha) {
                //only one alpha-d bitmap channel to save
                Bitmap alphaBitmap = fromBufferToOneAlphaBitmap(frame.getByteBuffer(), frame.getWidth(), frame.getHeight());
                synchronized (mSyncBitmaps) {
                    if (!mDisposedBitmaps)
                        bitmaps[readCount] = alphaBitmap;
                    else {
                        // The bitmaps were already disposed, so the new bitmap is recycled instead
                        // of kept, and readCount and frameAvailable are left untouched.
                        alphaBitmap.recycle();
                        return;
                    }
                }

            } else if (!mMergeBitmaps) {
                //separate, not merged
                //saving image
                Bitmap bitmap = fromBufferToBitmap(frame.getByteBuffer(), frame.getWidth(), frame.getHeight());
                synchronized (mSyncBitmaps) {
                    if (!mDisposedBitmaps)
                        bitmaps[readCount] = bitmap;
                    else {
                        bitmap.recycle();
                        return;
                    }
                }
            } else {
                // In this mode the bitmaps array stays unused; each frame becomes its own array of
                // single-channel bitmaps in mBitmapsList.
                if (mUseAlpha8) {
                    synchronized (mSyncBitmaps) {
                        if (!mDisposedBitmaps)
                            mBitmapsList.add(fromBufferToAlphaBitmaps(frame.getByteBuffer(), frame.getWidth(), frame.getHeight(), mNumChannels, mChannels));
                        else {
                            return;
                        }
                    }
                } else {
                    //every two frames are merged into one bitmap
                    if (bitmaps[readCount / 2] == null) {
                        //for the first frame simply save it to bitmaps, no need to retrieve nor compare
                        synchronized (mSyncBitmaps) {
                            if (!mDisposedBitmaps) {
                                // Frames 0 and 1 both map to slot 0, frames 2 and 3 to slot 1; the
                                // first frame of a pair finds the slot empty and fills the whole
                                // bitmap.
                                bitmaps[readCount / 2] =
                                        Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                                insertBufferToMergedBitmap(frame.getByteBuffer(), frame.getWidth(), frame.getHeight(),
                                        bitmaps[readCount / 2], true);
                            } else {
                                return;
                            }
                        }
                    } else if (!insertBufferToMergedBitmap(frame.getByteBuffer(), frame.getWidth(), frame.getHeight(),
                            bitmaps[readCount / 2], false)) return;

                }
            }
            // Reached only when the frame's data was stored; every dropped-frame path returns
            // before this.
            frameAvailable[readCount].set(true);
            readCount++;
        }
    }

    public Bitmap fromBufferToBitmap(final ByteBuffer byteBuffer, int width, int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        byteBuffer.rewind();
        bitmap.setPremultiplied(false);
        bitmap.copyPixelsFromBuffer(byteBuffer);
        return bitmap;
    }

    public Bitmap[] fromBufferToAlphaBitmaps(final ByteBuffer byteBuffer, int width, int height, int numChannels, int[] channels) {
        Bitmap[] alphaBitmaps = new Bitmap[numChannels];
        ByteBuffer[] alphaBuffers = new ByteBuffer[numChannels];
        for(int i=0; i<numChannels; i++)
        {
            alphaBitmaps[i]=(Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8));
            alphaBitmaps[i].setPremultiplied(false);
            // Assumes 4 bytes per pixel, so each channel buffer gets one byte per pixel, e.g. a
            // 400-byte frame gives 100-byte buffers.
            alphaBuffers[i]=(ByteBuffer.allocate(byteBuffer.capacity()/4));
            alphaBuffers[i].rewind();
        }
        byteBuffer.rewind();
        int limit=byteBuffer.capacity()/4;
        long millis=System.currentTimeMillis();
        for(int i=0;i<limit;i++)
        {
            for(int j=0; j<numChannels;j++)
            {
                // Relative gets advance the source position, so with 2 channels the pixel bytes
                // [a,b,c,d] send a to buffer 0 and b to buffer 1, and the next loop skips c and d.
                alphaBuffers[j].put(byteBuffer.get());
            }
            //skip the remaining channels of the pixel
            for(int j=0; j<4-numChannels;j++)
            {
                byteBuffer.get();
            }


        }
        Log.d("timeFromBufferToAlph","ms "+(System.currentTimeMillis()-millis));
        for(int j=0; j<numChannels;j++)
        {
            alphaBuffers[j].rewind();
            alphaBitmaps[j].copyPixelsFromBuffer(alphaBuffers[j]);

        }
        return alphaBitmaps;
    }



    public Bitmap fromBufferToOneAlphaBitmap(final ByteBuffer byteBuffer, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        // The loop below uses absolute get(i*4), so the source position is untouched and pixel 3
        // reads byte 12, its first channel.
        ByteBuffer alphaBuffer= ByteBuffer.allocate(byteBuffer.capacity()/4);
        //takes the first byte of every pixel
        for(int i=0; i<byteBuffer.capacity()/4;i++)
            alphaBuffer.put(byteBuffer.get(i*4));
        alphaBuffer.rewind();
        bitmap.copyPixelsFromBuffer(alphaBuffer);
        return bitmap;
    }

    /*
     * using byteBuffer into Bitmap
     */
    public boolean insertBufferToMergedBitmap(final ByteBuffer byteBuffer, int width, int height, Bitmap mergedBitmap, boolean isFirstFrame)
    {
        byteBuffer.rewind();

        if(isFirstFrame)
        {
            mergedBitmap.setPremultiplied(false);
            Log.d("copyPixelsexcept","fillRg readcount"+readCount);
            mergedBitmap.copyPixelsFromBuffer(byteBuffer);
        }
        else
        {
            // Taken after the rewind, so the slice spans the whole frame starting at byte 0.
            ByteBuffer slice = byteBuffer.slice();
            //new buffer for the merged bitmap pixels
            ByteBuffer mergedBuffer = ByteBuffer.allocate(byteBuffer.capacity()/4*4);

            synchronized (mSyncBitmaps) {
                // The target bitmap may have been recycled by deleteBitmaps, so disposal is
                // checked under the same lock before its pixels are read.
                if (mDisposedBitmaps)
                    return false;
                mergedBitmap.copyPixelsToBuffer(mergedBuffer);
            }
            //copies the first two bytes of every pixel into the last two bytes of the merged pixel
            for (int i = 0; i < byteBuffer.capacity() / 4; i++) {
                int offsetFrom = i * 4;
                int offsetTo = offsetFrom + 2;

                // The limit is set before the position because the previous limit (4i-2) is below
                // the new position 4i, and setting the position first would exceed the limit; e.g.
                // for pixel 1 the frame bytes 4 and 5 land at merged bytes 6 and 7.
                slice.limit(offsetTo);
                slice.position(offsetFrom);
                mergedBuffer.position(offsetTo);
                mergedBuffer.put(slice);
            }
            // Each merged pixel now holds the first two bytes of the earlier frame followed by the
            // first two bytes of this frame.
            mergedBuffer.rewind();
            Log.d("copyPixelsexcept","fillBAnow readcount"+readCount);
            synchronized (mSyncBitmaps) {
                if (!mDisposedBitmaps)
                    mergedBitmap.copyPixelsFromBuffer(mergedBuffer);
                else {
                    return false;
                }
            }

        }
        return true;
    }

    /*
     * Delete the array of bitmaps from memory
     */
    public void deleteBitmaps()
    {
        // Holding mSyncBitmaps keeps recycling from overlapping the dispose-check-and-store steps
        // in onCurrentFrameExtracted and insertBufferToMergedBitmap.
        synchronized (mSyncBitmaps) {
            //disposing array of Bitmap
            if (bitmaps != null) {
                for (int i = 0; i < bitmaps.length; i++) {
                    if (bitmaps[i] != null) {
                        bitmaps[i].recycle();
                        bitmaps[i] = null;
                    }
                }
            }
            //disposing List of arrays of bitmaps
            if (mBitmapsList != null) {
                for (int i = 0; i < mBitmapsList.size(); i++) {
                    // Each stored array was built with mNumChannels entries, so that same count
                    // bounds this inner loop.
                    for (int j = 0; j < mNumChannels; j++)
                        if (mBitmapsList.get(i) != null) {
                            if (((Bitmap[]) mBitmapsList.get(i))[j] != null) {
                                ((Bitmap[]) mBitmapsList.get(i))[j].recycle();
                                ((Bitmap[]) mBitmapsList.get(i))[j] = null;
                            }
                        }
                }
            }
            //further frames will not be stored
            mDisposedBitmaps = true;
        }
    }
}
