/*
 * Tests that StringListConverter gathers the string under its jsonKey from each object of the
 * input array, in order, into a single inner array, and that an object lacking the key makes the
 * conversion throw JSONException.
 */
package com.startapp.sdk.g.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class StringListConverterTest {

    /**
     * The extra "other" entry shows that keys other than jsonKey are ignored.
     */
    private static JSONObject keyed(String value) throws JSONException {
        return new JSONObject().put(StringListConverter.jsonKey, value).put("other", "x");
    }

    @Test
    public void convertCollectsTheKeyedStringsIntoOneElement() throws JSONException {
        JSONArray input = new JSONArray().put(keyed("a")).put(keyed("b"));
        JSONArray converted = new StringListConverter().convert(input);
        assertEquals(1, converted.length());
        assertEquals(new JSONArray().put("a").put("b").toString(), converted.getJSONArray(0).toString());
    }

    @Test
    public void anObjectWithoutTheKeyFailsTheConversion() throws JSONException {
        JSONArray input = new JSONArray().put(keyed("a")).put(new JSONObject().put("other", "b"));
        assertThrows(JSONException.class, () -> new StringListConverter().convert(input));
    }

}
