package com.oplus.weathereffect.holographic.decoder;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Runnable that decodes the first video track of mAfd through a CodecOutputSurface and hands every
 * rendered frame to listener in decode order.
 */
public class FrameExtractor implements Runnable
{
    public VideoFrameExtractor listener;

    public boolean isTerminated = false;
    /**
     * Divisor for the saved frame size; it must be at least 1, because 0 makes the integer
     * divisions in extractFrames throw ArithmeticException.
     */
    public int size = 1;
    public int frameCount = Integer.MAX_VALUE;
    public int SDK_VERSION_INT = Build.VERSION.SDK_INT;
    public boolean verbose = false;
    public boolean isPortrait = false;
    public int savedFrameWidth = 0;
    public int savedFrameHeight = 0;
    public final int MAX_RESOLUTION = 2000;
    public int mPixelFormat;
    public int mPixelDataType;

    //assets path
    public AssetFileDescriptor mAfd;

    public FrameExtractor(VideoFrameExtractor listener, int pixelFormat,int pixelDataType,AssetFileDescriptor afd)
    {
        //VideoFrameExtractor instance that receives frames as they are decoded, and the descriptor of the video file
        this.listener = listener;
        mPixelFormat=pixelFormat;
        mPixelDataType=pixelDataType;
        mAfd=afd;
    }

    public void extractFrames() throws IOException
    {
        CodecOutputSurface outputSurface = null;
        MediaCodec decoder = null;
        MediaFormat format = null;
        int trackIndex;
        long startWhen = System.currentTimeMillis();
        MediaExtractor extractor = null;
        int frameSaveWidth;
        int frameSaveHeight;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(mAfd.getFileDescriptor(),mAfd.getStartOffset(),mAfd.getLength());

            trackIndex = selectTrack(extractor);
            if (trackIndex < 0) {
                throw new IOException("No video track found in " + mAfd);
            }

            extractor.selectTrack(trackIndex);
            format = extractor.getTrackFormat(trackIndex);

            /*
             * Video rotation degree
             */
            MediaMetadataRetriever m = new MediaMetadataRetriever();
            String orientation;
            try {
                m.setDataSource(mAfd.getFileDescriptor(),mAfd.getStartOffset(),mAfd.getLength());
                orientation = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            } finally {
                m.release();
            }
            // With no rotation metadata the video counts as rotated by 90, so it takes the
            // portrait path below.
            int degree = 90;
            if(orientation != null){
                degree = Integer.parseInt(orientation);
            }

            //Parse video frame width and height and prevent too high resolution video
            int frameWidth = format.getInteger(MediaFormat.KEY_HEIGHT);
            int frameHeight = format.getInteger(MediaFormat.KEY_WIDTH);
            // frameWidth holds the track's KEY_HEIGHT and frameHeight its KEY_WIDTH. The longer
            // side is clamped to MAX_RESOLUTION and the ratio is kept, e.g. 2160x3840 gives ratio
            // 0.5625 and becomes 1125x2000.
            if((frameWidth > MAX_RESOLUTION || frameHeight > MAX_RESOLUTION))
            {
                // Example for this branch: 4000x3000 gives ratio 1.333 and becomes 2000x1500.
                if(frameWidth > frameHeight){
                    float ratio = (float)frameWidth / frameHeight;
                    frameWidth = MAX_RESOLUTION;
                    frameHeight = (int)(MAX_RESOLUTION / ratio);
                }
                else{
                    float ratio = (float)frameWidth / frameHeight;
                    frameHeight = MAX_RESOLUTION;
                    frameWidth = (int)(ratio * MAX_RESOLUTION);
                }

            }
            // Only exactly 90 or 270 counts as portrait; 180 is handled as landscape.
            boolean portrait =  (degree == 90 || degree == 270);
            isPortrait = portrait;
            //here is selected video size of saved frames (scaled or normal size depending on this.size value)
            //outputSurface will draw frames in video size returned by MediaFormat and will save them
            //in frameSaveWidth, frameSaveHeight
            if(SDK_VERSION_INT >= 21)
            {
                //if this is Lollipop or above and the video is in portrait mode,
                //then width and height are reversed

                if(portrait)
                {
                    // In portrait the longer side always becomes the height, e.g. 1125x2000 is
                    // saved 1125 wide and 2000 high.
                    frameSaveHeight = Math.max(frameHeight, frameWidth) / size;
                    frameSaveWidth = Math.min(frameHeight, frameWidth) / size;
                }
                else
                {
                    // Swapping back here means a landscape frame is saved as KEY_WIDTH x
                    // KEY_HEIGHT, divided by size.
                    frameSaveWidth = frameHeight / size;
                    frameSaveHeight= frameWidth / size;
                }
            }
            else
            {
                frameSaveWidth = frameHeight / size;
                frameSaveHeight = frameWidth / size;
            }
            savedFrameWidth = frameSaveWidth;
            savedFrameHeight = frameSaveHeight;

            // The surface has to exist before configure, because the decoder renders into its
            // Surface rather than into byte buffers.
            outputSurface = new CodecOutputSurface(frameSaveWidth, frameSaveHeight,isPortrait);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, outputSurface.getSurface(), null, 0);
            decoder.start();

