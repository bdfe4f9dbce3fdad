// Stand-in for the Opus audio decoder. There is no Opus codec here: it decodes nothing and gives 0 samples.
package com.score.rahasak.utils;

public class OpusDecoder {
    private int mSampleRate;
    private int mChannels;

    public void init(int sampleRate, int channels) {
        mSampleRate = sampleRate;
        mChannels = channels;
    }

    /** @return the number of samples per channel written to out */
    public int decode(byte[] in, byte[] out, int frameSize) {
        return 0;
    }
}
