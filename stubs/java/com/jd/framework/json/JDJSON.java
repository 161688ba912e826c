// Stand-in for the host framework's JDJSON: JSON text to objects, done by Gson.
package com.jd.framework.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JDJSON {
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String text, Class<T> clazz) {
        return GSON.fromJson(text, clazz);
    }

    public static <T> T parseObject(String text, Type type) {
        return GSON.fromJson(text, type);
    }
}
