/*
 * Maps the favourite-check response codes 0 to 3 to enum constants, with Gson conversion through
 * the nested serializer and NoCollection as the value getDefault returns.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;

@JsonAdapter(MusicIsFavotiteCode.JsonSerializer.class)
public enum MusicIsFavotiteCode implements ResultCode<MusicIsFavotiteCode>{
    Collected(0),//已收藏
    ParameterWrong(1),//参数错误
    TheKeyError(2),//key错误
    NoCollection(3);//未收藏
    private int codeInt;

    MusicIsFavotiteCode(int codeIn){
        this.codeInt = codeIn;
    }


    /**
     * Zero for every constant, so none of these codes carries a message string resource.
     */
    @Override
    public int getResId() {
        return 0;
    }

    @Override
    public int getCodeInt() {
        return codeInt;
    }

    @Override
    public MusicIsFavotiteCode getDefault() {
        return MusicIsFavotiteCode.NoCollection;
    }

    public static class JsonSerializer extends EnumSerializer<MusicIsFavotiteCode> {

    }
}
