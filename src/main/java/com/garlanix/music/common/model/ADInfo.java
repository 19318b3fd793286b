/*
 * Holds one ad's picture url as parsed by Gson, and finds the cached copy of that picture on disk
 * by the url's file name, without downloading anything.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * One start-up ad of the cloud list; its picture is cached under the name of the url's file.
 */
public class ADInfo {
    @Expose
    @SerializedName("pic")
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * The cached picture in cacheDir, or null when it has not been downloaded.
     */
    public File getCachePicFile(File cacheDir) {
        if (picUrl == null || cacheDir == null) {
            return null;
        }
        // Only the file name derived from the url is used, so two urls that give the same name map
        // to the same cached file.
        File file = new File(cacheDir, StringUtils.getFileNameFromUrl(picUrl));
        // A missing file gives null, the same as a null url or directory, so callers see all three
        // cases as not cached.
        return file.exists() ? file : null;
    }
}
