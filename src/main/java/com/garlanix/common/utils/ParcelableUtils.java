/*
 * Reads and writes nullable boxed primitives, dates, booleans and enums on an Android Parcel.
 * Nullable values are prefixed with an int marker, -1 for null and 1 before the payload. Each read
 * must therefore be called in the same order, and with the same type, as its matching write.
 */
package com.garlanix.common.utils;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParcelableUtils {
    @SuppressWarnings("unchecked")
    public static <T> void writeObject(Parcel dest,T t){
        if (t==null){
            dest.writeInt(-1);
        }else {
            dest.writeInt(1);
            // Types are checked in this order; any other class, such as String or Short, throws
            // after the marker has already been written.
            if (t instanceof Long){
                dest.writeLong((long)t);
            }else  if (t instanceof Integer){
                dest.writeInt((int)t);
            }else  if (t instanceof Boolean){
                dest.writeInt((boolean)t?1:0);
            }else  if (t instanceof Float){
                dest.writeFloat((float)t);
            }else  if (t instanceof Double){
                dest.writeDouble((double)t);
            }else{
                throw new RuntimeException(t.getClass()+" unsupported!");
            }
        }
    }
    @SuppressWarnings("unchecked")
    public static <T> T readObject(Parcel in,Class<T>clazz){
        T data;
        if (in.readInt()==-1){
            data=null;
        }else {
            // The class must match what was written: reading a Long slot as Integer consumes too
            // few bytes and shifts every later read.
            if (clazz == Long.class){
                data = (T) (Long)in.readLong();
            }else if (clazz == Integer.class){
                data = (T) (Integer)in.readInt();
            }else if (clazz == Boolean.class){
                data = (T) (Boolean) (in.readInt()==1);
            }else if (clazz == Float.class){
                data = (T) (Float) in.readFloat();
            }else if (clazz == Double.class){
                data = (T) (Double) in.readDouble();
            }else{
                throw new RuntimeException(clazz+" unsupported!");
            }
        }
        return data;
    }
    public static Date readDate(Parcel in) {
        return in.readInt()==-1?null:new Date(in.readLong());
    }
    public static void writeDate(Parcel dest, Date time) {
        if (time==null){
            dest.writeInt(-1);
        }else {
            dest.writeInt(1);
            // Stores the time as epoch milliseconds after the marker.
            dest.writeLong(time.getTime());
        }
    }
    public static boolean readBoolean(Parcel in) {
        // Any int other than 1 reads as false; this pair writes no null marker.
        return in.readInt() == 1;
    }
    public static void writeBoolean(Parcel dest, boolean data) {
        dest.writeInt(data ? 1 : 0);
    }
    public static <T extends Enum<T>> void writeEnum(Parcel dest, T data) {
        if (data==null){
            dest.writeInt(-1);
        }else {
            dest.writeInt(1);
            // Stores the constant's name, so readEnum is unaffected by reordered constants but
            // throws if a constant is renamed.
            dest.writeString(data.name());
        }
    }
    public static <T extends Enum<T>> void writeEnumList(Parcel dest, List<T> dataList) {
        if (dataList==null){
            dest.writeInt(-1);
        }else{
            // Writes the size, then each element with its own marker: [A, null] becomes 2, 1, "A",
            // -1, and a null list becomes -1 alone.
            dest.writeInt(dataList.size());
            for (T t:dataList){
                writeEnum(dest,t);
            }
        }
    }
    public static <T extends Enum<T>> T readEnum(Parcel in, Class<T> clazz) {
        return in.readInt()==-1?null:Enum.valueOf(clazz, in.readString());
    }
    public static <T extends Enum<T>> List<T> readEnumList(Parcel in,Class<T> clazz) {
        List<T> dataList;
        int flag = in.readInt();
        if (flag==-1){
            dataList=null;
        }else {
            dataList = new ArrayList<>();
            // The first int doubles as the count, so an empty list writes 0 and reads back as an
            // empty list, not null.
            for (int i=0;i<flag;i++){
                dataList.add(readEnum(in,clazz));
            }
        }
        return dataList;
    }
}
