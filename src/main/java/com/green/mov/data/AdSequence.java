package com.green.mov.data;

/**
 * The AdSequence callback classes take an instance of this class in their constructors.
 */
public final class AdSequence {
}
