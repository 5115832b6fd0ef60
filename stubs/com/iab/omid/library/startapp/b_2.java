package com.iab.omid.library.startapp;

import org.json.JSONArray;

import java.util.List;

/**
 * Stand-in for the OMID SDK's JSON helper (StartApp build): turns a list into a JSON array.
 */
public final class b_2 {

    /**
     * @return The strings of the list, in order, as a JSON array.
     */
    public static JSONArray a(List<String> list) {
        JSONArray array = new JSONArray();
        for (String s : list) {
            array.put(s);
        }
        return array;
    }

}
