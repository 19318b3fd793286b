/*
 * Small object helpers: a Parcel-based copy for Parcelable types and a null-safe equality test.
 */
package com.garlanix.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;

public class Objects {
    // Deep copy through a Parcel round trip and the class's Parcel constructor
    public static <T extends Parcelable> T copy(T source){
        Parcel parcel = Parcel.obtain();
        source.writeToParcel(parcel,0);
        byte[]data = parcel.marshall();
        Parcel newParcel = Parcel.obtain();
        newParcel.unmarshall(data,0,data.length);
        // Rewinds after unmarshall so the constructor reads from the first byte.
        newParcel.setDataPosition(0);
        T copy = null;
        try {
            // The class must declare a constructor taking a Parcel. If it is missing or throws,
            // the copy is null, and both parcels are still recycled.
            Constructor<T>constructor = ((Class<T>)source.getClass()).getDeclaredConstructor(Parcel.class);
            constructor.setAccessible(true);
            copy = constructor.newInstance(newParcel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parcel.recycle();
        newParcel.recycle();
        return copy;
    }
    public static boolean equal(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }
}
