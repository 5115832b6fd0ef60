package com.startapp.sdk.adsbase.utils;

import java.util.Arrays;

/**
 * Stand-in for the StartApp SDK's StringDecoder. The project's rules forbid decoding a hidden
 * string, so decode returns the numbers themselves as text and decodes nothing.
 */
public final class StringDecoder {

    public static String decode(int[] encoded) {
        return Arrays.toString(encoded);
    }

}
