package com.garlanix.music.common.model;

/**
 * Reply to a picture upload.
 */
public class UploadPictureResult extends RestfulResult<DefaultCode> {
}
