/*
 * Wraps a map of page parameters and adds a setter that stores an int under the "tab" key,
 * returning itself so calls can be chained.
 */
package com.fenrenia.oaps.compatible.gamecenter.wrapper;

import com.fenrenia.oaps.wrapper.IDWrapper;

import java.util.Map;

/**
 * 攻略页面参数封装类
 */
public class StrategyWrapper extends IDWrapper {
    public final String tabKey = "tab";

    public StrategyWrapper(Map data) {
        super(data);
    }

    public static StrategyWrapper wrapper(Map data) {
        return new StrategyWrapper(data);
    }

    public StrategyWrapper setTab(int tab) {
        // The cast holds because Wrapper.set returns the same object it was called on.
        return (StrategyWrapper) super.set(tabKey, tab);
    }
}
