/*
 * Wire proto2 enum of two strategy codes, 1 and 2; the nested adapter turns an int read off the
 * wire into a constant by delegating to fromValue, and getValue gives the int that is written
 * back.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum StrategyType implements WireEnum {
  /**
   * 按比例分流
   */
  PERCENT(1),

  /**
   * 广告服务器优先
   */
  ADSERVERFRIST(2);

  public static final ProtoAdapter<StrategyType> ADAPTER = new ProtoAdapter_StrategyType();

  private final int value;

  StrategyType(int value) {
    this.value = value;
  }

  /**
   * Maps a wire int to its constant; any other value, such as 0 or 3, returns null rather than
   * throwing.
   */
  public static StrategyType fromValue(int value) {
    switch (value) {
      case 1: return PERCENT;
      case 2: return ADSERVERFRIST;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final class ProtoAdapter_StrategyType extends EnumAdapter<StrategyType> {
    public ProtoAdapter_StrategyType() {
      super(StrategyType.class, Syntax.PROTO_2, null);
    }

    @Override
    public StrategyType fromValue(int value) {
      return StrategyType.fromValue(value);
    }
  }
}
