package com.startapp.sdk.g.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the StartApp SDK's JsonConverter: turns one JSON array into another.
 */
public abstract class JsonConverter {

    @Nullable
    public abstract JSONArray convert(@NonNull JSONArray input) throws JSONException;

}
