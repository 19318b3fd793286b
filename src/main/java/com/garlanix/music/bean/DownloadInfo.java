/*
 * Pairs a DownloadBean with a boolean flag so both travel as one object.
 */
package com.garlanix.music.bean;

public class DownloadInfo {
    public DownloadBean bean;
    public boolean      flag;

    public DownloadInfo(DownloadBean bean, boolean flag){
        this.bean = bean;
        this.flag = flag;
    }
}
