/*
 * Response view over a map with typed accessors for "code", "content" and "byd", each returning a
 * default instead of throwing when the key is absent.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.exception.NotContainsKeyException;

import java.util.Map;

public class BaseRespWrapper extends Wrapper{
    public BaseRespWrapper(Map data) {
        super(data);
    }

    public static BaseRespWrapper wrapper (Map data) {
        return new BaseRespWrapper(data);
    }

    final public BaseRespWrapper setCode(int code) {
        return (BaseRespWrapper) super.set("code", code);
    }

    /**
     * -1 is also returned when "code" holds non-numeric text such as "abc", because getInt turns
     * parse failures into NotContainsKeyException.
     */
    final public int getCode() {
        try {
            return super.getInt("code");
        } catch (NotContainsKeyException e) {
            return -1;
        }
    }

    final public BaseRespWrapper setContent(Object parObject) {
        return (BaseRespWrapper) super.set("content", parObject);
    }

    /**
     * Returns null both when "content" is missing and when the backing map has been collected.
     */
    final public Object getContent() {
        try {
            return super.get("content");
        } catch (NotContainsKeyException e) {
            return null;
        }
    }
    
    /**
     * A value under "byd" that is not a byte[] makes the cast throw ClassCastException, which is
     * not caught here.
     */
    public byte[] getData() {
        try {
            return (byte[]) super.get("byd");
        } catch (NotContainsKeyException e) {
            return null;
        }
    }
}
