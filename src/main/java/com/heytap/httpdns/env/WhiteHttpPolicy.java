/*
 * Process-wide set of host strings backed by a copy-on-write set; contains and remove act only on
 * strings.
 */
package com.heytap.httpdns.env;

import java.util.concurrent.CopyOnWriteArraySet;

public final class WhiteHttpPolicy extends CopyOnWriteArraySet<String> {
    public static final WhiteHttpPolicy INSTANCE = new WhiteHttpPolicy();

    public boolean contains(String host) {
        return super.contains(host);
    }

    @Override
    public final boolean contains(Object element) {
        // A non-String argument returns false instead of failing the cast, while null is passed
        // through to the set lookup.
        if (element != null && !(element instanceof String)) {
            return false;
        }
        return contains((String) element);
    }

    public int getSize() {
        return super.size();
    }

    public boolean remove(String host) {
        return super.remove(host);
    }

    @Override
    public final boolean remove(Object element) {
        if (element != null && !(element instanceof String)) {
            return false;
        }
        return remove((String) element);
    }

    @Override
    public final int size() {
        return getSize();
    }
}
