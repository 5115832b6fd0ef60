/*
 * Flattens an array of JSON objects into a one-element array that holds an array of the strings
 * found under jsonKey in each object.
 */
package com.startapp.sdk.g.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.startapp.sdk.adsbase.utils.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StringListConverter extends JsonConverter {

    public static final String jsonKey = StringDecoder.decode(new int[]{101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8});

    @Override
    @Nullable
    public final JSONArray convert(@NonNull JSONArray input) throws JSONException {
        JSONArray converted = new JSONArray();
        List<String> list = new ArrayList<>(input.length());
        for (int i = 0, len = input.length(); i < len; i++) {
            JSONObject jObj = input.getJSONObject(i);
            if (jObj != null) {
                // getString throws JSONException when an object lacks the key.
                list.add(jObj.getString(jsonKey));
            }
        }
        // The list is wrapped as a single element, so [{K:"a"},{K:"b"}] with K as jsonKey yields
        // [["a","b"]], and empty input yields [[]].
        converted.put(new JSONArray(list));
        return converted;
    }

}
