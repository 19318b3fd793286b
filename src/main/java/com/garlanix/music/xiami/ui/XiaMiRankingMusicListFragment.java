/*
 * Shows the tracks of one ranking chart by filling in the hooks of MusicListFragment. getArgs
 * restores the XiaMiRankingInfo from the arguments. The id, title, menu and fetch hooks all
 * dereference mRanking, so they rely on getArgs having set it. getMusicListById requests the page
 * held in the inherited mPager at 20 tracks per page, and the rows are shown with
 * XimalayaMusicForExAdapter.
 */
package com.garlanix.music.xiami.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiRankingInfo;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.widget.MusicListFragment;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicForExAdapter;

public class XiaMiRankingMusicListFragment extends MusicListFragment {
    private XiaMiRankingInfo mRanking;

    /**
     * The ranking is passed as a Serializable under "rank" and read back in getArgs.
     */
    static XiaMiRankingMusicListFragment newInstance(XiaMiRankingInfo item) {
        XiaMiRankingMusicListFragment newFragment = new XiaMiRankingMusicListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("rank", item);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void getArgs() {
        Bundle bundle = getArguments();
        // If the key is absent, mRanking stays null.
        if(bundle.containsKey("rank")){
            mRanking = (XiaMiRankingInfo) bundle.getSerializable("rank");
        }
    }

    @Override
    public String setmId() {
        return mRanking.id;
    }

    @Override
    public String setmTitle() {
        return mRanking.title;
    }

    @Override
    public String setTitleSub() {
        // The subtitle is the ranking title followed by the online album text from PlayFrom.
        return mRanking.title + new PlayFrom().getOnlineAlbumStr();
    }

    @Override
    public boolean startFragmentEx() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tmp = super.onCreateView(inflater, container, savedInstanceState);
        if (mRanking != null && mRanking.logo_middle != null
                && !mRanking.logo_middle.equals("")) {
            // Builds a different image size from the middle logo URL by replacing every "_1." with
            // "_4.", so "cover_1.jpg" becomes "cover_4.jpg". Rankings with an empty logo, such as
            // the header rows built in XiaMiRankingFragment, use the bundled header image instead.
            String url =  mRanking.logo_middle.replace("_1.", "_4.");
            setAlbumBackgroundEx(url, R.drawable.ximalaya_header_background);
        } else {
            setAlbumBackground(R.drawable.xiami_header_background);
        }
        return tmp;
    }

    @Override
    public void setOnlineMenu() {
        mMenuHelper = new OnlineMenuHelper();
        // The same menu type and ranking are set up on both menu lists in the layout.
        mMenuHelper.initOnlineMenu(63, mLayoutView, mContext, R.id.online_menu_list, mRanking);
        mMenuHelper.initOnlineMenu(63, mLayoutView, mContext, R.id.alternate_online_menu_list, mRanking);
    }

    @Override
    public ResultInfo getMusicListById() {
        return XiaMiHelper.GetXiaMiRankingMusicList(mRanking.id, false, 0, mPager, 20);
    }

    @Override
    public boolean initAdapter() {
        mMusicAdapter = new XimalayaMusicForExAdapter(mContext, mMusicList, false);
        return true;

    }
}
