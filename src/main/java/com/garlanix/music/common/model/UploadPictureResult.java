/*
 * Cloud reply to a picture upload: the RestfulResult code plus the returned url, filled only
 * because the field is marked Expose.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/**
 * Reply to a picture upload.
 */
public class UploadPictureResult extends RestfulResult<DefaultCode> {

    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
