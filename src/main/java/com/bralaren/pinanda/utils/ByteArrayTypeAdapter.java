/*
 * Lets Gson map byte arrays to and from a single Base64 JSON string instead of a numeric array.
 */
package com.bralaren.pinanda.utils;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 将byte[]使用base64转码
 */
class ByteArrayTypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
    @Override
    public byte[] deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Only JSON primitives are accepted; arrays or objects throw JsonParseException.
        if (!(jsonElement instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }
        return Base64.decode(jsonElement.getAsString(), Base64.DEFAULT);
    }

    @Override
    public JsonElement serialize(byte[] bytes, Type type, JsonSerializationContext jsonSerializationContext) {
        // Base64.DEFAULT wraps the output in lines ending with newlines, and decoding with DEFAULT
        // accepts that same text back.
        String re = Base64.encodeToString(bytes, Base64.DEFAULT);
        return new JsonPrimitive(re);
    }
}
