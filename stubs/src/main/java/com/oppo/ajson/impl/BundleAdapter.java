// Stand-in for the JSON library's BundleAdapter: reads a JSON object into a Bundle (numbers as long or double, objects as nested Bundles, arrays as string lists).
package com.oppo.ajson.impl;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class BundleAdapter implements JsonDeserializer<Bundle> {
    @Override
    public Bundle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                bundle.putBundle(key, deserialize(value, typeOfT, context));
            } else if (value.isJsonArray()) {
                ArrayList<String> list = new ArrayList<>();
                for (JsonElement item : (JsonArray) value) {
                    list.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
                bundle.putStringArrayList(key, list);
            } else if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    bundle.putBoolean(key, primitive.getAsBoolean());
                } else if (primitive.isNumber()) {
                    if (primitive.getAsString().matches("-?\\d+")) {
                        bundle.putLong(key, primitive.getAsLong());
                    } else {
                        bundle.putDouble(key, primitive.getAsDouble());
                    }
                } else {
                    bundle.putString(key, primitive.getAsString());
                }
            } else {
                bundle.putString(key, null);
            }
        }
        return bundle;
    }
}
