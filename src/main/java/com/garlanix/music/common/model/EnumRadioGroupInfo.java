/*
 * Wraps an enum constant so it can be shown and picked in a radio group and passed in a Parcel.
 * The label comes from the enum's own public toString(Context) when it has one, and otherwise from
 * its plain toString.
 */
package com.garlanix.music.common.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;

public class EnumRadioGroupInfo<T extends Enum<T>> implements Selectable,Parcelable {
    private T data;

    public EnumRadioGroupInfo(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enum constants are Serializable, so writeSerializable and readSerializable carry the
        // constant across; the cast in the constructor below is unchecked.
        dest.writeSerializable(this.data);
    }

    protected EnumRadioGroupInfo(Parcel in) {
        this.data = (T) in.readSerializable();
    }

    public static final Creator<EnumRadioGroupInfo> CREATOR = new Creator<EnumRadioGroupInfo>() {
        @Override
        public EnumRadioGroupInfo createFromParcel(Parcel source) {
            return new EnumRadioGroupInfo(source);
        }

        @Override
        public EnumRadioGroupInfo[] newArray(int size) {
            return new EnumRadioGroupInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }

        EnumRadioGroupInfo<?> that = (EnumRadioGroupInfo<?>) o;

        // Two wrappers are equal when they hold the same constant, or when both hold null.
        return data != null ? data.equals(that.data) : that.data == null;
    }

    @Override
    public int hashCode() {
        return data != null ? data.hashCode() : 0;
    }


    @Override
    public String getDescribe(Context context) {
        String describe;

        // 枚举若定义了 toString(Context) 则优先使用
        try {
            // getMethod finds only public methods, so a non-public toString(Context) is ignored.
            // Any failure, including an exception thrown by that method, lands in the catch, which
            // uses toString() instead.
            Class clazz = this.data.getClass();
            Method toStringMethod = clazz.getMethod("toString", Context.class);
            describe  = (String) toStringMethod.invoke(this.data, context);
        } catch (Exception e) {
            describe = this.data.toString();
        }

        return describe;
    }
}
