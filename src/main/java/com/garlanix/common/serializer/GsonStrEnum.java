/*
 * Contract for enums that Gson maps by string code, with a fallback constant.
 */
package com.garlanix.common.serializer;

public interface GsonStrEnum<T> {
    T getDefault();
    String getCodeStr();
}
