// Stand-in for the COE effect engine's Event: a typed message with numbered arguments, passed between the app
// and the engine through EventCenter.
package com.oplus.vfxsdk.naive.coe.engine.Event;

import java.util.Arrays;

public class Event {
    private int mType;
    private Object[] mArgs = new Object[0];

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getArgsCount() {
        return mArgs.length;
    }

    /** Makes room for count arguments; arguments already set and still in range stay. */
    public void setArgsCount(int count) {
        mArgs = Arrays.copyOf(mArgs, count);
    }

    public void setArg(Object value, int index) {
        mArgs[index] = value;
    }

    public Object getArg(int index) {
        return index < mArgs.length ? mArgs[index] : null;
    }

    /** @return the argument when it is of the class asked for (a primitive class matches its box), else null */
    @SuppressWarnings("unchecked")
    public <T> T getArg(int index, Class<T> clazz) {
        Object value = getArg(index);
        Class<?> boxed = clazz;
        if (clazz == int.class) boxed = Integer.class;
        else if (clazz == float.class) boxed = Float.class;
        else if (clazz == boolean.class) boxed = Boolean.class;
        else if (clazz == double.class) boxed = Double.class;
        else if (clazz == long.class) boxed = Long.class;
        return boxed.isInstance(value) ? (T) value : null;
    }

    @Override
    public String toString() {
        return "Event{type=" + mType + ", args=" + Arrays.toString(mArgs) + "}";
    }
}
