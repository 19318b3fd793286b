/*
 * Keeps the data array as generic maps because the element type is only known from dataKey. Typed
 * objects are produced on demand: the maps are written back to JSON with the shared Gson and
 * parsed again, either through the DynamicDataType or through a TypeToken the caller supplies.
 * total is read from the JSON key of the same name.
 */
package com.garlanix.music.common.model;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garlanix.music.common.restful.GsonCreator;

import java.util.List;
import java.util.Map;

public class GetLayoutMoreInfoResult extends RestfulResult<DefaultCode> {

    @SerializedName("data")
    @Expose
    private List<Map<String, Object>> data;

    @SerializedName("dataKey")
    @Expose
    private DynamicDataType dynamicDataType;

    @Expose
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DynamicDataType getDynamicDataType() {
        return dynamicDataType;
    }

    /**
     * Returns null when data is absent. Otherwise the maps are turned back into JSON and handed to
     * dynamicDataType, which decides the element class, so this relies on dataKey having been
     * parsed.
     */
    @Nullable
    public List<DynamicData> getDynamicDataList() {
        List<DynamicData> list;
        if (data == null) {
            list = null;
        } else {
            Gson gson = GsonCreator.getGsonInstance();
            String jsonStr = gson.toJson(data);
            list = dynamicDataType.transformToObject(jsonStr);
        }
        return list;
    }

    /**
     * The caller picks the element type with a TypeToken such as new TypeToken<List<X>>(){}. The
     * cast is unchecked because the target is only a runtime Type. When data is null, Gson writes
     * "null" and parses it back to null, so the result is null too.
     */
    @SuppressWarnings("unchecked")
    public <T extends DynamicData> List<T> getDataList(TypeToken<List<T>> typeToken) {
        Gson gson = GsonCreator.getGsonInstance();
        String jsonStr = gson.toJson(data);
        return (List<T>) gson.fromJson(jsonStr, typeToken.getType());
    }
}
