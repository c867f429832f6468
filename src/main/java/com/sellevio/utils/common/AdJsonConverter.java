/*
 * Converts beans to JSON text and back by reflection over public non-static fields, recursing
 * through nested beans and lists. Both entry points catch every failure, log it, and return "{}"
 * or null.
 */
package com.sellevio.utils.common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns a bean's public fields into JSON text and back: strings, numbers, booleans, nested beans
 * and lists of them.
 */
public final class AdJsonConverter {

    private AdJsonConverter() {
    }

    public static String toJson(Object bean) {
        try {
            return String.valueOf(toValue(bean));
        } catch (Exception e) {
            Logger.error("toJson", e);
            return "{}";
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return type.cast(fromValue(new JSONObject(json), type, type));
        } catch (Exception e) {
            Logger.error("fromJson " + type.getSimpleName(), e);
            return null;
        }
    }

    private static boolean isPlain(Class<?> type) {
        // Wrapper types count as plain, so they pass through toValue unchanged and JSON stores
        // them directly.
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class;
    }

    private static Object toValue(Object value) throws Exception {
        if (value == null || isPlain(value.getClass())) return value;
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) array.put(toValue(item));
            return array;
        }
        JSONObject object = new JSONObject();
        // getFields also returns inherited public fields, so an AdPlacement gives weight plus the
        // AdData fields. putOpt drops null values, so null fields are absent from the text.
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) object.putOpt(field.getName(), toValue(field.get(value)));
        }
        return object;
    }

    private static Object fromValue(Object json, Class<?> type, Type generic) throws Exception {
        if (json == null || json == JSONObject.NULL) return null;
        // Any JSON value is accepted for a String field, so 5 becomes "5".
        if (type == String.class) return String.valueOf(json);
        // Numbers must already be JSON numbers; a quoted "5" for an int field throws and makes
        // fromJson return null.
        if (type == int.class || type == Integer.class) return ((Number) json).intValue();
        if (type == long.class || type == Long.class) return ((Number) json).longValue();
        if (type == float.class || type == Float.class) return ((Number) json).floatValue();
        if (type == double.class || type == Double.class) return ((Number) json).doubleValue();
        if (type == boolean.class || type == Boolean.class) return json;
        if (List.class.isAssignableFrom(type)) {
            // The element type must be a plain class, such as List<AdLayer>; a wildcard or nested
            // generic fails the cast.
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(fromValue(array.get(i), (Class<?>) item, item));
            return list;
        }
        JSONObject object = (JSONObject) json;
        // Needs an accessible no-argument constructor; fields missing from the JSON keep their
        // initial values, so priority stays 0.
        Object bean = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && object.has(field.getName())) {
                field.set(bean, fromValue(object.get(field.getName()), field.getType(), field.getGenericType()));
            }
        }
        return bean;
    }
}
