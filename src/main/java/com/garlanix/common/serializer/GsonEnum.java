/*
 * Contract for enums that Gson maps by integer code, with a fallback constant.
 */
package com.garlanix.common.serializer;

public interface GsonEnum<T> {
    T getDefault();
    int getCodeInt();
}