            doExtract(extractor, trackIndex, decoder, outputSurface);
        }
        finally
        {
            //release decoder, extractor, output surface
            if (outputSurface != null) {
                outputSurface.release();
            }
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }

    }
    /**
     * Returns the index of the first track whose MIME type starts with "video/", or -1 when there
     * is none; extractFrames turns -1 into an IOException.
     */
    public final int selectTrack(MediaExtractor extractor)
    {
        // Select the first video track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Feeds samples and drains output in one loop, waiting at most 10 ms on each side per pass. It
     * ends at end of stream, on isTerminated, or on thread interrupt.
     */
    public void doExtract(MediaExtractor extractor, int trackIndex, MediaCodec decoder,CodecOutputSurface outputSurface)
    {
        final int TIMEOUT_USEC = 10000;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int decodeCount = 0;
        long frameSaveTime = 0;
        boolean outputDone = false;
        boolean inputDone = false;
        while (!outputDone)
        {
            if(isTerminated || Thread.currentThread().isInterrupted())
            {
                break;
            }
            // Feed more data to the decoder.
            if (!inputDone) {
                int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuf = decoder.getInputBuffer(inputBufIndex);
                    int chunkSize = extractor.readSampleData(inputBuf, 0);
                    // A negative size means the samples are exhausted. End of stream is queued
                    // once, and inputDone stops any further input.
                    if (chunkSize < 0)
                    {
                        // End of stream -- send empty frame with EOS flag set.
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    }
                    else
                    {
                        extractor.getSampleTrackIndex();
                        // frameSaveTime is the time of the sample just queued, and this
                        // last-queued value is what retrieveFrame receives.
                        frameSaveTime = extractor.getSampleTime();

                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, frameSaveTime, 0);
                        extractor.advance();
                    }
                }
            }
            if (!outputDone) {
                int decoderStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not important for us, since we're using Surface
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    decoder.getOutputFormat();
                } else if (decoderStatus < 0) {
                } else { // decoderStatus >= 0
                    // A buffer flagged end of stream may still carry data, so it is rendered below
                    // when its size is not zero.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    {
                        outputDone = true;
                    }

                    // Zero-size buffers are released without rendering and yield no frame, so
                    // decodeCount counts only frames delivered to the listener.
                    boolean doRender = (info.size != 0);
                    // As soon as we call releaseOutputBuffer, the buffer will be forwarded to SurfaceTexture to convert to a texture.
                    //renders buffer to surface
                    decoder.releaseOutputBuffer(decoderStatus, doRender);
                    if (doRender)
                    {
                        //waits for the frame to be drawn to the surface
                        outputSurface.awaitNewImage();
                        if(!isPortrait)
                        {
                            outputSurface.drawImage(true);
                        }else{
                            outputSurface.drawImage(false); //here the frame is actually drawn on surface
                        }
                        //extract frame from surface buffer and returns it
                        Frame frame = outputSurface.retrieveFrame(decodeCount,frameSaveTime,mPixelFormat,mPixelDataType);

                        //passes frame to the listener to save it
                        listener.onCurrentFrameExtracted(frame);

                        decodeCount++;

                    }
                }
            }
        }
        // Stored bitmaps are deleted only on interrupt. Stopping through isTerminated keeps what
        // was extracted.
        if(Thread.currentThread().isInterrupted())
        {
            if(!listener.mDisposedBitmaps)
            {
                listener.deleteBitmaps();
            }
        }
    }

    @Override
    public void run()
    {
        try {
            extractFrames();
        } catch (IOException e) {
            // Wrapping the IOException ends the thread with an uncaught exception.
            throw new RuntimeException(e);
        }
    }
}
