/*
 * Gson factory that supplies StringTypeAdapter for String types and returns null for any other
 * type, so Gson uses its own adapters for those.
 */
package com.jalberia.blackmarket.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class StringTypeAdapterFactory<T> implements TypeAdapterFactory
{
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        // Classes must match exactly; returning null tells Gson this factory does not handle the
        // type.
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringTypeAdapter();
    }
}
