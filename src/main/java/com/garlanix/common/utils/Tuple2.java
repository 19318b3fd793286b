/*
 * Holds two values in final fields; equals and hashCode are not overridden, so two tuples compare
 * by identity.
 */
package com.garlanix.common.utils;

/**
 * A pair of values.
 */
public class Tuple2<T1, T2> {
    private final T1 item1;
    private final T2 item2;

    public Tuple2(T1 item1, T2 item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    public T1 getItem1() {
        return item1;
    }

    public T2 getItem2() {
        return item2;
    }
}
