/*
 * Parses a create-playlist response. Besides the common result, it carries an optional error_type,
 * the new playlist id and a file list. When error_type is present, its code and string resource
 * override the base result's.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateMusicMenuResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("error_type")
    private CreateMusicMenuErrorType errorType;

    /**
     * Filled from the JSON key playlist_id, and stays null when the response lacks it.
     */
    @Expose
    @SerializedName("playlist_id")
    private String musicMenuId;

    @Expose
    @SerializedName("file_list")
    private List<FileList> fileList;

    public List<FileList> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileList> fileList) {
        this.fileList = fileList;
    }

    @Override
    public int getResultCodeInt() {
        // Falls back to the base result when error_type is missing from the response.
        return errorType == null ? super.getResultCodeInt() : errorType.getCodeInt();
    }

    @Override
    public int getResultMessageRes() {
        // Falls back in the same way when error_type is missing.
        return errorType == null ? super.getResultMessageRes() : errorType.getResId();
    }

    /**
     * Each entry of file_list maps to one FileList, with its fields matched by their own names,
     * isData and name.
     */
    public class FileList {
        @Expose
        public String isData;
        @Expose
        public String name;

    }

    public String getMusicMenuId() {
        return musicMenuId;
    }

    public void setMusicMenuId(String musicMenuId) {
        this.musicMenuId = musicMenuId;
    }
}
