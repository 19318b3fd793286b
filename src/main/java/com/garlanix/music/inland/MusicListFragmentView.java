/*
 * Defines what the list presenter drives on screen: the start of loading, page results with the
 * page counter, failures, the total track count, album header info, and the collect and like icons
 * with their counts.
 */
package com.garlanix.music.inland;

import com.garlanix.music.common.model.AlbumMoreInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.MvpView;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.List;

public interface MusicListFragmentView extends MvpView {

    void setCollectImgview(boolean isCollect, int collectCount);

    void setNiceImgviewBg(boolean nice, int niceCount);

    void upPlaylistInfo(AlbumMoreInfo albumMoreInfo);

    void loadFaild(RefreshDirection direction, int errorCode, String message);

    void onLoadingSuccess(int mPager, List<MusicInfo> musicInfoList, RefreshDirection direction);

    void startLoad(boolean isEmpty, RefreshDirection direction);

    void sendMusicCount(int mPager, int totalCount);
}
