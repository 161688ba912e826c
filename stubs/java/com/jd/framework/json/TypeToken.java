// Stand-in for the host framework's TypeToken: an anonymous subclass captures a generic type,
// e.g. new TypeToken<ArrayList<X>>() {}.getType(), for JDJSON.parseObject(String, Type).
package com.jd.framework.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
