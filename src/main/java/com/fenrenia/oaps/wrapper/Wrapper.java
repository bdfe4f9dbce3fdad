/*
 * Base for typed views over a Map the caller owns: subclasses call set and the typed getters with
 * fixed string keys, and every change goes straight into that map. The map is held only by a
 * WeakReference, so the caller must keep its own strong reference; once the map is collected, set
 * does nothing and get returns null. get throws NotContainsKeyException for absent or null values.
 * getInt, getLong, getFloat and getBoolean convert numbers or parse strings and report any failure
 * as that same exception.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.exception.NotContainsKeyException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class Wrapper {
    /**
     * Public, so other code may replace it; a null reference is handled the same way as a
     * collected map.
     */
    public WeakReference wrModel;// 封装数据的载体

    public Wrapper(Map data) {
        wrModel = new WeakReference(data);
    }

    /**
     * 保存数据
     */
    public final Wrapper set(String parStringKey, Object parObject) {
        if (wrModel != null) {
            Map map = (Map) wrModel.get();
            if (map != null) {
                 map.put(parStringKey, parObject);
            }
        }
        return this;
    }

    /**
     * 获取数据
     * @throws NotContainsKeyException
     */
    public final Object get(String parStringKey) throws NotContainsKeyException {
        // Missing wrapper state returns null without throwing, so callers that catch only the
        // exception must still handle null.
        if (wrModel == null) {
            return null;
        }
        Map map = (Map) wrModel.get();
        if (map == null) {
            return null;
        }
        Object value = map.get(parStringKey);
        if (value == null) {
            throw new NotContainsKeyException(parStringKey);
        }
        return value;
    }

    /**
     * Copies every entry except "scheme", "host" and "path" into a fresh HashMap; for example
     * {scheme=a, kw=b} yields {kw=b}. Changes to the copy do not reach the wrapped map, and an
     * empty map comes back when the source is gone.
     */
    final public Map getParams() {
        Map map = new HashMap();
        if (wrModel != null) {
            Map source = (Map) wrModel.get();
            if (source != null) {
                Iterator iterator = source.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (!entry.getKey().equals("scheme") && !entry.getKey().equals("host")
                            && !entry.getKey().equals("path")) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return map;
    }

    @Override
    public String toString() {
        Map map;
        StringBuilder builder = new StringBuilder();
        if (wrModel != null && (map = (Map) wrModel.get()) != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                builder.append("[");
                // A key that is not a String makes this cast throw ClassCastException.
                builder.append((String) entry.getKey());
                builder.append(":");
                builder.append(String.valueOf(entry.getValue()));
                builder.append("]");
            }
        }
        return builder.toString();
    }

    /**
     * Numbers are truncated by intValue, so 3.9 gives 3, and a Long outside the int range wraps
     * around. Strings are parsed, so "42" gives 42 but "4.2" fails. Catching Throwable also covers
     * the NullPointerException from value.toString() when get returned null, so a collected map
     * also surfaces as NotContainsKeyException.
     */
    public final int getInt(String parStringKey) throws NotContainsKeyException {
        try {
            Object value = get(parStringKey);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            return Integer.parseInt(value.toString());
        } catch (Throwable ignored) {
            throw new NotContainsKeyException(parStringKey);
        }
    }

    /**
     * Uses the same conversion with long, so "12345678901" parses here although it would fail in
     * getInt.
     */
    public final long getLong(String parStringKey) throws NotContainsKeyException {
        try {
            Object value = get(parStringKey);
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            return Long.parseLong(value.toString());
        } catch (Throwable ignored) {
            throw new NotContainsKeyException(parStringKey);
        }
    }

    /**
     * Float.parseFloat accepts forms such as "1e3", giving 1000.0.
     */
    public final float getFloat(String parStringKey) throws NotContainsKeyException {
        try {
            Object value = get(parStringKey);
            if (value instanceof Number) {
                return ((Number) value).floatValue();
            }
            return Float.parseFloat(value.toString());
        } catch (Throwable ignored) {
            throw new NotContainsKeyException(parStringKey);
        }
    }

    /**
     * Only a Boolean, or text equal to "true" ignoring case, yields true; a Number such as 1
     * yields false because its text "1" is not "true".
     */
    public final boolean getBoolean(String parStringKey) throws NotContainsKeyException {
        try {
            Object value = get(parStringKey);
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            return Boolean.parseBoolean(value.toString());
        } catch (Throwable ignored) {
            throw new NotContainsKeyException(parStringKey);
        }
    }
}
