/*
 * Plain mutable pair of a public string key and string value.
 */
package com.green.mov.model;

public final class KeyValuePair {
    public String key;
    public String value;
}
