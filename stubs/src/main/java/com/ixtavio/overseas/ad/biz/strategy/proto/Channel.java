// Stands in for the overseas ads strategy protocol's ad channel (Wire enum).
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum Channel implements WireEnum {
    UNKNOWN(0),
    GOOGLE(1),
    FACEBOOK(2),
    ADSERVER(5),
    VUNGLE(6),
    MINTEGRAL(8),
    OTHER(9);

    public static final ProtoAdapter<Channel> ADAPTER = new ProtoAdapter_Channel();

    private final int value;

    Channel(int value) {
        this.value = value;
    }

    public static Channel fromValue(int value) {
        for (Channel e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_Channel extends EnumAdapter<Channel> {
        ProtoAdapter_Channel() {
            super(Channel.class, Syntax.PROTO_2, Channel.UNKNOWN);
        }

        @Override
        protected Channel fromValue(int value) {
            return Channel.fromValue(value);
        }
    }
}
