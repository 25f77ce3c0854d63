/*
 * Turns JSON reply text into beans or lists through one shared Gson instance. The list form takes
 * a TypeToken because the erased List<T> alone would lose the element type.
 */
package com.galtaren.meirang.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson parsing of replies.
 */
public class MyGsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> List<T> getBeanListData(String json, TypeToken<List<T>> type) {
        return GSON.fromJson(json, type.getType());
    }

    public static <T> T getBeanByJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
