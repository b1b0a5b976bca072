/*
 * Mutable holder pairing one public string key with one string value.
 */
package com.green.mov.model;

public final class KeyValueEntry {
    public String key;
    public String value;
}
