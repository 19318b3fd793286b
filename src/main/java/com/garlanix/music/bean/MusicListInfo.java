/*
 * Serializable description of one music list: display name, source code, id, collect flag, counts
 * and a menu observer, built through one of three constructors and read through a few accessors.
 */
package com.garlanix.music.bean;

import com.garlanix.music.observer.FragmentObserver;

import java.io.Serializable;

public class MusicListInfo implements Serializable {
    /**
     * Shows "..." until a name is given.
     */
    public String mMusicListName="...";
    
    public int mMusicListFrom;
    
    public String mMusicListId = "";
    
    public String mFrom;
    
    public FragmentObserver mPushPopuMenuObserver;
    
    /**
     * Text flag, "NO" by default; only the four-argument constructor replaces it.
     */
    public String mIsFromCollect = "NO";
    
    public String logo = "";
    
    public String mMusicListSuName = "";
    
    public String mMusicListExplain = "";
    
    public int mIndex = 0;
    
    public MusicListInfo(){
        
    }
    
    public boolean isPlaying = false;
    
    public FragmentObserver getmPushPopuMenuObserver() {
        return mPushPopuMenuObserver;
    }

    public void setmPushPopuMenuObserver(FragmentObserver mPushPopuMenuObserver) {
        this.mPushPopuMenuObserver = mPushPopuMenuObserver;
    }

    public int music_counts = 0;
    
    public MusicListInfo(final String MusicListName,final int MusicListFrom,final String mMusicListId,final String mIsFromCollect){
        // Sets every identifying field, unlike the two-argument form.
        this.mMusicListFrom = MusicListFrom;
        this.mMusicListName = MusicListName;
        this.mMusicListId = mMusicListId;
        this.mIsFromCollect = mIsFromCollect;
    }
    
    public MusicListInfo(final String MusicListName,final int MusicListFrom){
        // mMusicListId stays "" and mIsFromCollect stays "NO".
        this.mMusicListFrom = MusicListFrom;
        this.mMusicListName = MusicListName;
    }
    public String getMusicListName() {
        return mMusicListName;
    }

    public void setMusicListName(String musicListName) {
        this.mMusicListName = musicListName;
    }

    public int getMusicListFrom() {
        return mMusicListFrom;
    }

    public void setMusicListFrom(int musicListFrom) {
        this.mMusicListFrom = musicListFrom;
    }
}
