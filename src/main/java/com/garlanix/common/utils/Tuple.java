/*
 * Static factory that builds a Tuple2 from two values, inferring both types.
 */
package com.garlanix.common.utils;

/**
 * Makes tuples (used as a zip function: Tuple::create).
 */
public class Tuple {

    public static <T1, T2> Tuple2<T1, T2> create(T1 item1, T2 item2) {
        return new Tuple2<>(item1, item2);
    }
}
