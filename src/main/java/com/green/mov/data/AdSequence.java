package com.green.mov.data;

/**
 * The numbered AdSequence callback classes take an instance of this class in their constructors.
 */
public final class AdSequence {
}
