package com.ixlavio.scolarit.coba.model;

/**
 * One entry of the downloaded translations file: key is a string resource name, value the text
 * that replaces it.
 */
public class Translation {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
