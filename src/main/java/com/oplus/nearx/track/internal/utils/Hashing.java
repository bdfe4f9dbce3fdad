/*
 * Hands out one shared Murmur3_32HashFunction built with argument 0; the nested holder creates it
 * when that class is first used, and every murmur3_32 call returns that same instance.
 */
package com.oplus.nearx.track.internal.utils;

public final class Hashing {
    public static  final Hashing INSTANCE = new  Hashing();

    public final Murmur3_32HashFunction murmur3_32() {
        return Murmur3_32Holder.INSTANCE.getMURMUR3_32();
    }


    public static final class Murmur3_32Holder {
        public static final Murmur3_32Holder INSTANCE = new Murmur3_32Holder();
        public static final Murmur3_32HashFunction MURMUR3_32 = new Murmur3_32HashFunction(0);

        public final Murmur3_32HashFunction getMURMUR3_32() {
            return MURMUR3_32;
        }

    }
}
