/*
 * Gson adapter for strings that reads a JSON null as an empty string and writes a Java null as
 * JSON null.
 */
package com.jalberia.blackmarket.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringTypeAdapter extends TypeAdapter<String> {

    /**
     * 读数据，将null值变为""
     */
    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed before returning, or the reader stays on it.
            in.nextNull();
            return "";
        }
        // nextString also accepts a number and returns it as text, so 12 reads as "12".
        return in.nextString();
    }

    /**
     * 写数据时直接写，null值仍写为null
     */
    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }
}
