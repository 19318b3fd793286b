package com.garlanix.music.sdk.playback.model;

/**
* @Description: 数据为空的response
*/
public class SimpleResponse extends DefaultResponse<Void>{
}
