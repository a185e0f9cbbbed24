/*
 * Reports whether any element equals value, and a null value matches a null element.
 */
package com.ixnofen.sdk.utils;

public class Arrays {

    public static boolean contain(String[] array, String value) {
        return java.util.Arrays.asList(array).contains(value);
    }
}
