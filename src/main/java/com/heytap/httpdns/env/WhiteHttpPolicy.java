package com.heytap.httpdns.env;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Shared thread-safe set of strings. A non-String argument to contains or remove returns false,
 * while null is passed through to the set.
 */
public final class WhiteHttpPolicy extends CopyOnWriteArraySet<String> {
    public static final WhiteHttpPolicy INSTANCE = new WhiteHttpPolicy();

    public boolean contains(String str) {
        return super.contains(str);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj != null && !(obj instanceof String)) {
            return false;
        }
        return contains((String) obj);
    }

    public int getSize() {
        return super.size();
    }

    public boolean remove(String str) {
        return super.remove(str);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj != null && !(obj instanceof String)) {
            return false;
        }
        return remove((String) obj);
    }

    @Override
    public final int size() {
        return getSize();
    }
}
